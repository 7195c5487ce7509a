/*
 * Holds two package-private strings, dc and dn, with plain accessors.
 */
package com.talvoria.qtx.model.task;

public class CommonPickBean {

    String dc;
    String dn;

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }
}
