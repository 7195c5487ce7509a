/*
 * Holds a snapshot of task counters as eleven plain int properties with getters and setters and no
 * logic. Each category except the late count comes as a pair: a total and a not-read count.
 * Nothing ties the pairs together, so a caller may store a not-read count above its total, or a
 * negative value. Counters that were never set read as 0.
 */
package com.talvoria.qtx.model.task;

public class TaskStatusBean {
    /**
     * Not-read counterpart of allTaskNum. Like every field here, it changes only through its
     * setter and is never derived from the per-category counts.
     */
    private int allTaskNotReadNum;
    private int allTaskNum;
    private int finishTaskNotReadNum;
    private int finishTaskNum;
    /**
     * Stands alone: unlike the other categories, it has no not-read field or accessor.
     */
    private int lateTaskNum;
    private int myAssignTaskNotReadNum;
    private int myAssignTaskNum;
    private int newTaskNotReadNum;
    private int newTaskNum;
    private int todoTaskNotReadNum;
    private int todoTaskNum;

    public int getAllTaskNotReadNum() {
        return this.allTaskNotReadNum;
    }

    public int getAllTaskNum() {
        return this.allTaskNum;
    }

    public int getFinishTaskNotReadNum() {
        return this.finishTaskNotReadNum;
    }

    public int getFinishTaskNum() {
        return this.finishTaskNum;
    }

    public int getLateTaskNum() {
        return this.lateTaskNum;
    }

    public int getMyAssignTaskNotReadNum() {
        return this.myAssignTaskNotReadNum;
    }

    public int getMyAssignTaskNum() {
        return this.myAssignTaskNum;
    }

    public int getNewTaskNotReadNum() {
        return this.newTaskNotReadNum;
    }

    public int getNewTaskNum() {
        return this.newTaskNum;
    }

    public int getTodoTaskNotReadNum() {
        return this.todoTaskNotReadNum;
    }

    public int getTodoTaskNum() {
        return this.todoTaskNum;
    }

    /**
     * Every setter stores the value as given, with no range check, so the caller must keep each
     * not-read count between 0 and its total.
     */
    public void setAllTaskNotReadNum(int allTaskNotReadNum) {
        this.allTaskNotReadNum = allTaskNotReadNum;
    }

    public void setAllTaskNum(int allTaskNum) {
        this.allTaskNum = allTaskNum;
    }

    public void setFinishTaskNotReadNum(int finishTaskNotReadNum) {
        this.finishTaskNotReadNum = finishTaskNotReadNum;
    }

    public void setFinishTaskNum(int finishTaskNum) {
        this.finishTaskNum = finishTaskNum;
    }

    public void setLateTaskNum(int lateTaskNum) {
        this.lateTaskNum = lateTaskNum;
    }

    public void setMyAssignTaskNotReadNum(int myAssignTaskNotReadNum) {
        this.myAssignTaskNotReadNum = myAssignTaskNotReadNum;
    }

    public void setMyAssignTaskNum(int myAssignTaskNum) {
        this.myAssignTaskNum = myAssignTaskNum;
    }

    public void setNewTaskNotReadNum(int newTaskNotReadNum) {
        this.newTaskNotReadNum = newTaskNotReadNum;
    }

    public void setNewTaskNum(int newTaskNum) {
        this.newTaskNum = newTaskNum;
    }

    public void setTodoTaskNotReadNum(int todoTaskNotReadNum) {
        this.todoTaskNotReadNum = todoTaskNotReadNum;
    }

    public void setTodoTaskNum(int todoTaskNum) {
        this.todoTaskNum = todoTaskNum;
    }
}
