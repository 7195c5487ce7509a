/*
 * Holds one user's record of six strings (qd_time_, qd_is_hf_, qt_time_, qt_is_hf_, fwqsj and
 * fuli_late_) plus a nested FuliBean. No value here is derived from another: fuli_late_ and the
 * FuliBean are set separately, and every field is null until its setter runs.
 */
package com.talvoria.qtx.model.sign;

public class SignInfoForUser {
    private String qd_time_;
    private String qd_is_hf_;
    private String qt_time_;
    private String qt_is_hf_;
    private String fwqsj;

    public String getFuli_late_() {
        return fuli_late_;
    }

    public void setFuli_late_(String fuli_late_) {
        this.fuli_late_ = fuli_late_;
    }

    private String fuli_late_;

    public FuliBean getFuli() {
        return fuli;
    }

    public void setFuli(FuliBean fuli) {
        this.fuli = fuli;
    }

    /**
     * Stays null until setFuli is called, so callers reading its fields should check for null
     * first.
     */
    private FuliBean fuli;

    public String getQd_time_() {
        return qd_time_;
    }

    public void setQd_time_(String qd_time_) {
        this.qd_time_ = qd_time_;
    }

    public String getQd_is_hf_() {
        return qd_is_hf_;
    }

    public void setQd_is_hf_(String qd_is_hf_) {
        this.qd_is_hf_ = qd_is_hf_;
    }

    public String getQt_time_() {
        return qt_time_;
    }

    public void setQt_time_(String qt_time_) {
        this.qt_time_ = qt_time_;
    }

    public String getQt_is_hf_() {
        return qt_is_hf_;
    }

    public void setQt_is_hf_(String qt_is_hf_) {
        this.qt_is_hf_ = qt_is_hf_;
    }

    public String getFwqsj() {
        return fwqsj;
    }

    public void setFwqsj(String fwqsj) {
        this.fwqsj = fwqsj;
    }

    /**
     * Static nested class, so it can be created without a SignInfoForUser. It holds three strings,
     * fl_val_, fl_et_ and id_, in package-private fields with plain accessors.
     */
    public static class FuliBean {
        String fl_val_;
        String fl_et_;
        String id_;

        public String getFl_val_() {
            return fl_val_;
        }

        public void setFl_val_(String fl_val_) {
            this.fl_val_ = fl_val_;
        }

        public String getFl_et_() {
            return fl_et_;
        }

        public void setFl_et_(String fl_et_) {
            this.fl_et_ = fl_et_;
        }

        public String getId_() {
            return id_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }
    }
}
