/*
 * Mutable holder for one contributed item with a cover picture, creation time, id, index, status
 * and title, each behind a plain getter and setter.
 */
package com.telbelix.model;

public class ContributeListBean {

    private String cover_pic_;
    private String create_time_;
    private String id_;
    public String getCover_pic_() {
        return cover_pic_;
    }

    public void setCover_pic_(String cover_pic_) {
        this.cover_pic_ = cover_pic_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    /**
     * index_ is a primitive int declared at the end of the class, so it reads 0 until setIndex_ is
     * called.
     */
    public int getIndex_() {
        return index_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    /**
     * These three fields follow the accessors, and that placement does not affect behaviour.
     */
    private int index_;
    private String status_;
    private String title_;
}
