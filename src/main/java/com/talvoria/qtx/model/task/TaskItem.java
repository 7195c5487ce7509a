/*
 * Holds one named task-type entry with an id, an int count and a float share, each with plain
 * accessors. Nothing links num to percent; each is set independently.
 */
package com.talvoria.qtx.model.task;

public class TaskItem {

    private String taskName;
    private String taskTypeItemId;


    private int num;
    /**
     * A float with no range check, so whatever value is set is returned unchanged.
     */
    private float percent;


    public int getNum() {
        return num;
    }

    public float getPercent() {
        return percent;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskTypeItemId() {
        return taskTypeItemId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskTypeItemId(String taskTypeItemId) {
        this.taskTypeItemId = taskTypeItemId;
    }
}
