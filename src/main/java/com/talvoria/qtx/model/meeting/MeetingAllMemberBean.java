/*
 * Holds two lists of MeetingMember for one meeting; setters store the caller's list and getters
 * return it, so both sides share one list, and either list is null until set.
 */
package com.talvoria.qtx.model.meeting;

import java.util.List;

public class MeetingAllMemberBean {
    List<MeetingMember> mtg_m_cp_;// 出席人员
    List<MeetingMember> mtg_m_cy_;// 参与人员

    public List<MeetingMember> getMtg_m_cp_() {
        return mtg_m_cp_;
    }

    public List<MeetingMember> getMtg_m_cy_() {
        return mtg_m_cy_;
    }

    public void setMtg_m_cp_(List<MeetingMember> mtg_m_cp_) {
        this.mtg_m_cp_ = mtg_m_cp_;
    }

    public void setMtg_m_cy_(List<MeetingMember> mtg_m_cy_) {
        this.mtg_m_cy_ = mtg_m_cy_;
    }
}
