/*
 * Stores a code and a name string. It implements Serializable, so instances can be written with
 * Java serialization and passed where a Serializable is required.
 */
package com.talvoria.qtx.model.news;

import java.io.Serializable;

public class NewsTypeBean implements Serializable {

    private String code_;
    private String name_;

    public String getCode_() {
        return code_;
    }

    public String getName_() {
        return name_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }
}
