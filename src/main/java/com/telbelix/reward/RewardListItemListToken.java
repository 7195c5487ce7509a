package com.telbelix.reward;

import com.telbelix.model.RewardListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a List of RewardListItem (or subtype) elements, used by RewardListPresenter.
 */
public final class RewardListItemListToken extends TypeToken<List<? extends RewardListItem>> {
    RewardListItemListToken() {
    }
}
