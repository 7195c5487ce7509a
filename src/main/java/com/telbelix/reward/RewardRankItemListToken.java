package com.telbelix.reward;

import com.telbelix.model.RewardListRankItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a List of RewardListRankItem elements, used by RewardRankPresenter to parse
 * rankings.
 */
public final class RewardRankItemListToken extends TypeToken<List<? extends RewardListRankItem>> {
    RewardRankItemListToken() {
    }
}
