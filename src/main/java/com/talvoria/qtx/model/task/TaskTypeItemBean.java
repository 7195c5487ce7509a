/*
 * Holds one task type entry, made of an id, a name and an int count, with accessors and a toString
 * for logging.
 */
package com.talvoria.qtx.model.task;

public class TaskTypeItemBean {
    private int num;
    private String taskName;
    private String taskTypeItemId;

    public int getNum() {
        return this.num;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public String getTaskTypeItemId() {
        return this.taskTypeItemId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskTypeItemId(String taskTypeItemId) {
        this.taskTypeItemId = taskTypeItemId;
    }

    public String toString() {
        // Prints the id first, then num, then the name. A null string appears as the text null
        // inside the quotes.
        return "TaskTypeItemBean{taskTypeItemId='" + this.taskTypeItemId + '\'' + ", num=" + this.num + ", taskName='" + this.taskName + '\'' + '}';
    }
}
