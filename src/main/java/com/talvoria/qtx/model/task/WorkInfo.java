/*
 * Holds five int counters for a work summary, with plain accessors and no logic. Counters that
 * were never set read as 0, and the setters accept any value, negatives included.
 */
package com.talvoria.qtx.model.task;

public class WorkInfo {
    /**
     * Several names match fields in TaskStatusBean, but nothing here copies or syncs them; myJf
     * has no counterpart there.
     */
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

    public void setAllTaskNum(int allTaskNum) {
        this.allTaskNum = allTaskNum;
    }

    public void setFinishTaskNum(int finishTaskNum) {
        this.finishTaskNum = finishTaskNum;
    }

    public void setMyAssignTaskNum(int myAssignTaskNum) {
        this.myAssignTaskNum = myAssignTaskNum;
    }

    public void setMyJf(int myJf) {
        this.myJf = myJf;
    }

    public void setTodoTaskNum(int todoTaskNum) {
        this.todoTaskNum = todoTaskNum;
    }
}
