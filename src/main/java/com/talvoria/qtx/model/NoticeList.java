/*
 * Holds one row of a notice listing: text fields for identity, title, body, summary, tag and
 * colours, plus a numeric index, a read percentage and picture and attachment counts. It has only
 * accessors and a toString that prints some of the fields.
 */
package com.talvoria.qtx.model;

public class NoticeList {
    private String id_;
    /**
     * Kept separately from readflag; both are plain text with no interpretation here, and setting
     * one does not touch the other.
     */
    private String flag;
    private String title_;
    private String content_;
    private String create_time_;
    private int index_;
    private String tag_id_;
    /**
     * A double defaulting to 0.0; nothing here fixes its scale, so check the producer before
     * formatting it for display.
     */
    private double readpercent;
    private String tag_name_;
    /**
     * Both counts are primitive ints, so a missing count reads as 0.
     */
    private int tpnum;//图片
    private int fjnum;//附件

    private String summary_;
    /**
     * Colours are stored as text and not validated or parsed here, so a renderer must handle null
     * or malformed values.
     */
    private String bg_color_;
    private String font_color_;
    private String readflag;


    public String getBg_color_() {
        return bg_color_;
    }

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public int getFjnum() {
        return fjnum;
    }

    public String getFlag() {
        return flag;
    }

    public String getFont_color_() {
        return font_color_;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getReadflag() {
        return readflag;
    }

    public double getReadpercent() {
        return readpercent;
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

    public void setBg_color_(String bg_color_) {
        this.bg_color_ = bg_color_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setFjnum(int fjnum) {
        this.fjnum = fjnum;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFont_color_(String font_color_) {
        this.font_color_ = font_color_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }

    public void setReadpercent(double readpercent) {
        this.readpercent = readpercent;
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

    @Override
    public String toString() {
        // Leaves out summary_, the tag fields, the colours and readflag, and prints index_ and
        // readpercent inside quotes, so a readpercent of 0.5 appears as readpercent='0.5'.
        return "NoticeList{" +
                "id_='" + id_ + '\'' +
                ", flag='" + flag + '\'' +
                ", title_='" + title_ + '\'' +
                ", create_time_='" + create_time_ + '\'' +
                ", index_='" + index_ + '\'' +
                ", content_='" + content_ + '\'' +
                ", readpercent='" + readpercent + '\'' +
                ", tpnum=" + tpnum +
                ", fjnum=" + fjnum +
                '}';
    }
}
