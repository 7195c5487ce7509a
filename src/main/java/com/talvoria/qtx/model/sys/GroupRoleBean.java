/*
 * Holds an id, a member count and a name as three strings, read and written through plain
 * accessors.
 */
package com.talvoria.qtx.model.sys;

public class GroupRoleBean {

    private String id_;
    /**
     * Stored as a String, so any arithmetic needs parsing first and must handle null or
     * non-numeric text.
     */
    private String mem_count_;
    private String name_;

    public String getId_() {
        return id_;
    }

    public String getMem_count_() {
        return mem_count_;
    }

    public String getName_() {
        return name_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setMem_count_(String mem_count_) {
        this.mem_count_ = mem_count_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }
}
