/*
 * Carries one record of an id, a reason, start and end times, status, a type name, a late flag
 * string, and display name and picture, with a selection flag, and passes between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move all eleven fields in
 * one shared order, so a copy rebuilt through CREATOR holds the same values, including isCheck.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class MySpLeave implements Parcelable {
    private String id_;
    private String shiyou_;//事由
    private String st_;//请假开始时间
    private String et_;//请假结束时间
    private String bpm_id_;//流程编号
    private String spStatus;//审批状态：  审批中approving、  审批通过pass、  审批不通过nopass、  已清除cancle
    private String head_pic_;
    private String mem_name_;
    private boolean isCheck;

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

    public static final Creator<MySpLeave> CREATOR = new Creator<MySpLeave>() {
        @Override
        public MySpLeave createFromParcel(Parcel in) {
            return new MySpLeave(in);
        }

        @Override
        public MySpLeave[] newArray(int size) {
            return new MySpLeave[size];
        }
    };

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getShiyou_() {
        return shiyou_;
    }

    public void setShiyou_(String shiyou_) {
        this.shiyou_ = shiyou_;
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

    public MySpLeave() {
    }

    /**
     * The stream order here is its own: head_pic_ follows shiyou_, isCheck is a byte in sixth
     * place, and mem_name_ comes last. Any edit must keep this sequence equal to writeToParcel, or
     * values shift into neighbouring fields.
     */
    protected MySpLeave(Parcel in) {
        id_ = in.readString();
        shiyou_ = in.readString();
        head_pic_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        // Any nonzero byte restores true; writeToParcel only ever writes 1 or 0.
        isCheck = in.readByte() != 0;
        spStatus = in.readString();
        bpm_id_ = in.readString();
        qj_type_name_ = in.readString();
        is_late_ = in.readString();
        mem_name_ = in.readString();
    }
    /**
     * These two fields sit after the constructor, but they still travel in the ninth and tenth
     * slots of the parcel, before mem_name_.
     */
    private String qj_type_name_;//请假类型
    private String is_late_;//是否已销假

    public String getQj_type_name_() {
        return qj_type_name_;
    }

    public void setQj_type_name_(String qj_type_name_) {
        this.qj_type_name_ = qj_type_name_;
    }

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
     * flags is not used. The eleven writes here define the layout that the Parcel constructor
     * reads back, so both lists change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(shiyou_);
        dest.writeString(head_pic_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(spStatus);
        dest.writeString(bpm_id_);
        dest.writeString(qj_type_name_);
        dest.writeString(is_late_);
        dest.writeString(mem_name_);
    }
}
