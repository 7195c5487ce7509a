/*
 * Holds one record of nineteen fields, eighteen strings and one int, and exposes it three ways: as
 * a Parcelable for passing between Android components, as a Serializable, and as a MultiItemEntity
 * whose getItemType lets a multi-type adapter from the BaseRecyclerViewAdapterHelper library
 * choose a layout. The Parcel constructor, reached through CREATOR or getCREATOR, reads the
 * nineteen values in the order writeToParcel writes them, so field changes must be made at the
 * same position in both. cp_readed_ crosses the parcel as text and is parsed back to an int.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MyErrand implements Parcelable, MultiItemEntity, Serializable {
    /**
     * Leaves all strings null and cp_readed_ at 0, which writeToParcel turns into the text "0".
     */
    public MyErrand() {

    }

    private String id_;

    private String mudi_;

    private String st_;

    private String et_;

    private String is_late_;

    private String report_id_;

    private String head_pic_;

    private String mem_name_;

    private String create_time_;

    private String spStatus;

    private String bpm_id_;

    private String bpm_status_;

    private String is_sum_;

    private String has_track_;

    private String has_points_;

    private String dept_name_;

    private String uid;
    /**
     * Parcelled as its decimal text rather than with writeInt; the getter and setter work with the
     * int directly.
     */
    private int cp_readed_;
    private String cp_time_;

    /**
     * Reads nineteen values in writeToParcel's order, with uid seventeenth and cp_readed_
     * eighteenth; a shift in either list would assign values to the wrong fields and feed a
     * non-numeric string to parseInt.
     */
    protected MyErrand(Parcel in) {
        id_ = in.readString();
        mudi_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        is_late_ = in.readString();
        report_id_ = in.readString();
        head_pic_ = in.readString();
        mem_name_ = in.readString();
        create_time_ = in.readString();
        spStatus = in.readString();
        bpm_id_ = in.readString();
        bpm_status_ = in.readString();
        is_sum_ = in.readString();
        has_track_ = in.readString();
        has_points_ = in.readString();
        dept_name_ = in.readString();
        uid = in.readString();
        // Example: a cp_readed_ of 3 is written as "3" and parsed back to 3. Integer.parseInt
        // throws NumberFormatException for null or non-numeric text, so this line depends on the
        // writer putting a number at this position.
        cp_readed_ = Integer.parseInt(in.readString());
        cp_time_ = in.readString();
    }

    public static final Creator<MyErrand> CREATOR = new Creator<MyErrand>() {
        @Override
        public MyErrand createFromParcel(Parcel in) {
            return new MyErrand(in);
        }

        @Override
        public MyErrand[] newArray(int size) {
            return new MyErrand[size];
        }
    };

    /**
     * Returns the same CREATOR instance, for callers that reach it through a static method instead
     * of the field.
     */
    public static Parcelable.Creator<MyErrand> getCREATOR() {
        return CREATOR;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getId_() {
        return this.id_;
    }

    public void setMudi_(String mudi_) {
        this.mudi_ = mudi_;
    }

    public String getMudi_() {
        return this.mudi_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public String getSt_() {
        return this.st_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public String getEt_() {
        return this.et_;
    }

    public void setIs_late_(String is_late_) {
        this.is_late_ = is_late_;
    }

    public String getIs_late_() {
        return this.is_late_;
    }

    public void setReport_id_(String report_id_) {
        this.report_id_ = report_id_;
    }

    public String getReport_id_() {
        return this.report_id_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getHead_pic_() {
        return this.head_pic_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public String getMem_name_() {
        return this.mem_name_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getCreate_time_() {
        return this.create_time_;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
    }

    public String getSpStatus() {
        return this.spStatus;
    }

    public void setBpm_id_(String bpm_id_) {
        this.bpm_id_ = bpm_id_;
    }

    public String getBpm_id_() {
        return this.bpm_id_;
    }

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }

    public String getBpm_status_() {
        return this.bpm_status_;
    }

    public void setIs_sum_(String is_sum_) {
        this.is_sum_ = is_sum_;
    }

    public String getIs_sum_() {
        return this.is_sum_;
    }

    public void setHas_track_(String has_track_) {
        this.has_track_ = has_track_;
    }

    public String getHas_track_() {
        return this.has_track_;
    }

    public String getDept_name_() {
        return dept_name_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHas_points_() {
        return has_points_;
    }

    public void setHas_points_(String has_points_) {
        this.has_points_ = has_points_;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(mudi_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(is_late_);
        dest.writeString(report_id_);
        dest.writeString(head_pic_);
        dest.writeString(mem_name_);
        dest.writeString(create_time_);
        dest.writeString(spStatus);
        dest.writeString(bpm_id_);
        dest.writeString(bpm_status_);
        dest.writeString(is_sum_);
        dest.writeString(has_track_);
        dest.writeString(has_points_);
        dest.writeString(dept_name_);
        dest.writeString(uid);
        // String.valueOf yields decimal digits, with a leading minus sign for negatives, which
        // Integer.parseInt accepts, so values round-trip exactly, for example -1 to "-1" to -1.
        dest.writeString(String.valueOf(cp_readed_));
        dest.writeString(cp_time_);
    }

    /**
     * Covers seventeen of the fields, leaving out cp_readed_ and cp_time_; a null string prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "MyErrand{" +
                "id_='" + id_ + '\'' +
                ", mudi_='" + mudi_ + '\'' +
                ", st_='" + st_ + '\'' +
                ", et_='" + et_ + '\'' +
                ", is_late_='" + is_late_ + '\'' +
                ", report_id_='" + report_id_ + '\'' +
                ", head_pic_='" + head_pic_ + '\'' +
                ", mem_name_='" + mem_name_ + '\'' +
                ", create_time_='" + create_time_ + '\'' +
                ", spStatus='" + spStatus + '\'' +
                ", bpm_id_='" + bpm_id_ + '\'' +
                ", bpm_status_='" + bpm_status_ + '\'' +
                ", is_sum_='" + is_sum_ + '\'' +
                ", has_track_='" + has_track_ + '\'' +
                ", has_points_='" + has_points_ + '\'' +
                ", dept_name_='" + dept_name_ + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    /**
     * Returns 1 when dept_name_ is null or "" and 2 otherwise, so " " (one space) gives 2; a
     * multi-type adapter using this needs a layout for each of the two values.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(dept_name_)) {
            return 1;
        }
        return 2;
    }

    public int getCp_readed_() {
        return cp_readed_;
    }

    public void setCp_readed_(int cp_readed_) {
        this.cp_readed_ = cp_readed_;
    }

    public String getCp_time_() {
        return cp_time_;
    }

    public void setCp_time_(String cp_time_) {
        this.cp_time_ = cp_time_;
    }
}
