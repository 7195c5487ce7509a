/*
 * Mutable holder for one detail record: text fields, a creation time kept as a long, and a list of
 * attached FileBean entries, all set and read through plain accessors.
 */
package com.telbelix.model;

import java.util.List;

public class AfficheDetailBean {
    private String content_;
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null, whereas
     * AfficheListBean keeps the same name as a nullable Long.
     */
    private long create_time_;
    private String creator_;
    private String et_;
    private String id_;
    private String realname_;
    private String st_;
    private String status_;
    /**
     * The getter and setter pass the same list object in and out, so edits made through either
     * side show up in this bean. It stays null until setNewsFile is called.
     */
    private List<FileBean> newsFile;
    private String title_;

    public String getContent_() {
        return content_;
    }

    public long getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getEt_() {
        return et_;
    }

    public String getId_() {
        return id_;
    }

    public List<FileBean> getNewsFile() {
        return newsFile;
    }

    public String getRealname_() {
        return realname_;
    }

    public String getSt_() {
        return st_;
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

    public void setCreate_time_(long create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setNewsFile(List<FileBean> newsFile) {
        this.newsFile = newsFile;
    }

    public void setRealname_(String realname_) {
        this.realname_ = realname_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }
}
