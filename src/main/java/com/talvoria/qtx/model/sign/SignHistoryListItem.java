/*
 * Holds one list item of seven string values: def_name_, record_time_, tip_, record_type_,
 * result_, status_ and fuli_late_, with plain getters and setters. No value is parsed or checked,
 * so every getter returns null until its setter has run.
 */
package com.talvoria.qtx.model.sign;

public class SignHistoryListItem {
    private String def_name_;
    private String record_time_;

    public String getTip_() {
        return tip_;
    }

    public void setTip_(String tip_) {
        this.tip_ = tip_;
    }

    private String tip_;

    public String getDef_name_() {
        return def_name_;
    }

    public void setDef_name_(String def_name_) {
        this.def_name_ = def_name_;
    }

    public String getRecord_time_() {
        return record_time_;
    }

    public void setRecord_time_(String record_time_) {
        this.record_time_ = record_time_;
    }

    public String getRecord_type_() {
        return record_type_;
    }

    public void setRecord_type_(String record_type_) {
        this.record_type_ = record_type_;
    }

    public String getResult_() {
        return result_;
    }

    public void setResult_(String result_) {
        this.result_ = result_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getFuli_late_() {

        return fuli_late_;
    }

    public void setFuli_late_(String fuli_late_) {
        this.fuli_late_ = fuli_late_;
    }

    /**
     * Field order has no effect here; these four fields, like the ones above, start as null until
     * they are set.
     */
    private String record_type_;
    private String result_;
    private String status_;
    private String fuli_late_;
}
