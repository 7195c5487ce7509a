/*
 * Holds one notice tag's id, index, name and status as Strings, and implements Serializable so
 * instances can go wherever Java serialization is required.
 */
package com.talvoria.qtx.model;

import java.io.Serializable;

public class NoticeTagBean implements Serializable {
    private String id_;
    /**
     * A String, so ordering tags by it compares text: "10" sorts before "9" unless parsed first.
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
