/*
 * Persists one organization record through Sugar ORM after Gson reads it from JSON. It also keeps
 * the current user's matching OrgInfo entry in step for three displayed fields. Setting the logo,
 * the full name or the short name looks up, through getOrgBaseInfoFormList, the OrgInfo whose org
 * id equals this record's id, then copies the new value into it. The other setters only store
 * their value. Because the lookup uses getId_(), the id must be set before those three setters or
 * no copy happens.
 */
package com.talvoria.qtx.model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.talvoria.qtx.custom.config.AppEnvironment;

import java.util.List;

/**
 * 单个企业
 */
public class CompanyBean extends SugarRecord {

    /**
     * String codes for org_nature_; nothing in this class checks that the field holds one of them.
     */
    public static final String ORG_NATURE_COMPANY = "1"; //企业性质 公司
    public static final String ORG_NATURE_OPEN = "2";
    private String create_time_;
    private String diy_pic_;
    private String fax_;
    @Ignore
    private String index_; //这个是客户端属性请服务端忽虑
    private String is_rz_; //是否为认证企业
    private String status_; //企业状态
    /**
     * The JSON key id_ fills mid_, which stays apart from the numeric row id that SugarRecord
     * keeps for itself; getId_ and setId_ read and write this field.
     */
    @SerializedName("id_")
    private String mid_;
    private String org_address_;
    private String org_area1_;
    private String org_area2_;
    private String org_area3_;
    private String org_name_; //企业名称
    private String org_nature_;
    private String short_name_; //企业缩写
    private String lxr_name_; //联系人
    private String lxr_phone_; //联系人电话
    private String logo_pic_;//Logo路径
    /**
     * Scans the current user's OrgInfo list and returns the first entry whose org id equals this
     * record's id. It returns null when the id or the list is null, or when nothing matches. It
     * calls getOrgInfo() on the current user directly, so a current user must exist when any of
     * the three syncing setters runs.
     */
    private OrgInfo getOrgBaseInfoFormList() {
        List<OrgInfo> list = AppEnvironment.getCurrentUser().getOrgInfo();
        if (getId_() != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (getId_().equals(list.get(i).getOrgId()))
                    return list.get(i);
            }
        }
        return null;
    }
    public String getCreate_time_() {
        return create_time_;
    }

    public String getDiy_pic_() {
        return diy_pic_;
    }

    public String getFax_() {
        return fax_;
    }

    public String getId_() {
        return mid_;
    }

    public String getIndex_() {
        return index_;
    }

    public String getIs_rz_() {
        return is_rz_;
    }

    public String getLogo_pic_() {
        return logo_pic_;
    }

    public String getLxr_name_() {
        return lxr_name_;
    }

    public String getLxr_phone_() {
        return lxr_phone_;
    }

    public String getOrg_address_() {
        return org_address_;
    }

    public String getOrg_area1_() {
        return org_area1_;
    }

    public String getOrg_area2_() {
        return org_area2_;
    }

    public String getOrg_area3_() {
        return org_area3_;
    }

    public String getOrg_name_() {
        return org_name_;
    }

    public String getOrg_nature_() {
        return org_nature_;
    }

    public String getShort_name_() {
        return short_name_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setDiy_pic_(String diy_pic_) {
        this.diy_pic_ = diy_pic_;
    }

    public void setFax_(String fax_) {
        this.fax_ = fax_;
    }

    public void setId_(String id_) {
        this.mid_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setIs_rz_(String is_rz_) {
        this.is_rz_ = is_rz_;
    }

    public void setLogo_pic_(String logo_pic_) {
        this.logo_pic_ = logo_pic_;
        // Copies the new logo into the matching OrgInfo so both records show the same logo; with
        // no match, only this record changes.
        OrgInfo oinfo = getOrgBaseInfoFormList();
        if(oinfo != null){
            oinfo.setLogo(logo_pic_);
        }
    }

    public void setLxr_name_(String lxr_name_) {
        this.lxr_name_ = lxr_name_;
    }

    public void setLxr_phone_(String lxr_phone_) {
        this.lxr_phone_ = lxr_phone_;
    }

    public void setOrg_address_(String org_address_) {
        this.org_address_ = org_address_;
    }

    public void setOrg_area1_(String org_area1_) {
        this.org_area1_ = org_area1_;
    }

    public void setOrg_area2_(String org_area2_) {
        this.org_area2_ = org_area2_;
    }

    public void setOrg_area3_(String org_area3_) {
        this.org_area3_ = org_area3_;
    }

    public void setOrg_name_(String org_name_) {
        this.org_name_ = org_name_;
        // Keeps the matching OrgInfo's full name equal to this record's name.
        OrgInfo oinfo = getOrgBaseInfoFormList();
        if(oinfo != null){
            oinfo.setOrg_name_(org_name_);
        }
    }

    public void setOrg_nature_(String org_nature_) {
        this.org_nature_ = org_nature_;
    }

    public void setShort_name_(String short_name_) {
        this.short_name_ = short_name_;
        // Keeps the matching OrgInfo's short name equal to this record's short name.
        OrgInfo oinfo = getOrgBaseInfoFormList();
        if(oinfo != null){
            oinfo.setShort_name_(short_name_);
        }
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
