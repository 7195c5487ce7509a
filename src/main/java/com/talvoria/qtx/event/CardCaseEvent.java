/*
 * Pairs a card action (update, delete or insert) with the CardCaseNormalItem it applies to. Both
 * values are set once in the constructor and only read afterwards.
 */
package com.talvoria.qtx.event;

import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

public class CardCaseEvent extends EventBase {
    private CardAction action;
    private CardCaseNormalItem item;

    public CardCaseEvent(CardAction action, CardCaseNormalItem item) {
        this.action = action;
        this.item = item;
    }

    public CardAction getAction() {
        return action;
    }

    public CardCaseNormalItem getItem() {
        return item;
    }

    public enum CardAction {
        UPDATE, DELETE, INSERT
    }
}
