/*
 * Pairs a task type identifier with its text, and toString prints both in quotes.
 */
package com.talvoria.qtx.model.task;

public class TaskTypeBean {
    /**
     * Package-private, so other classes in this package can read or write it without the
     * accessors.
     */
    String typeId;
    String typeText;

    public String getTypeId() {
        return this.typeId;
    }

    public String getTypeText() {
        return this.typeText;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String toString() {
        return "TaskTypeBean{typeId='" + this.typeId + '\'' + ", typeText='" + this.typeText + '\'' + '}';
    }
}
