/*
 * Wraps one page of member records: the records list, the today and nextday strings, and an int
 * has_more value. The outer class is a plain holder and is not Parcelable, but each RecordsBean
 * is, so single records can be passed between Android components on their own.
 */
package com.talvoria.qtx.model.field;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FieldOrgRecord {

  /**
   * Kept as an int, not a boolean. Nothing here turns it into a flag, so callers read the raw
   * value.
   */
  private int has_more;
  private String nextday;
  private List<RecordsBean> records;
  private String today;

  public int getHas_more() {
    return has_more;
  }

  public String getNextday() {
    return nextday;
  }

  public List<RecordsBean> getRecords() {
    return records;
  }

  public String getToday() {
    return today;
  }

  public void setHas_more(int has_more) {
    this.has_more = has_more;
  }

  public void setNextday(String nextday) {
    this.nextday = nextday;
  }

  public void setRecords(List<RecordsBean> records) {
    this.records = records;
  }

  public void setToday(String today) {
    this.today = today;
  }

  public static class RecordsBean implements Parcelable {

    public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
      @Override
      public RecordsBean createFromParcel(Parcel in) {
        return new RecordsBean(in);
      }

      @Override
      public RecordsBean[] newArray(int size) {
        return new RecordsBean[size];
      }
    };
    private String openId;
    private String record_site_;
    private String mem_name_;
    private int record_count_;

    private String head_pic_;

    /**
     * The public no-argument constructor leaves every string null and the count 0 for callers that
     * fill the record through setters.
     */
    public RecordsBean(){}

    /**
     * Reads in the order writeToParcel uses: openId, site and member name as strings, then the int
     * count, then the head picture string. The int must stay fourth, or the later string is read
     * from the wrong position.
     */
    protected RecordsBean(Parcel in) {
      openId = in.readString();
      record_site_ = in.readString();
      mem_name_ = in.readString();
      record_count_ = in.readInt();
      head_pic_ = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getHead_pic_() {
      return head_pic_;
    }

    public String getMem_name_() {
      return mem_name_;
    }

    public String getOpenId() {
      return openId;
    }

    public int getRecord_count_() {
      return record_count_;
    }

    public String getRecord_site_() {
      return record_site_;
    }

    public void setHead_pic_(String head_pic_) {
      this.head_pic_ = head_pic_;
    }

    public void setMem_name_(String mem_name_) {
      this.mem_name_ = mem_name_;
    }

    public void setOpenId(String openId) {
      this.openId = openId;
    }

    public void setRecord_count_(int record_count_) {
      this.record_count_ = record_count_;
    }

    public void setRecord_site_(String record_site_) {
      this.record_site_ = record_site_;
    }

    /**
     * Any field added to RecordsBean has to be written here and read in the parcel constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(openId);
      dest.writeString(record_site_);
      dest.writeString(mem_name_);
      dest.writeInt(record_count_);
      dest.writeString(head_pic_);
    }
  }
}
