/*
 * Persists one discovery entry through Sugar ORM after Gson reads it from JSON, with counts and
 * flags as in the sample above. @SerializedName renames two JSON keys: id_ goes to mid_ and index_
 * goes to mindex_. Their getters and setters keep the JSON-style names for callers. The counts are
 * ints and readpercent is a double, so those are parsed as numbers, while text such as
 * create_time_ stays a string.
 */
package com.talvoria.qtx.model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class DiscoveryList extends SugarRecord {

    /**
     * commentnum : 0
     * create_time_ : 1970-01-01 08:00:00
     * file_name_ : message_60201608042036474fc1738bd85727.jpg
     * fjnum : 0
     * id_ : ea68ede9f664408c99330a75c7ece02f
     * index_ : 1
     * pic_ :
     * readflag : 1
     * readnum : 0
     * readpercent : 0
     * summary_ :
     * tpnum : 0
     * yw_type_ : 01
     */
    private int commentnum;
    private String content_;
    private String create_time_;
    private String file_name_;
    private int fjnum;
    /**
     * Kept apart from SugarRecord's own numeric row id.
     */
    @SerializedName("id_")
    private String mid_;
    /**
     * index_ arrives as the string "1" in the samples but lands in an int; Gson converts a numeric
     * string to the int, and a non-numeric one fails the parse.
     */
    @SerializedName("index_")
    private int mindex_;
    /**
     * readflag is kept as text, such as "1" in the sample, rather than as a boolean.
     */
    private String readflag;
    private int readnum;
    /**
     * readpercent is a double, so the sample's JSON 0 reads as 0.0.
     */
    private double readpercent;
    private String summary_;
    private String title_;
    private int tpnum;
    private String yw_type_;

    public int getCommentnum() {
        return commentnum;
    }

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getFile_name_() {
        return file_name_;
    }

    public int getFjnum() {
        return fjnum;
    }

    public String getId_() {
        return mid_;
    }

    public int getIndex_() {
        return mindex_;
    }

    public String getReadflag() {
        return readflag;
    }

    public int getReadnum() {
        return readnum;
    }

    public double getReadpercent() {
        return readpercent;
    }

    public String getSummary_() {
        return summary_;
    }

    public String getTitle_() {
        return title_;
    }

    public int getTpnum() {
        return tpnum;
    }

    public String getYw_type_() {
        return yw_type_;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setFile_name_(String file_name_) {
        this.file_name_ = file_name_;
    }

    public void setFjnum(int fjnum) {
        this.fjnum = fjnum;
    }

    public void setId_(String id_) {
        this.mid_ = id_;
    }

    public void setIndex_(int index_) {
        this.mindex_ = index_;
    }

    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public void setReadpercent(double readpercent) {
        this.readpercent = readpercent;
    }

    public void setSummary_(String summary_) {
        this.summary_ = summary_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setTpnum(int tpnum) {
        this.tpnum = tpnum;
    }

    public void setYw_type_(String yw_type_) {
        this.yw_type_ = yw_type_;
    }
}
