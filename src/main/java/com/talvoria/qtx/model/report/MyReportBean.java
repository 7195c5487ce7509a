/*
 * Holds one report entry: creator id, name, head picture and department, the form definition id,
 * name and icon, a report id, a summary and three time values. Time appears in two forms,
 * create_time_ as a String and time_ as a long, and read_time_ is a separate long; nothing in the
 * class keeps them consistent. ReceiveReportBean carries the same fields except the form
 * definition ones and time_.
 */
package com.talvoria.qtx.model.report;

public class MyReportBean {

    /**
     * create_time_ is free text; nothing parses it or checks its format.
     */
    private String create_time_;
    private String creator_;
    private String creator_head_pic_;
    private String creator_name_;
    private String def_name_;
    private String dept_name_;
    private String form_def_icon_;
    private String form_def_id_;
    private String id_;
    /**
     * read_time_ is a primitive long, so an unset value reads as 0 rather than null, and callers
     * cannot tell 0 from missing.
     */
    private long   read_time_;
    private String summary_;
    /**
     * time_ likewise defaults to 0 and is independent of create_time_, so setting one does not
     * update the other.
     */
    private long   time_;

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

    public long getRead_time_() {
        return read_time_;
    }

    public String getSummary_() {
        return summary_;
    }

    public long getTime_() {
        return time_;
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

    public void setRead_time_(long read_time_) {
        this.read_time_ = read_time_;
    }

    public void setSummary_(String summary_) {
        this.summary_ = summary_;
    }

    public void setTime_(long time_) {
        this.time_ = time_;
    }
}
