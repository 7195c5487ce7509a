/*
 * Wraps a single list of ReadList entries, which stays null until set.
 */
package com.talvoria.qtx.model.sign;

import com.talvoria.qtx.model.ReadList;

import java.util.List;

public class UnReadBean {

    private List<ReadList> notReadList;

    public List<ReadList> getNotReadList() {
        return notReadList;
    }

    public void setNotReadList(List<ReadList> notReadList) {
        this.notReadList = notReadList;
    }

    @Override
    public String toString() {
        return "UnReadBean{" +
                "notReadList=" + notReadList +
                '}';
    }
}
