/*
 * Holds one record of strings for ids, reason, start and end times and status, plus an int read
 * flag and a boolean selection flag, and lets Android pass it between components as a Parcelable.
 * Callers fill it through setters. writeToParcel and the Parcel constructor move only eight
 * fields, in one fixed order: id_, shiyou_, bpm_status_, st_, et_, is_late_, cp_readed_ and
 * cp_time_. A copy rebuilt through CREATOR therefore keeps those eight and leaves every other
 * field null or false.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLeave implements Parcelable {
    private String uid;
    private String id_;
    private String shiyou_;//事由
    private String qj_type_name_;//请假类型
    private String bpm_status_;//申请状态：审批中、已通过……
    private String st_;//请假开始时间
    private String et_;//请假结束时间
    private String is_late_;//是否已销假
    private String bpm_id_;
    private String proposer_;
    private String spStatus;//审批状态：  审批中approving、  审批通过pass、  审批不通过nopass、  已销假cancle
    private String create_time_;
    private String bpm_create_time_;

    /**
     * Crosses the parcel as an int, unlike the String fields around it, so it has its own read and
     * write calls.
     */
    private int cp_readed_;//0未读，1已读
    private String cp_time_;//抄送时间
    private String dept_name_;
    private String mem_name_;
    private String head_pic_;
    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR always starts with this flag
     * false, whatever the sender held.
     */
    private boolean isCheck;
    /**
     * Used by Parcel readers to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<MyLeave> CREATOR = new Creator<MyLeave>() {
        @Override
        public MyLeave createFromParcel(Parcel in) {
            return new MyLeave(in);
        }

        @Override
        public MyLeave[] newArray(int size) {
            return new MyLeave[size];
        }
    };

    public String getBpm_status_() {
        return bpm_status_;
    }

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }

    public String getIs_late_() {
        return is_late_;
    }

    public void setIs_late_(String is_late_) {
        this.is_late_ = is_late_;
    }
    public String getDept_name_() {
        return dept_name_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getBpm_create_time_() {
        return bpm_create_time_;
    }

    public void setBpm_create_time_(String bpm_create_time_) {
        this.bpm_create_time_ = bpm_create_time_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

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

    /**
     * Leaves every field null, 0 or false until the setters run.
     */
    public MyLeave() {
    }



    /**
     * Reads must mirror writeToParcel exactly, because Parcel values carry no names. If reads are
     * reordered or one is skipped, every later value shifts into the wrong field; swapping the st_
     * and et_ reads, for example, would exchange start and end times.
     */
    protected MyLeave(Parcel in) {
        id_ = in.readString();
        shiyou_ = in.readString();
        bpm_status_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        is_late_ = in.readString();
        // The one int in the stream sits between is_late_ and cp_time_, so reading it with
        // readString would misalign cp_time_.
        cp_readed_ = in.readInt();
        cp_time_ = in.readString();
    }

    public String getProposer_() {
        return proposer_;
    }

    public void setProposer_(String proposer_) {
        this.proposer_ = proposer_;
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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getQj_type_name_() {
        return qj_type_name_;
    }

    public void setQj_type_name_(String qj_type_name_) {
        this.qj_type_name_ = qj_type_name_;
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

    public String getShiyou_() {
        return shiyou_;
    }

    public void setShiyou_(String shiyou_) {
        this.shiyou_ = shiyou_;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same eight fields in the order the Parcel constructor reads them; flags is not
     * used. A field added to the parcel must go in at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(shiyou_);
        dest.writeString(bpm_status_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(is_late_);
        dest.writeInt(cp_readed_);
        dest.writeString(cp_time_);
    }
}
