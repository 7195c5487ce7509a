/*
 * Holds one row of a sent-items list as plain fields with getters and setters. It has no ORM base
 * and no logic, and no setter validates its value.
 */
package com.talvoria.qtx.model;

public class SendedListItem {
    private String create_time_;

    private String title_;

    /**
     * An int, so an item whose count was never set reads as 0 rather than null.
     */
    private int mem_num_;

    private int index_;

    private String tag_name_;

    private String channel_;

    private String id_;

    /**
     * fjnum and tpnum are ints that default to 0. The setters accept any value, negative ones
     * included.
     */
    private int fjnum;

    private int tpnum;

    /**
     * Stored as a raw double. No range is enforced and no rounding or percent formatting happens
     * here.
     */
    private double readpercent;

    private String summary_;

    private String tag_id_;

    /**
     * Kept as free text. No set of allowed values is checked in this class.
     */
    private String status_;

    public String getChannel_() {
        return channel_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public int getFjnum() {
        return fjnum;
    }

    public String getId_() {
        return id_;
    }

    /**
     * index_ is an int here, while TagBean keeps its index_ as a String.
     */
    public int getIndex_() {
        return index_;
    }

    public int getMem_num_() {
        return mem_num_;
    }

    public double getReadpercent() {
        return readpercent;
    }

    public String getStatus_() {
        return status_;
    }

    public String getSummary_() {
        return summary_;
    }

    public String getTag_id_() {
        return tag_id_;
    }

    public String getTag_name_() {
        return tag_name_;
    }

    public String getTitle_() {
        return title_;
    }

    public int getTpnum() {
        return tpnum;
    }

    /**
     * Like every setter here, it stores the argument unchanged, null included.
     */
    public void setChannel_(String channel_) {
        this.channel_ = channel_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setFjnum(int fjnum) {
        this.fjnum = fjnum;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setMem_num_(int mem_num_) {
        this.mem_num_ = mem_num_;
    }

    public void setReadpercent(double readpercent) {
        this.readpercent = readpercent;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setSummary_(String summary_) {
        this.summary_ = summary_;
    }

    public void setTag_id_(String tag_id_) {
        this.tag_id_ = tag_id_;
    }

    public void setTag_name_(String tag_name_) {
        this.tag_name_ = tag_name_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setTpnum(int tpnum) {
        this.tpnum = tpnum;
    }
}
