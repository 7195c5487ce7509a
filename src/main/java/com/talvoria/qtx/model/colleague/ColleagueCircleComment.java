/*
 * Serializable record of one comment on a ColleagueCircleItem: its id, content, creation time, and
 * the id and member name of both the sender (from) and the recipient (to).
 */
package com.talvoria.qtx.model.colleague;

import java.io.Serializable;

public class ColleagueCircleComment implements Serializable {
    private String content_;
    private String create_time_;
    private String from_id_;
    private String from_mem_name_;
    private String id_;
    private String to_id_;
    /**
     * Unlike its neighbours, this field has no trailing underscore, and its getter and setter keep
     * that spelling, so code that works by name must use to_mem_name.
     */
    private String to_mem_name;

    public ColleagueCircleComment() {
    }

    /**
     * Arguments run id, content, time, sender id, sender name, recipient id, recipient name, which
     * is not the field order. Every one is a String, so swapping two compiles without error and
     * silently misfiles data.
     */
    public ColleagueCircleComment(String id_, String content_, String create_time_, String from_id_, String from_mem_name_, String to_id_, String to_mem_name) {
        this.id_ = id_;
        this.content_ = content_;
        this.create_time_ = create_time_;
        this.from_id_ = from_id_;
        this.from_mem_name_ = from_mem_name_;
        this.to_id_ = to_id_;
        this.to_mem_name = to_mem_name;
    }

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getFrom_id_() {
        return from_id_;
    }

    public String getFrom_mem_name_() {
        return from_mem_name_;
    }

    public String getId_() {
        return id_;
    }

    public String getTo_id_() {
        return to_id_;
    }

    public String getTo_mem_name() {
        return to_mem_name;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setFrom_id_(String from_id_) {
        this.from_id_ = from_id_;
    }

    public void setFrom_mem_name_(String from_mem_name_) {
        this.from_mem_name_ = from_mem_name_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setTo_id_(String to_id_) {
        this.to_id_ = to_id_;
    }

    public void setTo_mem_name(String to_mem_name) {
        this.to_mem_name = to_mem_name;
    }
}
