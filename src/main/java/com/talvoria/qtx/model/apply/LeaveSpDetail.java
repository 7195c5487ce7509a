/*
 * Holds one record of thirty fields, twenty-nine strings plus a list of ProcNodeData, and makes it
 * Parcelable so Android can pass it between components. The Parcel constructor, reached through
 * CREATOR, reads values in the same order writeToParcel writes them, so any added, removed or
 * moved field must be changed at the same position in both. Apart from parcelling, only isMy does
 * more than get or set: it compares proposer_ against the open ids of the current user's org
 * entries, read from AppEnvironment at call time.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelix.model.ProcNodeData;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.model.OrgInfo;

import java.util.List;

public class LeaveSpDetail implements Parcelable {

    private String id_;

    private String shiyou_;

    private String qj_type_;

    private String st_;

    private String et_;

    private String beizhu_;

    private String org_id_;

    private String status_;

    private String bpm_status_;

    private String bpm_id_;

    private String proposer_;

    private String create_time_;

    private String hours;

    /**
     * Separate from qj_type_; both are parcelled and neither is derived from the other.
     */
    private String qjtype;

    private String zhiwei_;

    private String mem_name_;

    private String phone_;

    private String is_open_contact_;

    private String head_pic_;

    private String imun;

    private String is_late_;

    private String dept_name_;

    private String procDefName;

    /**
     * Parcelled as a typed list through ProcNodeData.CREATOR, so ProcNodeData must stay
     * Parcelable.
     */
    private List<ProcNodeData> procNodeDatas;

    /**
     * Held as a String, not a boolean; any test of it is done by callers against the text the
     * source supplied.
     */
    private String isNeedMeSp;

    private String fl_id_;

    private String fl_val_;

    private String zz_reason_;

    private String cp_mems_name_;

    private String cp_mems_openid_;

    /**
     * Leaves every field null; writeToParcel accepts that state, since writeString and
     * writeTypedList both take null.
     */
    public LeaveSpDetail() {

    }

    /**
     * Reads the thirty values in writeToParcel's order: id_ first, procNodeDatas twenty-fourth,
     * cp_mems_openid_ last. A mismatch would not fail at once for string fields but would put
     * values into the wrong fields, and would misread the list length once it reached
     * procNodeDatas.
     */
    protected LeaveSpDetail(Parcel in) {
        id_ = in.readString();
        shiyou_ = in.readString();
        qj_type_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        beizhu_ = in.readString();
        org_id_ = in.readString();
        status_ = in.readString();
        bpm_status_ = in.readString();
        bpm_id_ = in.readString();
        proposer_ = in.readString();
        create_time_ = in.readString();
        hours = in.readString();
        qjtype = in.readString();
        zhiwei_ = in.readString();
        mem_name_ = in.readString();
        phone_ = in.readString();
        is_open_contact_ = in.readString();
        head_pic_ = in.readString();
        imun = in.readString();
        is_late_ = in.readString();
        dept_name_ = in.readString();
        procDefName = in.readString();
        // createTypedArrayList builds a new ArrayList with ProcNodeData.CREATOR, or returns null
        // when the length read is negative, which is what writeTypedList writes for a null list.
        procNodeDatas = in.createTypedArrayList(ProcNodeData.CREATOR);
        isNeedMeSp = in.readString();
        fl_id_ = in.readString();
        fl_val_ = in.readString();
        zz_reason_ = in.readString();
        cp_mems_name_ = in.readString();
        cp_mems_openid_ = in.readString();
    }

    /**
     * Android finds this through a public static final field named CREATOR when unparcelling, so
     * the name and modifiers must stay as they are.
     */
    public static final Creator<LeaveSpDetail> CREATOR = new Creator<LeaveSpDetail>() {
        @Override
        public LeaveSpDetail createFromParcel(Parcel in) {
            return new LeaveSpDetail(in);
        }

        @Override
        public LeaveSpDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size, filled by the caller.
            return new LeaveSpDetail[size];
        }
    };

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getId_() {
        return this.id_;
    }

    public void setShiyou_(String shiyou_) {
        this.shiyou_ = shiyou_;
    }

    public String getShiyou_() {
        return this.shiyou_;
    }

    public void setQj_type_(String qj_type_) {
        this.qj_type_ = qj_type_;
    }

    public String getQj_type_() {
        return this.qj_type_;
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

    public void setBeizhu_(String beizhu_) {
        this.beizhu_ = beizhu_;
    }

    public String getBeizhu_() {
        return this.beizhu_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public String getOrg_id_() {
        return this.org_id_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getStatus_() {
        return this.status_;
    }

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }

    public String getBpm_status_() {
        return this.bpm_status_;
    }

    public void setBpm_id_(String bpm_id_) {
        this.bpm_id_ = bpm_id_;
    }

    public String getBpm_id_() {
        return this.bpm_id_;
    }

    public void setProposer_(String proposer_) {
        this.proposer_ = proposer_;
    }

    public String getProposer_() {
        return this.proposer_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getCreate_time_() {
        return this.create_time_;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getHours() {
        return this.hours;
    }

    public void setQjtype(String qjtype) {
        this.qjtype = qjtype;
    }

    public String getQjtype() {
        return this.qjtype;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    public String getZhiwei_() {
        return this.zhiwei_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public String getMem_name_() {
        return this.mem_name_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public String getPhone_() {
        return this.phone_;
    }

    public void setIs_open_contact_(String is_open_contact_) {
        this.is_open_contact_ = is_open_contact_;
    }

    public String getIs_open_contact_() {
        return this.is_open_contact_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public String getHead_pic_() {
        return this.head_pic_;
    }

    public void setImun(String imun) {
        this.imun = imun;
    }

    public String getImun() {
        return this.imun;
    }

    public void setIs_late_(String is_late_) {
        this.is_late_ = is_late_;
    }

    public String getIs_late_() {
        return this.is_late_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public String getDept_name_() {
        return this.dept_name_;
    }

    public void setProcDefName(String procDefName) {
        this.procDefName = procDefName;
    }

    public String getProcDefName() {
        return this.procDefName;
    }

    public void setProcNodeDatas(List<ProcNodeData> procNodeDatas) {
        this.procNodeDatas = procNodeDatas;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object and what
     * writeToParcel later writes.
     */
    public List<ProcNodeData> getProcNodeDatas() {
        return this.procNodeDatas;
    }

    public void setIsNeedMeSp(String isNeedMeSp) {
        this.isNeedMeSp = isNeedMeSp;
    }

    public String getIsNeedMeSp() {
        return this.isNeedMeSp;
    }

    public void setFl_id_(String fl_id_) {
        this.fl_id_ = fl_id_;
    }

    public String getFl_id_() {
        return this.fl_id_;
    }

    public void setFl_val_(String fl_val_) {
        this.fl_val_ = fl_val_;
    }

    public String getFl_val_() {
        return this.fl_val_;
    }

    public void setZz_reason_(String zz_reason_) {
        this.zz_reason_ = zz_reason_;
    }

    public String getZz_reason_() {
        return this.zz_reason_;
    }

    /**
     * cp_mems_name_ and cp_mems_openid_ are independent strings; nothing here keeps them aligned.
     */
    public String getCp_mems_name_() {
        return cp_mems_name_;
    }

    public void setCp_mems_name_(String cp_mems_name_) {
        this.cp_mems_name_ = cp_mems_name_;
    }

    public String getCp_mems_openid_() {
        return cp_mems_openid_;
    }

    public void setCp_mems_openid_(String cp_mems_openid_) {
        this.cp_mems_openid_ = cp_mems_openid_;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(id_);
        dest.writeString(shiyou_);
        dest.writeString(qj_type_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(beizhu_);
        dest.writeString(org_id_);
        dest.writeString(status_);
        dest.writeString(bpm_status_);
        dest.writeString(bpm_id_);
        dest.writeString(proposer_);
        dest.writeString(create_time_);
        dest.writeString(hours);
        dest.writeString(qjtype);
        dest.writeString(zhiwei_);
        dest.writeString(mem_name_);
        dest.writeString(phone_);
        dest.writeString(is_open_contact_);
        dest.writeString(head_pic_);
        dest.writeString(imun);
        dest.writeString(is_late_);
        dest.writeString(dept_name_);
        dest.writeString(procDefName);
        // Writes the size and then each element through its own writeToParcel; a null list is
        // written as size -1.
        dest.writeTypedList(procNodeDatas);
        dest.writeString(isNeedMeSp);
        dest.writeString(fl_id_);
        dest.writeString(fl_val_);
        dest.writeString(zz_reason_);
        dest.writeString(cp_mems_name_);
        dest.writeString(cp_mems_openid_);
    }

    /**
     * True when proposer_ equals the open id of any org entry of the current user, and false for
     * an empty org list. A null proposer_ just never matches. getCurrentUser() and getOrgInfo()
     * are used without a null check; an org whose getOpenId() is null never matches.
     */
    public boolean isMy() {
        // The current user is fetched at call time, so the answer can change when the current user
        // changes, and a copy rebuilt from a parcel is judged against whoever is current where it
        // is checked.
        for (OrgInfo org : AppEnvironment.getCurrentUser().getOrgInfo()) {
            // Returns on the first matching org, so later entries are not examined.
            if (org.getOpenId() != null && org.getOpenId().equals(getProposer_())) {
                return true;
            }
        }

        return false;
    }
}
