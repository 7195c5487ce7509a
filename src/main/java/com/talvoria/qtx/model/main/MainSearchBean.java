/*
 * Represents one row of a mixed search result list: a section title, a company name, a load-more
 * marker, a group chat, or a contact. The row kind is not stored; getItemType derives it from
 * which fields are non-null. Construct each row with null for the fields that should not decide
 * its kind.
 */
package com.talvoria.qtx.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.model.im.GroupChatBean;

public class MainSearchBean implements MultiItemEntity {

    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_CONTACT_ITEM = 2;
    public static final int ITEM_TYPE_GROUP_ITEM = 3;
    public static final int ITEM_TYPE_COMPANYNAME = 4;
    public static final int ITEM_TYPE_LOADMORE = 5;
    public static final String MORE_TXL = "txl_more";
    public static final String MORE_GROUP = "group_more";

    /**
     * The constructor does not set it and getItemType does not read it; only setSearchStr assigns
     * it.
     */
    private String searchStr;
    private String title;
    private String companyName;
    private String showMore;
    private DeptMember deptMember;
    private GroupChatBean groupChatBean;

    /**
     * Any non-null title, companyName or showMore outranks the payload objects, so a contact or
     * group row needs all three passed as null.
     */
    public MainSearchBean(String title, String companyName, String showMore, DeptMember deptMember,
                          GroupChatBean groupChatBean) {
        this.title = title;
        this.companyName = companyName;
        this.showMore = showMore;
        this.deptMember = deptMember;
        this.groupChatBean = groupChatBean;
    }

    public String getCompanyName() {
        return companyName;
    }

    public DeptMember getDeptMember() {
        return deptMember;
    }

    public GroupChatBean getGroupChatBean() {
        return groupChatBean;
    }

    @Override
    public int getItemType() {
        if (title != null) {
            return ITEM_TYPE_TITLE;
        }
        // Checked before showMore, so a bean with companyName "A" and showMore both set still
        // reports 4.
        if (companyName != null) {
            return ITEM_TYPE_COMPANYNAME;
        }
        if (showMore != null) {
            return ITEM_TYPE_LOADMORE;
        }
        if (groupChatBean != null) {
            return ITEM_TYPE_GROUP_ITEM;
        }
        return ITEM_TYPE_CONTACT_ITEM;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public String getShowMore() {
        return showMore;
    }

    public String getTitle() {
        return title;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeptMember(DeptMember deptMember) {
        this.deptMember = deptMember;
    }

    public void setGroupChatBean(GroupChatBean groupChatBean) {

    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
