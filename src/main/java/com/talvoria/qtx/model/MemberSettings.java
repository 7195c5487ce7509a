/*
 * Sugar ORM record for one member's settings: a member id plus five flag values, all stored as
 * strings. The is-prefixed getters return those raw strings rather than booleans, so callers must
 * compare the text themselves. toString prints all six fields.
 */
package com.talvoria.qtx.model;

import com.orm.SugarRecord;

public class MemberSettings extends SugarRecord {
    private String mem_id_;
    private String is_record_track_;
    private String is_open_contact_;
    private String is_open_job_;
    private String auto_clock_in_out_;
    private String work_madman_;

    public String getMem_id_() {
        return mem_id_;
    }

    /**
     * Returns the stored string, possibly null; nothing here maps it to true or false, and the
     * same holds for the other is-style getters.
     */
    public String isAuto_clock_in_out_() {
        return auto_clock_in_out_;
    }

    public String isWork_madman_() {
        return work_madman_;
    }

    public String is_open_contact_() {
        return is_open_contact_;
    }

    public String is_open_job_() {
        return is_open_job_;
    }

    public String is_record_track_() {
        return is_record_track_;
    }

    public void setAuto_clock_in_out_(String auto_clock_in_out_) {
        this.auto_clock_in_out_ = auto_clock_in_out_;
    }

    public void setIs_open_contact_(String is_open_contact_) {
        this.is_open_contact_ = is_open_contact_;
    }

    public void setIs_open_job_(String is_open_job_) {
        this.is_open_job_ = is_open_job_;
    }

    public void setIs_record_track_(String is_record_track_) {
        this.is_record_track_ = is_record_track_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setWork_madman_(String work_madman_) {
        this.work_madman_ = work_madman_;
    }

    @Override
    public String toString() {
        // Values are printed without quotes, so a null field and the literal text "null" look
        // identical in the output.
        return "MemberSettings{" +
                "mem_id_=" + mem_id_ +
                ", is_record_track_=" + is_record_track_ +
                ", is_open_contact_=" + is_open_contact_ +
                ", is_open_job_=" + is_open_job_ +
                ", auto_clock_in_out_=" + auto_clock_in_out_ +
                ", work_madman_=" + work_madman_ +
                '}';
    }
}
