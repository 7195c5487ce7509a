/*
 * Wraps either a category header or a single TempletMarket row for a multi-type list adapter, with
 * the row kind decided only by whether form_defs_ is null. Both kinds carry id_, name_ and index_,
 * and isShow is a separate flag that the item type ignores.
 */
package com.talvoria.qtx.model.report;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TempletMarketBean implements MultiItemEntity {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    private String id_;
    private String name_;
    private int index_;
    private TempletMarket form_defs_;
    private boolean isShow;

    public TempletMarketBean(String id_, String name_, int index_, TempletMarket form_defs_, boolean isShow) {
        this.id_ = id_;
        this.name_ = name_;
        this.index_ = index_;
        this.form_defs_ = form_defs_;
        this.isShow = isShow;
    }

    public TempletMarket getForm_defs_() {
        return form_defs_;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    /**
     * A null form_defs_ gives TYPE_TITLE (0) and any non-null one gives TYPE_ITEM (1), the reverse
     * of NewReportBean, which tests its title instead; calling setForm_defs_(null) turns an item
     * row into a title row.
     */
    @Override
    public int getItemType() {
        if (form_defs_ == null) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    public String getName_() {
        return name_;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setForm_defs_(TempletMarket form_defs_) {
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

    /**
     * Changing the show flag never changes getItemType.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
