/*
 * Binds reward list rows. Each row's RewardListItem goes to its RewardListHolder, which fills in
 * the views itself; the row layout id comes from the constructor.
 */
package com.telbelix.view.reward.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.model.RewardListItem;
import com.telbelix.view.reward.holder.RewardListHolder;

import java.util.List;

public final class RewardListV2Adapter extends BaseQuickAdapter<RewardListItem, RewardListHolder> {
    private int tabType;

    public RewardListV2Adapter(int i, List<RewardListItem> list) {
        super(i, list);
    }

    public final void setTabType(int i) {
        this.tabType = i;
    }

    @Override
    public void convert(RewardListHolder rewardListHolder, RewardListItem rewardListItem) {
        bindItem(rewardListHolder, rewardListItem);
    }

    /**
     * Throws a NullPointerException when either the holder or the item is null; otherwise all
     * binding is delegated to helper.initView.
     */
    protected void bindItem(RewardListHolder helper, RewardListItem item) {
        if (helper == null) {
            Intrinsics.throwNpe();
        }
        if (item == null) {
            Intrinsics.throwNpe();
        }
        helper.initView(item);
    }
}
