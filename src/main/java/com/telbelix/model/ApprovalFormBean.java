/*
 * Mutable holder for one approval form definition: name, description, editor, icon, org and status
 * strings, an is_new_ int and a textual index_. Each field has one plain getter and setter with no
 * conversion.
 */
package com.telbelix.model;

public class ApprovalFormBean {

    private String create_time_;

    public String getCreate_time_() {
        return create_time_;
    }

    public String getDef_name_() {
        return def_name_;
    }

    public String getDescript_() {
        return descript_;
    }

    public String getEditor_() {
        return editor_;
    }

    public String getEditor_name_() {
        return editor_name_;
    }

    public String getIcon_() {
        return icon_;
    }

    public String getId_() {
        return id_;
    }

    /**
     * index_ is a String, so any ordering by it is textual: "10" sorts before "9" unless it is
     * parsed to a number first.
     */
    public String getIndex_() {
        return index_;
    }

    /**
     * This is a primitive int, so it reads 0 when never set. It is not a boolean, and callers test
     * it by value.
     */
    public int getIs_new_() {
        return is_new_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getStatus_() {
        return status_;
    }

    /**
     * time_ and create_time_ are both Strings and are not parsed here, so their format is whatever
     * the setter was given.
     */
    public String getTime_() {
        return time_;
    }

    private String def_name_;
    private String descript_;
    private String editor_;
    private String editor_name_;
    private String icon_;
    private String id_;
    private String index_;
    private int is_new_;
    private String org_id_;
    private String status_;
    private String time_;

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setDef_name_(String def_name_) {
        this.def_name_ = def_name_;
    }

    public void setDescript_(String descript_) {
        this.descript_ = descript_;
    }

    public void setEditor_(String editor_) {
        this.editor_ = editor_;
    }

    public void setEditor_name_(String editor_name_) {
        this.editor_name_ = editor_name_;
    }

    public void setIcon_(String icon_) {
        this.icon_ = icon_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setIs_new_(int is_new_) {
        this.is_new_ = is_new_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

}
