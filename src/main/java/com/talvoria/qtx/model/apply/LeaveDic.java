/*
 * Plain holder for two strings, dc and dn, each with a getter and setter and no default.
 */
package com.talvoria.qtx.model.apply;

public class LeaveDic{
    private String dc;

    private String dn;

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getDc() {
        return this.dc;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getDn() {
        return this.dn;
    }


}
