/*
 * Plain holder for one report entry: ids, content, creation time, member name, status, title and
 * two picture strings, each stored and returned unchanged through getters and setters with no
 * validation.
 */
package com.talvoria.qtx.model.apply;

/**
 * Not Parcelable, and the only constructor is the implicit no-argument one, so every field stays
 * null until its setter runs.
 */
public class ErrandReportDetail {

    private String id;
    private String cx_id_;
    private String content_;
    private String create_time_;
    private String mem_name_;
    private String status_;
    private String title_;

    /**
     * The picture path and the picture names are each kept as one string; nothing here splits or
     * joins several values.
     */
    private String pic_path_;
    private String pics_name_;

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCx_id_() {
        return cx_id_;
    }

    public String getId() {
        return id;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getPic_path_() {
        return pic_path_;
    }

    public String getPics_name_() {
        return pics_name_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCx_id_(String cx_id_) {
        this.cx_id_ = cx_id_;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setPic_path_(String pic_path_) {
        this.pic_path_ = pic_path_;
    }

    public void setPics_name_(String pics_name_) {
        this.pics_name_ = pics_name_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }
}
