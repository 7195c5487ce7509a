/*
 * Groups three lists of InviteList, UserOrgLog and WaitJoin entries behind getters and setters.
 * Unlike InviteList, this holder is not Parcelable, and each list stays null until its setter is
 * called.
 */
package com.talvoria.qtx.model.user;

import java.util.List;

public class MyMessageBean {

    private List<InviteList> inviteList;
    private List<UserOrgLog> userOrgLog;
    private List<WaitJoin> waitJoin;

    public MyMessageBean() {

    }

    public List<InviteList> getInviteList() {
        return inviteList;
    }

    public List<UserOrgLog> getUserOrgLog() {
        return userOrgLog;
    }

    public List<WaitJoin> getWaitJoin() {
        return waitJoin;
    }

    public void setInviteList(List<InviteList> inviteList) {
        this.inviteList = inviteList;
    }

    public void setUserOrgLog(List<UserOrgLog> userOrgLog) {
        this.userOrgLog = userOrgLog;
    }

    public void setWaitJoin(List<WaitJoin> waitJoin) {
        this.waitJoin = waitJoin;
    }

}
