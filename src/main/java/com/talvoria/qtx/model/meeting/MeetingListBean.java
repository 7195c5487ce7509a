/*
 * Holds one meeting's summary row as plain strings, with getters and setters only. It does not
 * implement Parcelable, so it cannot be written to a Parcel as it stands. It shares most field
 * names with MeetingDetailBean and adds creator_name_, sign_time_ and mtg_m_status_v2. It lacks
 * the attachment lists, attachment path, member message, member id strings and comment count.
 */
package com.talvoria.qtx.model.meeting;

public class MeetingListBean {
    private String id_;//             string 会议ID
    private String creator_;//             string 会议创建人ID
    private String creator_name_;//             string 会议创建人姓名
    private String admin_;//             string 会议管理员ID
    /**
     * Uses the same string codes as MeetingDetailBean and is compared as text, for example
     * "1".equals(getStatus_()).
     */
    private String status_;//             string 会议状态:1.等待；2.正常；3.取消
    private String sign_time_;//             string 报名截止时间(该字段废弃)
    private String create_time_;//             string 会议创建时间
    private String subject_;//             string 会议主题
    private String describe_;//             string 会议描述
    private String important_;//             string 会议重要程度:1.一般；2.紧急；3.重要
    private String private_;//             string 是否公开：1.私密会议；2.公开会议
    private String all_member_;//             string 是否所有成员:1：只是指定成员,2：所有人
    /**
     * Both times stay unparsed strings, and no order between st_ and et_ is enforced.
     */
    private String st_;//             string 开始时间
    private String et_;//             string 会议结束时间
    private String show_json_;//             string? 会议状态
    private String org_id_;//             string 机构ID
    private String mtg_p_id_;//             string 会议场地ID
    private String mtg_p_name_;//             string 会议场地名字
    private String mtg_p_site_;//             string 会议场地ID
    private String mtg_p_site_name_;//             string 会议场地名字
    private String mtg_r_id_;//             string 会议规则id
    /**
     * Only the code is stored; none of the membership rules described above are applied in this
     * class.
     */
    private String mtg_m_type_;//             string 参会人员类型参会人员类型:1.可选-》管理员是机构管理员时 机构内全员(只有机构管理员) 其他情况：原来的有哪些项目组 加上当前创建人（机构管理员）;
    //2.必选-》管理员机构管理员代码（只有机构管理员）:原来的有哪些项目组  其他情况 原来的有哪些项目组加上当前创建人';
    private String mtg_p_type_;//             string 场地类型
    private String mtg_m_status_;//             string 自己参加会议类型,0 不是会议成员,1等待成员，2接受成员，3拒绝成员(废弃)
    /**
     * This field and mtg_m_status_ are independent, so setting one never updates the other. Its
     * accessors follow the field name exactly: getMtg_m_status_v2 has no trailing underscore.
     */
    private String mtg_m_status_v2;//             string 自己参加会议类型,0 不是会议成员,1等待成员，2接受成员，3拒绝成员,4-其他，5-跟进人

    public String getAdmin_() {
        return admin_;
    }

    /**
     * Returns a string code, not a boolean, so test it by value rather than as a flag.
     */
    public String getAll_member_() {
        return all_member_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public String getDescribe_() {
        return describe_;
    }

    public String getEt_() {
        return et_;
    }

    public String getId_() {
        return id_;
    }

    public String getImportant_() {
        return important_;
    }

    public String getMtg_m_status_() {
        return mtg_m_status_;
    }

    /**
     * Returns the stored code, or null when it was never set; callers that want a default must
     * supply it.
     */
    public String getMtg_m_status_v2() {
        return mtg_m_status_v2;
    }

    /**
     * Returns the raw type code, so a switch over it needs string cases such as case "1".
     */
    public String getMtg_m_type_() {
        return mtg_m_type_;
    }

    public String getMtg_p_id_() {
        return mtg_p_id_;
    }

    public String getMtg_p_name_() {
        return mtg_p_name_;
    }

    public String getMtg_p_site_() {
        return mtg_p_site_;
    }

    public String getMtg_p_site_name_() {
        return mtg_p_site_name_;
    }

    public String getMtg_p_type_() {
        return mtg_p_type_;
    }

    public String getMtg_r_id_() {
        return mtg_r_id_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getPrivate_() {
        return private_;
    }

    public String getShow_json_() {
        return show_json_;
    }

    public String getSign_time_() {
        return sign_time_;
    }

    public String getSt_() {
        return st_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getSubject_() {
        return subject_;
    }

    public void setAdmin_(String admin_) {
        this.admin_ = admin_;
    }

    public void setAll_member_(String all_member_) {
        this.all_member_ = all_member_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public void setDescribe_(String describe_) {
        this.describe_ = describe_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setImportant_(String important_) {
        this.important_ = important_;
    }

    /**
     * Leaves mtg_m_status_v2 untouched; if code reads either status field, set both.
     */
    public void setMtg_m_status_(String mtg_m_status_) {
        this.mtg_m_status_ = mtg_m_status_;
    }

    public void setMtg_m_status_v2(String mtg_m_status_v2) {
        this.mtg_m_status_v2 = mtg_m_status_v2;
    }

    public void setMtg_m_type_(String mtg_m_type_) {
        this.mtg_m_type_ = mtg_m_type_;
    }

    public void setMtg_p_id_(String mtg_p_id_) {
        this.mtg_p_id_ = mtg_p_id_;
    }

    public void setMtg_p_name_(String mtg_p_name_) {
        this.mtg_p_name_ = mtg_p_name_;
    }

    public void setMtg_p_site_(String mtg_p_site_) {
        this.mtg_p_site_ = mtg_p_site_;
    }

    public void setMtg_p_site_name_(String mtg_p_site_name_) {
        this.mtg_p_site_name_ = mtg_p_site_name_;
    }

    public void setMtg_p_type_(String mtg_p_type_) {
        this.mtg_p_type_ = mtg_p_type_;
    }

    public void setMtg_r_id_(String mtg_r_id_) {
        this.mtg_r_id_ = mtg_r_id_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setPrivate_(String private_) {
        this.private_ = private_;
    }

    public void setShow_json_(String show_json_) {
        this.show_json_ = show_json_;
    }

    public void setSign_time_(String sign_time_) {
        this.sign_time_ = sign_time_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setSubject_(String subject_) {
        this.subject_ = subject_;
    }
}
