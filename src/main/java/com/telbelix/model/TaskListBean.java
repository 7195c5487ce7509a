/*
 * Holds one task record as private fields, each with a getter and a setter, storing every value as
 * given with no checks or conversions. Only all_num_, new_num_ and time_ are numeric. Every other
 * field, including dates and status values, is kept as a String, so any parsing or comparison is
 * left to callers.
 */
package com.telbelix.model;

public class TaskListBean {
    /**
     * An int that reads 0 until set, so a record never filled in cannot be told apart from one
     * that set 0; new_num_ behaves the same way.
     */
    private int all_num_;
    private String assign_;
    private String assign_name_;
    /**
     * completion_time_, create_time_, end_time_ and finish_time_ are separate strings; nothing
     * here keeps them consistent with each other or with time_.
     */
    private String completion_time_;
    private String create_time_;
    private String creator_id_;
    private String creator_name_;
    private String description_;
    private String end_time_;
    private String finish_time_;
    private String id_;
    private int new_num_;
    /**
     * overdue_, priority_ and status_ are free strings; no set of allowed values is enforced here.
     */
    private String overdue_;
    private String priority_;
    private String status_;
    /**
     * A long, unlike the string time fields, so it defaults to 0 and holds values beyond the int
     * range.
     */
    private long time_;
    private String title_;
    /**
     * Also a plain string; no format is checked.
     */
    private String week_;

    public int getAll_num_() {
        return all_num_;
    }

    public String getAssign_() {
        return assign_;
    }

    public String getAssign_name_() {
        return assign_name_;
    }

    public String getCompletion_time_() {
        return completion_time_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_id_() {
        return creator_id_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public String getDescription_() {
        return description_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public String getFinish_time_() {
        return finish_time_;
    }

    public String getId_() {
        return id_;
    }

    public int getNew_num_() {
        return new_num_;
    }

    public String getOverdue_() {
        return overdue_;
    }

    public String getPriority_() {
        return priority_;
    }

    public String getStatus_() {
        return status_;
    }

    public long getTime_() {
        return time_;
    }

    public String getTitle_() {
        return title_;
    }

    public String getWeek_() {
        return week_;
    }

    public void setAll_num_(int all_num_) {
        this.all_num_ = all_num_;
    }

    public void setAssign_(String assign_) {
        this.assign_ = assign_;
    }

    public void setAssign_name_(String assign_name_) {
        this.assign_name_ = assign_name_;
    }

    public void setCompletion_time_(String completion_time_) {
        this.completion_time_ = completion_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_id_(String creator_id_) {
        this.creator_id_ = creator_id_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public void setDescription_(String description_) {
        this.description_ = description_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }

    public void setFinish_time_(String finish_time_) {
        this.finish_time_ = finish_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setNew_num_(int new_num_) {
        this.new_num_ = new_num_;
    }

    public void setOverdue_(String overdue_) {
        this.overdue_ = overdue_;
    }

    public void setPriority_(String priority_) {
        this.priority_ = priority_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTime_(long time_) {
        this.time_ = time_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setWeek_(String week_) {
        this.week_ = week_;
    }
}
