package com.telbelix.reward;

import com.telbelix.model.RewardListItem;

import java.util.List;

import com.e.b.c.a_2;

/**
 * Supplies the List<? extends RewardListItem> type for parsing the task list. Only this package
 * can create it.
 */
public final class RewardListItemListToken extends a_2<List<? extends RewardListItem>> {
    RewardListItemListToken() {
    }
}
