/*
 * Binds ranking rows of two types. Type 0 uses the first-line layout and type 1 the regular row
 * layout, and RewardRankListHolder.initView branches on the same type value.
 */
package com.telbelix.view.reward.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telbelix.model.RewardListRankFormBean;
import com.telbelix.view.reward.holder.RewardRankListHolder;
import com.talvoria.qtx.activity.R;

import java.util.List;

public final class RewardRankListV2Adapter extends BaseMultiItemQuickAdapter<RewardListRankFormBean, RewardRankListHolder> {
    private int tabType;

    public RewardRankListV2Adapter(List<RewardListRankFormBean> list) {
        super(list);
        // These keys must match getItemType of each RewardListRankFormBean. The holder treats 1 as
        // a single entry and any other type as the three-entry first line.
        addItemType(0, R.layout.item_reward_rank_list_firstline_v2);
        addItemType(1, R.layout.item_reward_rank_list_v2);
    }

    public final void setTabType(int i) {
        this.tabType = i;
    }

    @Override
    public void convert(RewardRankListHolder rewardRankListHolder, RewardListRankFormBean rewardListRankFormBean) {
        bindRankItem(rewardRankListHolder, rewardListRankFormBean);
    }

    /**
     * A null holder or item throws a NullPointerException before any binding.
     */
    protected void bindRankItem(RewardRankListHolder helper, RewardListRankFormBean item) {
        if (helper == null) {
            Intrinsics.throwNpe();
        }
        if (item == null) {
            Intrinsics.throwNpe();
        }
        helper.initView(item);
    }
}
