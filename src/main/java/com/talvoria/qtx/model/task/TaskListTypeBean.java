/*
 * Describes one task list category through six package-private fields: four strings and two ints.
 * The ints default to 0 and the strings to null until set. Nothing ties count to unreadCount, so
 * keeping them consistent is up to the caller.
 */
package com.talvoria.qtx.model.task;

public class TaskListTypeBean {


    /**
     * Package-private, so classes in this package can read it directly without the getter.
     */
    int count;


    String listType;

    String searchText;

    String state;

    String typeText;

    /**
     * Set on its own, separately from count; nothing keeps it at or below count.
     */
    int unreadCount;

    public int getCount() {
        return count;
    }

    public String getListType() {
        return listType;
    }

    public String getSearchText() {
        return searchText;
    }

    public String getState() {
        return state;
    }

    public String getTypeText() {
        return typeText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
