/*
 * One record with day, time and site strings, a cx id and name, an image path and file name, a tip
 * string, and an int index beside the int id_. It travels between Android components as a
 * Parcelable. writeToParcel and the parcel constructor share one fixed order: two ints followed by
 * nine strings.
 */
package com.talvoria.qtx.model.field;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldRecord implements Parcelable {

  public static final Creator<FieldRecord> CREATOR = new Creator<FieldRecord>() {
    @Override
    public FieldRecord createFromParcel(Parcel in) {
      return new FieldRecord(in);
    }

    @Override
    public FieldRecord[] newArray(int size) {
      return new FieldRecord[size];
    }
  };
  /**
   * Package-private, unlike the other fields, yet it is parcelled first. Classes in this package
   * and copies made through a parcel both see its value.
   */
  int index;
  private int id_;
  private String record_day_;
  private String record_time_;
  private String record_site_;
  private String record_site_name_;

  private String cx_id_;
  private String cx_name_;
  private String img_file_path_;
  private String img_file_name_;
  private String tip_;

  /**
   * The empty constructor is for building a record through setters; all strings start null and
   * both ints start at 0.
   */
  public FieldRecord() {
  }

  /**
   * Matches writeToParcel exactly. Here too, tip_ comes before the two image fields, which differs
   * from the field declaration order, so reorder both methods together or not at all.
   */
  protected FieldRecord(Parcel in) {
    index = in.readInt();
    id_ = in.readInt();
    record_day_ = in.readString();
    record_time_ = in.readString();
    record_site_ = in.readString();
    record_site_name_ = in.readString();
    cx_id_ = in.readString();
    cx_name_ = in.readString();
    tip_ = in.readString();
    img_file_path_ = in.readString();
    img_file_name_ = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getCx_id_() {
    return cx_id_;
  }

  public String getCx_name_() {
    return cx_name_;
  }

  public int getId_() {
    return id_;
  }

  public String getImg_file_name_() {
    return img_file_name_;
  }

  public String getImg_file_path_() {
    return img_file_path_;
  }

  public int getIndex() {
    return index;
  }

  public String getRecord_day_() {
    return record_day_;
  }

  public String getRecord_site_() {
    return record_site_;
  }

  public String getRecord_site_name_() {
    return record_site_name_;
  }

  public String getRecord_time_() {
    return record_time_;
  }

  public String getTip_() {
    return tip_;
  }

  public void setCx_id_(String cx_id_) {
    this.cx_id_ = cx_id_;
  }

  public void setCx_name_(String cx_name_) {
    this.cx_name_ = cx_name_;
  }

  public void setId_(int id_) {
    this.id_ = id_;
  }

  public void setImg_file_name_(String img_file_name_) {
    this.img_file_name_ = img_file_name_;
  }

  public void setImg_file_path_(String img_file_path_) {
    this.img_file_path_ = img_file_path_;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setRecord_day_(String record_day_) {
    this.record_day_ = record_day_;
  }

  public void setRecord_site_(String record_site_) {
    this.record_site_ = record_site_;
  }

  public void setRecord_site_name_(String record_site_name_) {
    this.record_site_name_ = record_site_name_;
  }

  public void setRecord_time_(String record_time_) {
    this.record_time_ = record_time_;
  }

  public void setTip_(String tip_) {
    this.tip_ = tip_;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(index);
    dest.writeInt(id_);
    dest.writeString(record_day_);
    dest.writeString(record_time_);
    dest.writeString(record_site_);
    dest.writeString(record_site_name_);
    dest.writeString(cx_id_);
    dest.writeString(cx_name_);
    // Written after cx_name_ and before the image fields, the same slot the constructor reads it
    // from.
    dest.writeString(tip_);
    dest.writeString(img_file_path_);
    dest.writeString(img_file_name_);
  }
}
