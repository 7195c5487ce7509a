/*
 * Plain holder for a response with two separate lists of CardCaseNormalItem, myCardList and
 * collectCardList, plus a status and a server time. Nothing here ties the two lists together or
 * checks them.
 */
package com.talvoria.qtx.model.cardcase;

import java.util.List;

public class CardCaseMyResult {
    /**
     * One instance shared by every user, with every field null, so its getters return null lists
     * rather than empty ones. Because the class is mutable, a setter on it affects all users.
     */
    public static final CardCaseMyResult empty = new CardCaseMyResult();
    List<CardCaseNormalItem> collectCardList;
    List<CardCaseNormalItem> myCardList;
    String status;
    Long serTime;

    public List<CardCaseNormalItem> getCollectCardList() {
        return collectCardList;
    }

    public List<CardCaseNormalItem> getMyCardList() {
        return myCardList;
    }

    public Long getSerTime() {
        return serTime;
    }

    public String getStatus() {
        return status;
    }

    public void setCollectCardList(List<CardCaseNormalItem> collectCardList) {
        this.collectCardList = collectCardList;
    }

    public void setMyCardList(List<CardCaseNormalItem> myCardList) {
        this.myCardList = myCardList;
    }

    public void setSerTime(Long serTime) {
        this.serTime = serTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
