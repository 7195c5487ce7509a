package com.telbelix.model;

import java.io.Serializable;

/**
 * A dynamic (history) entry of a task (renwu_dynamic_, ms/renwu/dynamic; time_ is the paging key).
 * first and end are set by the list that shows it, for the timeline ends; the fields are public
 * because TaskDetailPagerAdapter.kt sets them as properties.
 */
public class TaskDynamicBean implements Serializable {
    private String type_;
    private String mem_name_;
    private String create_time_;
    private String description_;
    private long time_;
    public boolean first;
    public boolean end;

    public String getCreate_time_() {
        return create_time_;
    }

    public String getDescription_() {
        return description_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public long getTime_() {
        return time_;
    }

    public String getType_() {
        return type_;
    }

    public boolean isEnd() {
        return end;
    }

    public boolean isFirst() {
        return first;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
