/*
 * Persists one row per message through the Sugar ORM SugarRecord base class, keyed by message id
 * and group id, with two boolean flags. Each boolean defaults to false until set.
 */
package com.talvoria.qtx.model.im;

import com.orm.SugarRecord;

/**
 * Describe: 记录是否@自己
 */
public class AtInfo extends SugarRecord {

    /**msgid**/
    private String msgId;
    /**是否@自己**/
    private boolean isAt;
    /**群id**/
    private String groupId;
    /**数据列表页面是否需要显示**/
    private boolean isListNeedShow;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isAt() {
        return isAt;
    }

    /**
     * The setter is named setAt while the field is isAt, so the JavaBeans property name is "at",
     * not "isAt".
     */
    public void setAt(boolean at) {
        isAt = at;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isListNeedShow() {
        return isListNeedShow;
    }

    /**
     * Same naming pattern: the property is "listNeedShow".
     */
    public void setListNeedShow(boolean listNeedShow) {
        isListNeedShow = listNeedShow;
    }
}
