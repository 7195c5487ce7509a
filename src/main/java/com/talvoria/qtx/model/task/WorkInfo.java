package com.talvoria.qtx.model.task;

/**
 * Five int counters, and any counter that is not set reads as 0. It has no not-read counts, unlike
 * TaskStatusBean. Nothing here checks that the counts agree with each other.
 */
public class WorkInfo {
    private int allTaskNum;
    private int finishTaskNum;
    private int myAssignTaskNum;
    private int myJf;
    private int todoTaskNum;

    public int getAllTaskNum() {
        return this.allTaskNum;
    }

    public int getFinishTaskNum() {
        return this.finishTaskNum;
    }

    public int getMyAssignTaskNum() {
        return this.myAssignTaskNum;
    }

    public int getMyJf() {
        return this.myJf;
    }

    public int getTodoTaskNum() {
        return this.todoTaskNum;
    }

    public void setAllTaskNum(int allTaskNum2) {
        this.allTaskNum = allTaskNum2;
    }

    public void setFinishTaskNum(int finishTaskNum2) {
        this.finishTaskNum = finishTaskNum2;
    }

    public void setMyAssignTaskNum(int myAssignTaskNum2) {
        this.myAssignTaskNum = myAssignTaskNum2;
    }

    public void setMyJf(int myJf2) {
        this.myJf = myJf2;
    }

    public void setTodoTaskNum(int todoTaskNum2) {
        this.todoTaskNum = todoTaskNum2;
    }
}
