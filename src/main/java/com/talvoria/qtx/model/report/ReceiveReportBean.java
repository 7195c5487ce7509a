/*
 * Holds one received report entry: creator id, name, head picture and department, the form
 * definition name, a report id, a summary and two times. create_time_ is a String while read_time_
 * is a long, and nothing links the two.
 */
package com.talvoria.qtx.model.report;

public class ReceiveReportBean {

    /**
     * Field names match those of MyReportBean, minus its form definition fields and time_, so code
     * reading both types can use the same getter names.
     */
    private String create_time_;
    private String creator_;
    private String creator_head_pic_;
    private String creator_name_;
    private String def_name_;
    private String dept_name_;
    private String id_;
    /**
     * read_time_ is a primitive long, so it reads 0 until set, and a zero value cannot be told
     * apart from a missing one.
     */
    private long   read_time_;
    private String summary_;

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

    public String getId_() {
        return id_;
    }

    public long getRead_time_() {
        return read_time_;
    }

    public String getSummary_() {
        return summary_;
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

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setRead_time_(long read_time_) {
        this.read_time_ = read_time_;
    }

    public void setSummary_(String summary_) {
        this.summary_ = summary_;
    }
}
