/*
 * Carries one record of ids, a purpose string, start and end times, status, a report id, and
 * display name and picture, with a selection flag, and can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move all eleven fields in one matching
 * order. A copy rebuilt via CREATOR therefore holds the same values as the original, isCheck
 * included.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class MySpErrand implements Parcelable {
    private String id_;//出差编号
    private String mudi_;//目的
    private String st_;//开始时间
    private String et_;//结束时间
    private String bpm_id_;//流程编号
    private String spStatus;//审批状态：  审批中approving、  审批通过pass、  审批不通过nopass、  已清除cancle
    private String report_id_;//已填过的报告编号

    private String head_pic_;
    private String mem_name_;
    /**
     * Crosses the parcel as one byte: 1 for true and 0 for false.
     */
    private boolean isCheck;

    public String getReport_id_() {
        return report_id_;
    }

    public void setReport_id_(String report_id_) {
        this.report_id_ = report_id_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public static final Creator<MySpErrand> CREATOR = new Creator<MySpErrand>() {
        @Override
        public MySpErrand createFromParcel(Parcel in) {
            return new MySpErrand(in);
        }

        @Override
        public MySpErrand[] newArray(int size) {
            return new MySpErrand[size];
        }
    };

    public String getBpm_id_() {
        return bpm_id_;
    }

    public void setBpm_id_(String bpm_id_) {
        this.bpm_id_ = bpm_id_;
    }

    public String getSpStatus() {
        return spStatus;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getMudi_() {
        return mudi_;
    }

    public void setMudi_(String mudi_) {
        this.mudi_ = mudi_;
    }

    public String getSt_() {
        return st_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public String getEt_() {
        return et_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }


    public MySpErrand() {
    }

    /**
     * Order must match writeToParcel one for one. The byte read right after mem_name_ restores
     * isCheck, and any nonzero byte counts as true.
     */
    protected MySpErrand(Parcel in) {
        id_ = in.readString();
        mudi_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        head_pic_ = in.readString();
        mem_name_ = in.readString();
        isCheck = in.readByte() != 0;
        spStatus = in.readString();
        bpm_id_ = in.readString();
        is_late_ = in.readString();
        report_id_ = in.readString();
    }
    /**
     * Declared after the constructor, but its place in the class does not matter: it is still read
     * and written in the tenth slot, between bpm_id_ and report_id_.
     */
    private String is_late_;//是否已销假

    public String getIs_late_() {
        return is_late_;
    }

    public void setIs_late_(String is_late_) {
        this.is_late_ = is_late_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position;
     * otherwise every value after it lands in the wrong field on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(mudi_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(head_pic_);
        dest.writeString(mem_name_);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(spStatus);
        dest.writeString(bpm_id_);
        dest.writeString(is_late_);
        dest.writeString(report_id_);
    }
}
