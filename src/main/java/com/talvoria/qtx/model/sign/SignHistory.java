/*
 * Holds two strings, kqDate and kqState, for one history entry, with plain accessors and no
 * checks.
 */
package com.talvoria.qtx.model.sign;

public class SignHistory {
    private String kqDate;
    private String kqState;

    public String getKqDate() {
        return kqDate;
    }

    public void setKqDate(String kqDate) {
        this.kqDate = kqDate;
    }

    public String getKqState() {
        return kqState;
    }

    public void setKqState(String kqState) {
        this.kqState = kqState;
    }
}
