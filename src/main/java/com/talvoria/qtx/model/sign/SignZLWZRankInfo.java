/*
 * Pairs two lists of ZlwzUserRank entries behind plain getters and setters. Both lists stay null
 * until set, and nothing checks one list against the other.
 */
package com.talvoria.qtx.model.sign;

import java.util.List;

public class SignZLWZRankInfo {

    private List<ZlwzUserRank> zlwzRankList;

    /**
     * Same element type as zlwzRankList, but held and set separately from it.
     */
    private List<ZlwzUserRank> zlwzUserRank;


    public List<ZlwzUserRank> getZlwzRankList() {
        return zlwzRankList;
    }

    public List<ZlwzUserRank> getZlwzUserRank() {
        return zlwzUserRank;
    }

    public void setZlwzRankList(List<ZlwzUserRank> zlwzRankList) {
        this.zlwzRankList = zlwzRankList;
    }

    public void setZlwzUserRank(List<ZlwzUserRank> zlwzUserRank) {
        this.zlwzUserRank = zlwzUserRank;
    }
}
