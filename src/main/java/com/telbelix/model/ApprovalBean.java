/*
 * Mutable holder for one approval entry: two long time values, plus strings for other times, ids,
 * statuses, creator and department names, a form icon and summaries. Getters come first and most
 * fields follow them, with time_ declared last. Each field has one getter and one setter that
 * store and return the value unchanged.
 */
package com.telbelix.model;

public class ApprovalBean {

    /**
     * A primitive long defaults to 0 when never set, while create_time_ and bpm_finish_time_ below
     * are Strings that default to null. The three times therefore need different handling when
     * formatted or compared.
     */
    private long bpm_create_time_;

    public long getBpm_create_time_() {
        return bpm_create_time_;
    }

    public String getBpm_finish_time_() {
        return bpm_finish_time_;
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

    public String getCreator_() {
        return creator_;
    }

    public String getCreator_head_pic_() {
        return creator_head_pic_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public String getDef_name_() {
        return def_name_;
    }

    public String getDept_name_() {
        return dept_name_;
    }

    public String getForm_def_icon_() {
        return form_def_icon_;
    }

    public String getForm_def_id_() {
        return form_def_id_;
    }

    public String getId_() {
        return id_;
    }

    /**
     * sp_status_ and bpm_status_ are separate fields with separate setters, so setting one leaves
     * the other untouched.
     */
    public String getSp_status_() {
        return sp_status_;
    }

    public String getSummary_() {
        return summary_;
    }

    /**
     * Despite the name, this is a single String, and any splitting or parsing into items is left
     * to the caller.
     */
    public String getSummary_array_() {
        return summary_array_;
    }

    /**
     * Returns time_, which is declared at the bottom of the class. Like bpm_create_time_, it is a
     * long and reads as 0 until setTime_ runs.
     */
    public long getTime_() {
        return time_;
    }

    private String bpm_finish_time_;
    private String bpm_id_;
    private String bpm_status_;
    private String create_time_;
    private String creator_;
    private String creator_head_pic_;
    private String creator_name_;
    private String def_name_;
    private String dept_name_;
    private String form_def_icon_;
    private String form_def_id_;
    private String id_;
    private String sp_status_;
    private String summary_;
    private String summary_array_;

    public void setBpm_create_time_(long bpm_create_time_) {
        this.bpm_create_time_ = bpm_create_time_;
    }

    public void setBpm_finish_time_(String bpm_finish_time_) {
        this.bpm_finish_time_ = bpm_finish_time_;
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

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setCreator_head_pic_(String creator_head_pic_) {
        this.creator_head_pic_ = creator_head_pic_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public void setDef_name_(String def_name_) {
        this.def_name_ = def_name_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setForm_def_icon_(String form_def_icon_) {
        this.form_def_icon_ = form_def_icon_;
    }

    public void setForm_def_id_(String form_def_id_) {
        this.form_def_id_ = form_def_id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setSp_status_(String sp_status_) {
        this.sp_status_ = sp_status_;
    }

    public void setSummary_(String summary_) {
        this.summary_ = summary_;
    }

    public void setSummary_array_(String summary_array_) {
        this.summary_array_ = summary_array_;
    }

    public void setTime_(long time_) {
        this.time_ = time_;
    }

    private long time_;


}
