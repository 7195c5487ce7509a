/*
 * Holds one industry entry with three short string codes, dc, dd and dn; in the sample, dn carries
 * the name text. It can be built empty or with all three values at once, and toString joins the
 * three values for logging.
 */
package com.talvoria.qtx.model;

public class Industry {

    /**
     * dc : 01
     * dd : 01
     * dn : 农、林、牧、渔业
     */

    private String dc;
    private String dd;
    private String dn;

    public Industry() {
    }

    public Industry(String dc, String dd, String dn) {
        this.dc = dc;
        this.dd = dd;
        this.dn = dn;
    }

    public String getDc() {
        return dc;
    }

    public String getDd() {
        return dd;
    }

    public String getDn() {
        return dn;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    @Override
    public String toString() {
        return "Industry{" +
                "dc='" + dc + "" +
                dd + "" +
                dn + '\'' +
                '}';
    }
}
