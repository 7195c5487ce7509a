/*
 * Bean for duty time data: an error value, the on-duty and off-duty times and a tip, all kept as
 * strings with plain getters and setters.
 */
package com.talvoria.qtx.domain.sign;

import com.talvoria.qtx.domains.MyBaseBean;

public class DutyTimeData extends MyBaseBean {
    /**
     * All four fields are package-private and start as null until set.
     */
    String error;
    String ondutytime;
    String offdutytime;
    String tip;
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getOndutytime() {
        return ondutytime;
    }

    public void setOndutytime(String ondutytime) {
        this.ondutytime = ondutytime;
    }

    public String getOffdutytime() {
        return offdutytime;
    }

    public void setOffdutytime(String offdutytime) {
        this.offdutytime = offdutytime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
