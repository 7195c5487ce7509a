/*
 * Holds four package-private strings about task progress, each with plain accessors and no checks.
 */
package com.talvoria.qtx.model.task;

public class TaskProgressInfo {


    String creator_;

    /**
     * The accessors follow this exact spelling, so name-based mapping uses jidnuTip as the key.
     */
    String jidnuTip;

    String jindu;

    String status_;

    public String getCreator_() {
        return creator_;
    }

    public String getJidnuTip() {
        return jidnuTip;
    }

    public String getJindu() {
        return jindu;
    }

    public String getStatus_() {
        return status_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setJidnuTip(String jidnuTip) {
        this.jidnuTip = jidnuTip;
    }

    public void setJindu(String jindu) {
        this.jindu = jindu;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
