/*
 * Plain holder of two ints, stDiff and etDiff, and three Strings, jp_type_, jp_name_ and jp_val_,
 * all read and written through accessors that do no checking.
 */
package com.talvoria.qtx.model.welfare;

public class WelfareResult {

    /**
     * Both diff fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * value that was never assigned.
     */
    private int stDiff;
    private int etDiff;
    private String jp_type_;
    private String jp_name_;
    private String jp_val_;

    public int getEtDiff() {
        return etDiff;
    }

    public String getJp_name_() {
        return jp_name_;
    }

    public String getJp_type_() {
        return jp_type_;
    }

    public String getJp_val_() {
        return jp_val_;
    }

    public int getStDiff() {
        return stDiff;
    }

    public void setEtDiff(int etDiff) {
        this.etDiff = etDiff;
    }

    public void setJp_name_(String jp_name_) {
        this.jp_name_ = jp_name_;
    }

    public void setJp_type_(String jp_type_) {
        this.jp_type_ = jp_type_;
    }

    public void setJp_val_(String jp_val_) {
        this.jp_val_ = jp_val_;
    }

    public void setStDiff(int stDiff) {
        this.stDiff = stDiff;
    }
}
