/*
 * Mutable holder for one approval record's detail: its status, creator details, form identifiers
 * and a contact flag, all stored as Strings. The fields are split around the getters, with the
 * first four declared above them and the rest below, but each field has a matching getter and
 * setter. Nothing is checked or converted on the way in, so every value comes back exactly as it
 * was set, null included.
 */
package com.telbelix.model;

public class AppprovalDetailBean {

    /**
     * Kept as text, so callers compare it as a String and not as a number.
     */
    private String bpm_status_;
    private String creator_;
    private String creator_deptName_;
    private String creator_headpic_;

    public String getBpm_status_() {
        return bpm_status_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getCreator_deptName_() {
        return creator_deptName_;
    }

    public String getCreator_headpic_() {
        return creator_headpic_;
    }

    public String getCreator_imUn_() {
        return creator_imUn_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public String getCreator_phone_() {
        return creator_phone_;
    }

    public String getCreator_userid_() {
        return creator_userid_;
    }

    public String getForm_data_url_() {
        return form_data_url_;
    }

    public String getForm_def_id_() {
        return form_def_id_;
    }

    public String getId_() {
        return id_;
    }

    /**
     * This is a String rather than a boolean, so any flag test has to compare its text, and an
     * unset value is null rather than false.
     */
    public String getIs_open_contact_() {
        return is_open_contact_;
    }

    /**
     * The remaining fields sit below the getters. The getters above can still use them because the
     * order of members in a class body does not affect field access from methods.
     */
    private String creator_imUn_;
    private String creator_name_;
    private String creator_phone_;
    private String creator_userid_;
    private String form_data_url_;
    private String form_def_id_;
    private String id_;
    private String is_open_contact_;

    public void setBpm_status_(String bpm_status_) {
        this.bpm_status_ = bpm_status_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setCreator_deptName_(String creator_deptName_) {
        this.creator_deptName_ = creator_deptName_;
    }

    public void setCreator_headpic_(String creator_headpic_) {
        this.creator_headpic_ = creator_headpic_;
    }

    public void setCreator_imUn_(String creator_imUn_) {
        this.creator_imUn_ = creator_imUn_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public void setCreator_phone_(String creator_phone_) {
        this.creator_phone_ = creator_phone_;
    }

    public void setCreator_userid_(String creator_userid_) {
        this.creator_userid_ = creator_userid_;
    }

    public void setForm_data_url_(String form_data_url_) {
        this.form_data_url_ = form_data_url_;
    }

    public void setForm_def_id_(String form_def_id_) {
        this.form_def_id_ = form_def_id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIs_open_contact_(String is_open_contact_) {
        this.is_open_contact_ = is_open_contact_;
    }
}
