/*
 * Holds a tag's id, index, name and status, all as strings. Plain getters and setters store them
 * with no checks.
 */
package com.talvoria.qtx.model;

public class TagBean {
    private String id_;

    /**
     * A String, so any ordering done on it elsewhere compares text rather than numbers.
     */
    private String index_;

    private String name_;

    private String status_;

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    public String getName_() {
        return name_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
