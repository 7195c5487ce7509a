/*
 * Holds a notice's main record as String fields with accessors. The identifier is stored in mid_
 * but exposed through getId_ and setId_, and toString prints it under the name mid_.
 */
package com.talvoria.qtx.model;

public class NoticeMain {
    /**
     * Reflection on fields sees the name mid_, while the accessors use id_; code mapping by field
     * name and code mapping by accessor name therefore look for different keys.
     */
    private String mid_;
    private String create_time_;
    private String mem_name_;
    private String tag_id_;
    private String title_;
    private String content_;
    private String tag_name_;
    private String creator_;

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    /**
     * Returns mid_; no getter is named after mid_ itself.
     */
    public String getId_() {
        return mid_;
    }

    public String getMem_name_() {
        return mem_name_;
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

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setId_(String id_) {
        this.mid_ = id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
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

    @Override
    public String toString() {
        // Prints neither tag_id_ nor tag_name_, so notices that differ only by tag print the same.
        return "NoticeMain{" +
                "mid_='" + mid_ + '\'' +
                ", create_time_='" + create_time_ + '\'' +
                ", mem_name_='" + mem_name_ + '\'' +
                ", title_='" + title_ + '\'' +
                ", content_='" + content_ + '\'' +
                ", creator_='" + creator_ + '\'' +
                '}';
    }
}
