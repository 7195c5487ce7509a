/*
 * Data holder for the sign-up view of one activity: the publisher, a count, and a list of PageData
 * rows, with getters and setters only. Nothing ties joinNum to the size of the list, so the two
 * can differ.
 */
package com.talvoria.qtx.model.activity;

import java.util.List;

public class ActivityMemberBean {

    /**
     * 活动发布人
     */
    private String creator_;

    /**
     * 已报名人数（0为无人报名）
     */
    private int joinNum;

    /**
     * 是否报名、报名时间
     */
    private List<PageData> pageData;

    public String getCreator_() {
        return creator_;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public List<PageData> getPageData() {
        return pageData;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setPageData(List<PageData> pageData) {
        this.pageData = pageData;
    }
}
