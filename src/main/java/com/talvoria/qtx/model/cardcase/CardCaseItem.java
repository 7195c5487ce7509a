/*
 * Wraps a CardCaseNormalItem as a row of a sectioned list, or makes a header row that carries only
 * a title string.
 */
package com.talvoria.qtx.model.cardcase;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CardCaseItem extends SectionEntity<CardCaseNormalItem> {
    public CardCaseItem(CardCaseNormalItem t) {
        super(t);
    }

    public CardCaseItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Returns the wrapped entry; for rows built with the header constructor the library leaves t
     * unset, so this returns null.
     */
    public CardCaseNormalItem getCardCaseNormalItem() {
        return t;
    }
}
