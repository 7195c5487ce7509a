/*
 * Holds one entry with create_time_, title_, yw_type_ and yw_id_ strings, an int tot, a groupName,
 * and a flag for whether a group header should be shown. It has accessors only and decides nothing
 * itself.
 */
package com.talvoria.qtx.model.secretary;

public class SecretarySubListBean {
    private String create_time_;
    private String title_;
    private String yw_type_;
    private String yw_id_;
    /**
     * tot is an int and reads as 0 until set.
     */
    private int tot;
    private String groupName;
    /**
     * isNeedShowGroupHeader starts false. Its accessors are isNeedShowGroupHeader() and
     * setNeedShowGroupHeader(); the setter drops the leading "is" of the field name.
     */
    private boolean isNeedShowGroupHeader;

    public String getCreate_time_() {
        return create_time_;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTitle_() {
        return title_;
    }

    public int getTot() {
        return tot;
    }

    public String getYw_id_() {
        return yw_id_;
    }

    public String getYw_type_() {
        return yw_type_;
    }

    public boolean isNeedShowGroupHeader() {
        return isNeedShowGroupHeader;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNeedShowGroupHeader(boolean needShowGroupHeader) {
        isNeedShowGroupHeader = needShowGroupHeader;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setTot(int tot) {
        this.tot = tot;
    }

    public void setYw_id_(String yw_id_) {
        this.yw_id_ = yw_id_;
    }

    public void setYw_type_(String yw_type_) {
        this.yw_type_ = yw_type_;
    }
}
