/*
 * Delivers one MemberInfoInSameOrg.SameOrgInfoBean to receivers. The bean reference is kept as it
 * was passed in and returned unchanged by getInfo.
 */
package com.talvoria.qtx.event;

import com.talvoria.qtx.model.user.MemberInfoInSameOrg;

public class SameOrgMemberEvent extends EventBase {
    MemberInfoInSameOrg.SameOrgInfoBean info;

    public SameOrgMemberEvent(MemberInfoInSameOrg.SameOrgInfoBean info) {
        this.info = info;
    }

    public MemberInfoInSameOrg.SameOrgInfoBean getInfo() {
        return info;
    }
}
