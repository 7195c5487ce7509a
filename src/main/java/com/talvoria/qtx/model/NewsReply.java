/*
 * Holds one reply to a news item: its id, content, time, the replying member's id and name, a head
 * picture and an index, all as Strings. It offers accessors and a toString that quotes each value.
 */
package com.talvoria.qtx.model;

public class NewsReply {
    /**
     * id_ : e04c06fc209c46d1baf96dde4132a7b5
     * content_ : 4u6
     * time_ : 1457923814066
     * index_ : null
     */

    private String id_;
    private String content_;
    /**
     * Kept as a String and never parsed here, so callers converting it to a number must handle
     * null or non-numeric text.
     */
    private String time_;
    private String mem_id_;
    private String mem_name_;
    private String head_pic_;
    /**
     * May be absent; the sample above shows it as null.
     */
    private String index_;

    public String getContent_() {
        return content_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getTime_() {
        return time_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', the same as
        // the literal text null.
        return "NewsReply{" +
                "id_='" + id_ + '\'' +
                ", content_='" + content_ + '\'' +
                ", time_='" + time_ + '\'' +
                ", mem_id_='" + mem_id_ + '\'' +
                ", mem_name_='" + mem_name_ + '\'' +
                ", head_pic_='" + head_pic_ + '\'' +
                ", index_='" + index_ + '\'' +
                '}';
    }
}
