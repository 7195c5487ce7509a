/*
 * Holds one event on a task: its creator, time, summary, id and an int count, each with a getter
 * and a setter. It implements Serializable so it can travel inside a serialized TaskDetail. Gson
 * field mapping applies, with id_ pinned by an explicit serialized name.
 */
package com.talvoria.qtx.model.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskEventInfo  implements Serializable {
    private String create_time_;
    private String creator_;
    private String creator_name_;
    /**
     * Primitive int, so Gson leaves it at 0 when the JSON has no such key.
     */
    private int fj_num_;
    private String head_pic_;
    /**
     * Fixes the JSON key to id_ so that Gson still maps it if the Java field is later renamed.
     */
    @SerializedName("id_")
    private String id_;
    private String summary_;

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public int getFj_num_() {
        return fj_num_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getSummary_() {
        return summary_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public void setFj_num_(int fj_num_) {
        this.fj_num_ = fj_num_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setSummary_(String summary_) {
        this.summary_ = summary_;
    }
}
