/*
 * A mutable bean describing a group chat: id, name, organization id, logo, topic type and topic
 * id, all as strings. MainSearchBean carries one as a group search row, and
 * MainSearchBeanForInterface holds a list of them. Any field not set reads as null.
 */
package com.talvoria.qtx.model.im;

public class GroupChatBean {

    private String groupid;
    private String groupname;
    private String orgId;
    private String groupLogo;
    private String topicType;
    private String topicId;

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    @Override
    public String toString() {
        return "GroupChatBean{" +
                "groupid='" + groupid + '\'' +
                ", groupname='" + groupname + '\'' +
                ", orgId='" + orgId + '\'' +
                ", groupLogo='" + groupLogo + '\'' +
                ", topicType='" + topicType + '\'' +
                ", topicId='" + topicId + '\'' +
                '}';
    }
}
