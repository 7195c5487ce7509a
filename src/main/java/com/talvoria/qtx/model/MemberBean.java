/*
 * Pairs two lists of WaitMemberBean, applyJoin and newJoin; the constructor sets both, and setters
 * can replace either later.
 */
package com.talvoria.qtx.model;

import java.util.List;

public class MemberBean {

   List<WaitMemberBean> applyJoin;
   List<WaitMemberBean> newJoin;

    /**
     * The first argument becomes applyJoin and the second newJoin; both lists are stored as given,
     * not copied.
     */
    public MemberBean(List<WaitMemberBean> nowMember, List<WaitMemberBean> force) {
        this.applyJoin=nowMember;
        this.newJoin=force;
    }

    public List<WaitMemberBean> getApplyJoin() {
        return applyJoin;
    }

    public List<WaitMemberBean> getNewJoin() {
        return newJoin;
    }

    public void setApplyJoin(List<WaitMemberBean> applyJoin) {
        this.applyJoin = applyJoin;
    }

    public void setNewJoin(List<WaitMemberBean> newJoin) {
        this.newJoin = newJoin;
    }
}
