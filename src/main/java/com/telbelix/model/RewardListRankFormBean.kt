/*
 * Groups up to three rank entries into one multi-type list item.
 */
package com.telbelix.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RewardListRankFormBean(
    val rewardListRankItem01: RewardListRankItem?,
    val rewardListRankItem02: RewardListRankItem?,
    val rewardListRankItem03: RewardListRankItem?
) : MultiItemEntity {
    override fun getItemType(): Int {
        // Returns 0 when the second entry is present, otherwise 1, whatever the others hold.
        return if (rewardListRankItem02 != null) 0 else 1
    }

}
