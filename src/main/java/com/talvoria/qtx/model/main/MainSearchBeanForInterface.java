/*
 * Holds one search response as two lists: contacts as DeptMember entries under txl, and group
 * chats under imGroup. Either list stays null until its setter runs.
 */
package com.talvoria.qtx.model.main;

import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.model.im.GroupChatBean;

import java.util.List;

public class MainSearchBeanForInterface {

    private List<DeptMember> txl;
    private List<GroupChatBean> imGroup;

    public List<GroupChatBean> getImGroup() {
        return imGroup;
    }

    public List<DeptMember> getTxl() {
        return txl;
    }

    public void setImGroup(List<GroupChatBean> imGroup) {
        this.imGroup = imGroup;
    }

    public void setTxl(List<DeptMember> txl) {
        this.txl = txl;
    }
}
