/*
 * Plain holder for one response: a status, a server time, an orgid and a list of
 * CardCaseNormalItem entries. It only stores and returns references, with no checks or conversion.
 */
package com.talvoria.qtx.model.cardcase;

import java.util.List;

public class CardCaseCompanyResult {
    /**
     * One instance shared by every user, with every field null. The class is mutable, so a setter
     * called on it changes what every other holder of empty sees.
     */
    public static final CardCaseCompanyResult empty = new CardCaseCompanyResult();
    String status;
    Long serTime;
    List<CardCaseNormalItem> orgCardList;
    String orgid;

    public List<CardCaseNormalItem> getOrgCardList() {
        return orgCardList;
    }

    public String getOrgid() {
        return orgid;
    }

    public Long getSerTime() {
        return serTime;
    }

    public String getStatus() {
        return status;
    }

    public void setOrgCardList(List<CardCaseNormalItem> orgCardList) {
        this.orgCardList = orgCardList;
    }

    public void setOrgId(String orgid) {
        this.orgid = orgid;
    }

    public void setSerTime(Long serTime) {
        this.serTime = serTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
