/*
 * Holds one errand record as strings plus a list of uploaded location items, a count, a report
 * flag, a nested ErrandReport and a list of ProcNode entries, and carries it across Android
 * components as a Parcelable. Getters and setters are plain field access with no checks. The
 * protected Parcel constructor and writeToParcel are a matched pair that share one field order,
 * which differs from the declaration order, so a new field must be added at the same position in
 * both.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelix.model.ErrandReport;

import java.util.List;

public class ErrandDetail implements Parcelable {
    private String id_;
    private String mudi_;
    private String didian_;
    private String st_;
    private String et_;
    private String txr_;
    private String org_id_;
    private String status_;
    private String bpm_status_;
    private String bpm_id_;
    private String proposer_;
    private String create_time_;
    private String zz_reason_;
    private String beizhu_;

    /**
     * Stays null unless set or unparcelled; a null list written by writeTypedList comes back as
     * null, not as an empty list.
     */
    private List<ErrandUploadLocItem> cx_addrs_;
    private int wq_count_; //外勤标记次数
    /**
     * Travels through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean has_cx_report_;
    private ErrandReport cx_sumup;
    private String isNeedMeSp;
    private String is_sum_;

    /**
     * Declared before txrNames but parcelled after it, as the very last item in the stream.
     */
    private List<ProcNode> procNodeDatas;

    private String txrNames;

    public ErrandDetail() {
    }

    protected ErrandDetail(Parcel in) {
        id_ = in.readString();
        mudi_ = in.readString();
        didian_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        txr_ = in.readString();
        org_id_ = in.readString();
        status_ = in.readString();
        bpm_status_ = in.readString();
        bpm_id_ = in.readString();
        proposer_ = in.readString();
        create_time_ = in.readString();
        zz_reason_ = in.readString();
        beizhu_ = in.readString();
        // Needs ErrandUploadLocItem.CREATOR because writeTypedList stores the elements without
        // their class names.
        cx_addrs_ = in.createTypedArrayList(ErrandUploadLocItem.CREATOR);
        wq_count_ = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        has_cx_report_ = in.readByte() != 0;
        // ErrandReport's class loader is passed so the class name stored by writeParcelable can be
        // resolved; a report written as null reads back as null.
        cx_sumup = in.readParcelable(ErrandReport.class.getClassLoader());
        isNeedMeSp = in.readString();
        is_sum_ = in.readString();
        // txrNames and procNodeDatas are read last, in the same order writeToParcel appends them,
        // not in field declaration order.
        txrNames = in.readString();
        procNodeDatas = in.createTypedArrayList(ProcNode.CREATOR);
    }

    public static final Creator<ErrandDetail> CREATOR = new Creator<ErrandDetail>() {
        @Override
        public ErrandDetail createFromParcel(Parcel in) {
            return new ErrandDetail(in);
        }

        @Override
        public ErrandDetail[] newArray(int size) {
            return new ErrandDetail[size];
        }
    };

    public String getBeizhu_() {
        return beizhu_;
    }

    public String getBpm_id_() {
        return bpm_id_;
    }

    public String getBpm_status_() {
        return bpm_status_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public List<ErrandUploadLocItem> getCx_addrs_() {
        return cx_addrs_;
    }

    public ErrandReport getCx_sumup() {
        return cx_sumup;
    }

    public String getDidian_() {
        return didian_;
    }

    public String getEt_() {
        return et_;
    }

    public String getId_() {
        return id_;
    }

    public String getIsNeedMeSp() {
        return isNeedMeSp;
    }

    public String getIs_sum_() {
        return is_sum_;
    }

    public String getMudi_() {
        return mudi_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public List<ProcNode> getProcNodeDatas() {
        return procNodeDatas;
    }

    public String getProposer_() {
        return proposer_;
    }

    public String getSt_() {
        return st_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTxrNames() {
        return txrNames;
    }

    public String getTxr_() {
        return txr_;
    }

    /**
     * Returns 0 when the count was never set, since int fields default to zero.
     */
    public int getWq_count_() {
        return wq_count_;
    }

    public String getZz_reason_() {
        return zz_reason_;
    }

    public boolean isHas_cx_report_() {
        return has_cx_report_;
    }

    public void setBeizhu_(String beizhu_) {
        this.beizhu_ = beizhu_;
    }

    public void setBpm_id_(String bpm_id_) {
        this.bpm_id_ = bpm_id_;
    }

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCx_addrs_(List<ErrandUploadLocItem> cx_addrs_) {
        this.cx_addrs_ = cx_addrs_;
    }

    public void setCx_sumup(ErrandReport cx_sumup) {
        this.cx_sumup = cx_sumup;
    }

    public void setDidian_(String didian_) {
        this.didian_ = didian_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setHas_cx_report_(boolean has_cx_report_) {
        this.has_cx_report_ = has_cx_report_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIsNeedMeSp(String isNeedMeSp) {
        this.isNeedMeSp = isNeedMeSp;
    }

    public void setIs_sum_(String is_sum_) {
        this.is_sum_ = is_sum_;
    }

    public void setMudi_(String mudi_) {
        this.mudi_ = mudi_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setProcNodeDatas(List<ProcNode> procNodeDatas) {
        this.procNodeDatas = procNodeDatas;
    }

    public void setProposer_(String proposer_) {
        this.proposer_ = proposer_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTxrNames(String txrNames) {
        this.txrNames = txrNames;
    }

    public void setTxr_(String txr_) {
        this.txr_ = txr_;
    }

    public void setWq_count_(int wq_count_) {
        this.wq_count_ = wq_count_;
    }

    public void setZz_reason_(String zz_reason_) {
        this.zz_reason_ = zz_reason_;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(mudi_);
        dest.writeString(didian_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(txr_);
        dest.writeString(org_id_);
        dest.writeString(status_);
        dest.writeString(bpm_status_);
        dest.writeString(bpm_id_);
        dest.writeString(proposer_);
        dest.writeString(create_time_);
        dest.writeString(zz_reason_);
        dest.writeString(beizhu_);
        // Each item is flattened by its own writeToParcel; the reading side must pass the same
        // type's CREATOR.
        dest.writeTypedList(cx_addrs_);
        dest.writeInt(wq_count_);
        dest.writeByte((byte) (has_cx_report_ ? 1 : 0));
        // Writes the report's class name before its contents and forwards the caller's flags.
        dest.writeParcelable(cx_sumup, flags);
        dest.writeString(isNeedMeSp);
        dest.writeString(is_sum_);
        dest.writeString(txrNames);
        // Last item in the stream; the constructor reads it last with ProcNode.CREATOR.
        dest.writeTypedList(procNodeDatas);
    }
}
