/*
 * Holds one errand record together with the submitter's profile (job title, phone, department,
 * head picture and similar strings), flag strings, a ProcNodeData list, uploaded location items, a
 * nested ErrandReport and a list of WqRecords site pairs, and carries it between Android
 * components as a Parcelable. isMy is the only method with logic: it compares proposer_ with the
 * openids on the current user's OrgInfo list from AppEnvironment. The protected Parcel constructor
 * and writeToParcel share one field order, and WqRecords follows the same pairing for its two
 * strings, so a field added on one side must be added at the same position on the other.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbelix.model.ErrandReport;
import com.telbelix.model.ProcNodeData;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.model.OrgInfo;

import java.util.List;

public class ErrandSpDetail implements Parcelable {
    private String id_;
    private String mudi_;
    private String didian_;
    private String st_;
    private String et_;
    private String txr_;
    /**
     * Unlike ErrandDetail, txrNames is parcelled right after txr_, so the two classes' parcel
     * layouts are not interchangeable.
     */
    private String txrNames;
    private String org_id_;
    private String status_;
    private String bpm_status_;
    private String bpm_id_;
    private String proposer_;
    private String create_time_;
    private String zz_reason_;
    private String zhiwei_;
    private String phone_;
    /**
     * is_open_contact_, has_track_, has_points_ and need_jk_ are kept as strings, not booleans,
     * and this class never compares their values.
     */
    private String is_open_contact_;
    private String mem_name_;
    private String dept_name_;
    private String head_pic_;
    private String beizhu_;
    private String imun;
    private String is_sum_;
    private String user_id_;
    private String has_track_;
    private String has_points_;
    private String spStatus;
    private String need_jk_;
    private String procDefName;
    private String cp_mems_openid_;
    private String cp_mems_name_;

    /**
     * Element type is com.telbelix.model.ProcNodeData, different from the ProcNode list in
     * ErrandDetail, and it is rebuilt with ProcNodeData.CREATOR.
     */
    private List<ProcNodeData> procNodeDatas;
    private String isNeedMeSp;

    private List<ErrandUploadLocItem> cx_addrs_;
    private int wq_count_; //外勤标记次数
    private boolean has_cx_report_;
    /**
     * Named cx_sumup_ with a trailing underscore, while ErrandDetail uses cx_sumup; the getter and
     * setter names follow the field.
     */
    private ErrandReport cx_sumup_;

    /**
     * Pair of strings for one site record; its two fields are package-private, so code in this
     * package can read them directly as well as through the getters.
     */
    public static class WqRecords implements Parcelable {
        String record_site_;
        String record_site_name_;

        public WqRecords() {
        }

        /**
         * Reads record_site_ then record_site_name_, the same order writeToParcel uses.
         */
        protected WqRecords(Parcel in) {
            record_site_ = in.readString();
            record_site_name_ = in.readString();
        }

        /**
         * Used by the outer Parcel constructor through createTypedArrayList to rebuild each
         * wq_records_ element.
         */
        public static final Creator<WqRecords> CREATOR = new Creator<WqRecords>() {
            @Override
            public WqRecords createFromParcel(Parcel in) {
                return new WqRecords(in);
            }

            @Override
            public WqRecords[] newArray(int size) {
                return new WqRecords[size];
            }
        };

        public String getRecord_site_() {
            return record_site_;
        }

        public String getRecord_site_name_() {
            return record_site_name_;
        }

        public void setRecord_site_(String record_site_) {
            this.record_site_ = record_site_;
        }

        public void setRecord_site_name_(String record_site_name_) {
            this.record_site_name_ = record_site_name_;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order of the two strings within each record; changing it here but not in the
            // constructor swaps site and name.
            dest.writeString(record_site_);
            dest.writeString(record_site_name_);
        }
    }

    /**
     * Public, so callers can replace the list without the setter; it is parcelled last, after
     * cx_sumup_.
     */
    public List<WqRecords> wq_records_;

    public ErrandSpDetail() {
    }

    /**
     * Reads 31 strings in declaration order, then the ProcNodeData list, isNeedMeSp, the location
     * list, the count, the report flag, the report and the WqRecords list; this sequence must stay
     * in step with writeToParcel.
     */
    protected ErrandSpDetail(Parcel in) {
        id_ = in.readString();
        mudi_ = in.readString();
        didian_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        txr_ = in.readString();
        txrNames = in.readString();
        org_id_ = in.readString();
        status_ = in.readString();
        bpm_status_ = in.readString();
        bpm_id_ = in.readString();
        proposer_ = in.readString();
        create_time_ = in.readString();
        zz_reason_ = in.readString();
        zhiwei_ = in.readString();
        phone_ = in.readString();
        is_open_contact_ = in.readString();
        mem_name_ = in.readString();
        dept_name_ = in.readString();
        head_pic_ = in.readString();
        beizhu_ = in.readString();
        imun = in.readString();
        is_sum_ = in.readString();
        user_id_ = in.readString();
        has_track_ = in.readString();
        has_points_ = in.readString();
        spStatus = in.readString();
        need_jk_ = in.readString();
        procDefName = in.readString();
        cp_mems_openid_ = in.readString();
        cp_mems_name_ = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        procNodeDatas = in.createTypedArrayList(ProcNodeData.CREATOR);
        isNeedMeSp = in.readString();
        cx_addrs_ = in.createTypedArrayList(ErrandUploadLocItem.CREATOR);
        wq_count_ = in.readInt();
        // A nonzero byte means true; writeToParcel writes 1 or 0.
        has_cx_report_ = in.readByte() != 0;
        // ErrandReport's class loader resolves the class name written by writeParcelable; a report
        // written as null reads back as null.
        cx_sumup_ = in.readParcelable(ErrandReport.class.getClassLoader());
        wq_records_ = in.createTypedArrayList(WqRecords.CREATOR);
    }

    public static final Creator<ErrandSpDetail> CREATOR = new Creator<ErrandSpDetail>() {
        @Override
        public ErrandSpDetail createFromParcel(Parcel in) {
            return new ErrandSpDetail(in);
        }

        @Override
        public ErrandSpDetail[] newArray(int size) {
            return new ErrandSpDetail[size];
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

    public String getCp_mems_name_() {
        return cp_mems_name_;
    }

    public String getCp_mems_openid_() {
        return cp_mems_openid_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public List<ErrandUploadLocItem> getCx_addrs_() {
        return cx_addrs_;
    }

    public ErrandReport getCx_sumup_() {
        return cx_sumup_;
    }

    public String getDept_name_() {
        return dept_name_;
    }

    public String getDidian_() {
        return didian_;
    }

    public String getEt_() {
        return et_;
    }

    public String getHas_points_() {
        return has_points_;
    }

    public String getHas_track_() {
        return has_track_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getImun() {
        return imun;
    }

    public String getIsNeedMeSp() {
        return isNeedMeSp;
    }

    public String getIs_open_contact_() {
        return is_open_contact_;
    }

    public String getIs_sum_() {
        return is_sum_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getMudi_() {
        return mudi_;
    }

    public String getNeed_jk_() {
        return need_jk_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getProcDefName() {
        return procDefName;
    }

    public List<ProcNodeData> getProcNodeDatas() {
        return procNodeDatas;
    }

    public String getProposer_() {
        return proposer_;
    }

    public String getSpStatus() {
        return spStatus;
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

    public String getUser_id_() {
        return user_id_;
    }

    public int getWq_count_() {
        return wq_count_;
    }

    /**
     * Returns the same list object held in the public field, not a copy.
     */
    public List<WqRecords> getWq_records_() {
        return wq_records_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public String getZz_reason_() {
        return zz_reason_;
    }

    public boolean isHas_cx_report_() {
        return has_cx_report_;
    }

    /**
     * Returns true when any OrgInfo of the current user has an openid equal to proposer_,
     * otherwise false. Example: openids "a" and "b" with proposer_ "b" match on the second entry
     * and return true; a null proposer_ never matches because equals is called on the openid.
     */
    public boolean isMy() {
        // Without a current user there is nothing to compare, so the result is false before any
        // OrgInfo is read.
        if (AppEnvironment.getCurrentUser() == null) {
            return false;
        }

        List<com.talvoria.qtx.model.OrgInfo> memInfos = AppEnvironment.getCurrentUser().getOrgInfo();  //获取用户卡片的组织信息
        // 用户拥有的所有openid
        for (OrgInfo it : memInfos) {
            String openid = it.getOpenId();
            // The null check skips entries without an openid; the first match returns at once, so
            // later entries are not read.
            if (openid != null && openid.equals(getProposer_())) { // 提交人
                return true;
            }
        }

        // Reached when the list is empty or no openid equals proposer_.
        return false;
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

    public void setCp_mems_name_(String cp_mems_name_) {
        this.cp_mems_name_ = cp_mems_name_;
    }

    public void setCp_mems_openid_(String cp_mems_openid_) {
        this.cp_mems_openid_ = cp_mems_openid_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCx_addrs_(List<ErrandUploadLocItem> cx_addrs_) {
        this.cx_addrs_ = cx_addrs_;
    }

    public void setCx_sumup_(ErrandReport cx_sumup_) {
        this.cx_sumup_ = cx_sumup_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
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

    public void setHas_points_(String has_points_) {
        this.has_points_ = has_points_;
    }

    public void setHas_track_(String has_track_) {
        this.has_track_ = has_track_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setImun(String imun) {
        this.imun = imun;
    }

    public void setIsNeedMeSp(String isNeedMeSp) {
        this.isNeedMeSp = isNeedMeSp;
    }

    public void setIs_open_contact_(String is_open_contact_) {
        this.is_open_contact_ = is_open_contact_;
    }

    public void setIs_sum_(String is_sum_) {
        this.is_sum_ = is_sum_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setMudi_(String mudi_) {
        this.mudi_ = mudi_;
    }

    public void setNeed_jk_(String need_jk_) {
        this.need_jk_ = need_jk_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public void setProcDefName(String procDefName) {
        this.procDefName = procDefName;
    }

    public void setProcNodeDatas(List<ProcNodeData> procNodeDatas) {
        this.procNodeDatas = procNodeDatas;
    }

    public void setProposer_(String proposer_) {
        this.proposer_ = proposer_;
    }

    public void setSpStatus(String spStatus) {
        this.spStatus = spStatus;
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

    public void setUser_id_(String user_id_) {
        this.user_id_ = user_id_;
    }

    public void setWq_count_(int wq_count_) {
        this.wq_count_ = wq_count_;
    }

    public void setWq_records_(List<WqRecords> wq_records_) {
        this.wq_records_ = wq_records_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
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
        dest.writeString(txrNames);
        dest.writeString(org_id_);
        dest.writeString(status_);
        dest.writeString(bpm_status_);
        dest.writeString(bpm_id_);
        dest.writeString(proposer_);
        dest.writeString(create_time_);
        dest.writeString(zz_reason_);
        dest.writeString(zhiwei_);
        dest.writeString(phone_);
        dest.writeString(is_open_contact_);
        dest.writeString(mem_name_);
        dest.writeString(dept_name_);
        dest.writeString(head_pic_);
        dest.writeString(beizhu_);
        dest.writeString(imun);
        dest.writeString(is_sum_);
        dest.writeString(user_id_);
        dest.writeString(has_track_);
        dest.writeString(has_points_);
        dest.writeString(spStatus);
        dest.writeString(need_jk_);
        dest.writeString(procDefName);
        dest.writeString(cp_mems_openid_);
        dest.writeString(cp_mems_name_);
        // writeTypedList stores the elements without class names, so the constructor must use
        // ProcNodeData.CREATOR for this slot.
        dest.writeTypedList(procNodeDatas);
        dest.writeString(isNeedMeSp);
        dest.writeTypedList(cx_addrs_);
        dest.writeInt(wq_count_);
        // The boolean is stored as a single byte, 1 or 0.
        dest.writeByte((byte) (has_cx_report_ ? 1 : 0));
        // Writes the report's class name and contents, forwarding the caller's flags.
        dest.writeParcelable(cx_sumup_, flags);
        // Last slot in the stream; the constructor reads it with WqRecords.CREATOR.
        dest.writeTypedList(wq_records_);
    }
}
