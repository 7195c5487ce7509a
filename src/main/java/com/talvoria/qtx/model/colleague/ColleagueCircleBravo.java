/*
 * Serializable record of three strings, mem_id_, mem_name_ and create_time_. ColleagueCircleItem
 * keeps a list of these in zans.
 */
package com.talvoria.qtx.model.colleague;

import java.io.Serializable;

public class ColleagueCircleBravo implements Serializable {
    String create_time_;
    String mem_id_;
    String mem_name_;

    public ColleagueCircleBravo() {
    }

    /**
     * Parameters run id, time, name, which differs from the field order. All three are Strings, so
     * a swapped call still compiles.
     */
    public ColleagueCircleBravo(String mem_id_, String create_time_, String mem_name_) {
        this.mem_id_ = mem_id_;
        this.create_time_ = create_time_;
        this.mem_name_ = mem_name_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }
}
