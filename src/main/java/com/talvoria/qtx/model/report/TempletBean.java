/*
 * Holds one category: id, name, an int ordering index and a list of TempletMarket form
 * definitions. form_defs_ is null until set. TempletMarketBean uses the same field name for a
 * single TempletMarket, so the two must not be confused when moving data between them.
 */
package com.talvoria.qtx.model.report;

import java.util.List;

public class TempletBean {

    private String                id_;
    private int                   index_;
    private String                name_;
    private List<TempletMarket> form_defs_;

    public List<TempletMarket> getForm_defs_() {
        return form_defs_;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getName_() {
        return name_;
    }

    public void setForm_defs_(List<TempletMarket> form_defs_) {
        this.form_defs_ = form_defs_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }
}
