/*
 * Wraps either a settlement info or a settlement detail as one row of a multi-type list, with an
 * isOpen flag for expansion.
 */
package com.telbelix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RuleModel implements MultiItemEntity {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    public RuleModel(KqSettlementInfo kqSettlementInfo) {
        this.kqSettlementInfo = kqSettlementInfo;
    }

    public RuleModel(KqSettlementDetail kqSettlementDetail) {
        this.kqSettlementDetail = kqSettlementDetail;
    }

    /**
     * The type depends only on which field is non-null. A model built from a detail has null info
     * and is TYPE_ITEM. Setting info later, even on such a model, turns it into TYPE_TITLE.
     */
    @Override
    public int getItemType() {
        if (kqSettlementInfo == null) {
            return TYPE_ITEM;
        } else {
            return TYPE_TITLE;
        }
    }

    KqSettlementInfo kqSettlementInfo;
    KqSettlementDetail kqSettlementDetail;
    // 是否展开
    boolean isOpen = false;

    /**
     * isOpen starts false and changes only through setOpen; getItemType ignores it.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public KqSettlementInfo getKqSettlementInfo() {

        return kqSettlementInfo;
    }

    public void setKqSettlementInfo(KqSettlementInfo kqSettlementInfo) {
        this.kqSettlementInfo = kqSettlementInfo;
    }

    public KqSettlementDetail getKqSettlementDetail() {
        return kqSettlementDetail;
    }

    public void setKqSettlementDetail(KqSettlementDetail kqSettlementDetail) {
        this.kqSettlementDetail = kqSettlementDetail;
    }
}
