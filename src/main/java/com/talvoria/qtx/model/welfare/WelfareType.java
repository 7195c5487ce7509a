/*
 * Bundles six String values, GOODS, ALL, LATE, DXXJ, PXJH and DZQ. They are set together by the
 * constructor and can then be changed one at a time through setters. toString lists all six in a
 * fixed order.
 */
package com.talvoria.qtx.model.welfare;

public class WelfareType {

    private String GOODS;

    private String ALL;

    private String LATE;

    private String DXXJ;


    private String PXJH;


    private String DZQ;

    /**
     * The arguments are positional and all Strings, so passing them in the wrong order still
     * compiles and silently swaps values. The expected order is GOODS, ALL, LATE, DXXJ, PXJH, DZQ.
     */
    public WelfareType(String GOODS, String ALL, String LATE, String DXXJ, String PXJH, String DZQ) {
        this.GOODS = GOODS;
        this.ALL = ALL;
        this.LATE = LATE;
        this.DXXJ = DXXJ;
        this.PXJH = PXJH;
        this.DZQ = DZQ;
    }

    public String getALL() {
        return ALL;
    }

    public String getDXXJ() {
        return DXXJ;
    }

    public String getDZQ() {
        return DZQ;
    }

    public String getGOODS() {
        return GOODS;
    }

    public String getLATE() {
        return LATE;
    }

    public String getPXJH() {
        return PXJH;
    }

    public void setALL(String ALL) {
        this.ALL = ALL;
    }

    public void setDXXJ(String DXXJ) {
        this.DXXJ = DXXJ;
    }

    public void setDZQ(String DZQ) {
        this.DZQ = DZQ;
    }

    public void setGOODS(String GOODS) {
        this.GOODS = GOODS;
    }

    public void setLATE(String LATE) {
        this.LATE = LATE;
    }

    public void setPXJH(String PXJH) {
        this.PXJH = PXJH;
    }

    @Override
    public String toString() {
        // Prints ALL first and GOODS last, an order that differs from the constructor's. For
        // example, new WelfareType("g","a","l","d","p","z") yields WelfareType{ALL='a', LATE='l',
        // DXXJ='d', PXJH='p', DZQ='z', GOODS='g'}. Null fields appear as null inside the quotes.
        return "WelfareType{" +
                "ALL='" + ALL + '\'' +
                ", LATE='" + LATE + '\'' +
                ", DXXJ='" + DXXJ + '\'' +
                ", PXJH='" + PXJH + '\'' +
                ", DZQ='" + DZQ + '\'' +
                ", GOODS='" + GOODS + '\'' +
                '}';
    }
}
