/*
 * Groups a meeting's members by response into three MeetingMember lists and records the creator
 * and admin ids. Nothing keeps the lists apart, so the same member can appear in more than one,
 * and each list is null until set.
 */
package com.talvoria.qtx.model.meeting;

import java.util.List;

public class MeetingMemberBean {
    private String creator_;//会议创建人ID
    private String admin_;//会议主持人ID
    /**
     * The lists are package-private, and the setters store the caller's reference, so edits made
     * elsewhere show up here.
     */
    List<MeetingMember> mtg_m_accept_; // 接受的人员
    List<MeetingMember> mtg_m_reject_;// 拒绝人员
    List<MeetingMember> mtg_m_wait_;// 等待人员

    public String getAdmin_() {
        return admin_;
    }

    public String getCreator_() {
        return creator_;
    }

    public List<MeetingMember> getMtg_m_accept_() {
        return mtg_m_accept_;
    }

    public List<MeetingMember> getMtg_m_reject_() {
        return mtg_m_reject_;
    }

    public List<MeetingMember> getMtg_m_wait_() {
        return mtg_m_wait_;
    }

    public void setAdmin_(String admin_) {
        this.admin_ = admin_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setMtg_m_accept_(List<MeetingMember> mtg_m_accept_) {
        this.mtg_m_accept_ = mtg_m_accept_;
    }

    public void setMtg_m_reject_(List<MeetingMember> mtg_m_reject_) {
        this.mtg_m_reject_ = mtg_m_reject_;
    }

    public void setMtg_m_wait_(List<MeetingMember> mtg_m_wait_) {
        this.mtg_m_wait_ = mtg_m_wait_;
    }
}
