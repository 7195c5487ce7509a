/*
 * Holds one entry made of a getWay string, an int jf_val_ that reads 0 until set, and a time_
 * string, each with a getter and a setter. Because the field is named getWay, its getter is named
 * getGetWay.
 */
package com.talvoria.qtx.model.score;

public class ScoreItemBean {
    private String getWay;
    private int jf_val_;
    private String time_;

    public String getGetWay() {
        return getWay;
    }

    public int getJf_val_() {
        return jf_val_;
    }

    public String getTime_() {
        return time_;
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public void setJf_val_(int jf_val_) {
        this.jf_val_ = jf_val_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }
}
