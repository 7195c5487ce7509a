package com.telbelix.reward;

import com.telbelix.model.RewardListRankItem;

import java.util.List;

import com.e.b.c.a_2;

/**
 * Supplies the List<? extends RewardListRankItem> type for parsing the ranking. Only this package
 * can create it.
 */
public final class RewardRankItemListToken extends a_2<List<? extends RewardListRankItem>> {
    RewardRankItemListToken() {
    }
}
