/*
 * Groups two lists of SignIn entries, signInTimeRankList and signInTimeUserRank, with plain
 * accessors; either list is null until set.
 */
package com.talvoria.qtx.model.sign;

import java.util.List;

public class SignInRankInfo {
    private List<SignIn> signInTimeRankList;

    public List<SignIn> getSignInTimeRankList() {
        return signInTimeRankList;
    }

    public void setSignInTimeRankList(List<SignIn> signInTimeRankList) {
        this.signInTimeRankList = signInTimeRankList;
    }

    public List<SignIn> getSignInTimeUserRank() {
        return signInTimeUserRank;
    }

    public void setSignInTimeUserRank(List<SignIn> signInTimeUserRank) {
        this.signInTimeUserRank = signInTimeUserRank;
    }

    /**
     * Declared after its accessors; the setters keep the list reference passed in.
     */
    private List<SignIn> signInTimeUserRank;
}
