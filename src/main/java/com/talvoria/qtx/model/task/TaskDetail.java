/*
 * Bundles everything shown for one task: its own record, lists of unread messages, events, files
 * and members, and an int count of sub-tasks. It implements Serializable, so serializing a
 * TaskDetail also serializes every nested object and list. That succeeds only if each list's
 * runtime class and each element type is serializable too.
 */
package com.talvoria.qtx.model.task;

import java.io.Serializable;
import java.util.List;

public class TaskDetail implements Serializable {

    /**
     * Each list field stays null until set; callers iterating them must check for null first.
     */
    private List<NoreadMsg> notReadMsg;
    private List<TaskEventInfo> taskEventInfo;
    private List<TaskFileInfo> taskFileInfo;


    /**
     * Primitive fields aside, this single object carries the task's own data, while the lists
     * carry related records.
     */
    private TaskSelfInfo taskInfo;  //任务信息

    private List<TaskMemInfo> taskMemInfo;  //任务成员信息

    /**
     * Primitive int, so an unset count reads as 0 rather than null.
     */
    private int taskSonNum;  //任务子任务数量


    public List<NoreadMsg> getNotReadMsg() {
        return notReadMsg;
    }

    public List<TaskEventInfo> getTaskEventInfo() {
        return taskEventInfo;
    }

    public List<TaskFileInfo> getTaskFileInfo() {
        return taskFileInfo;
    }

    public TaskSelfInfo getTaskInfo() {
        return taskInfo;
    }

    public List<TaskMemInfo> getTaskMemInfo() {
        return taskMemInfo;
    }

    public int getTaskSonNum() {
        return taskSonNum;
    }

    public void setNotReadMsg(List<NoreadMsg> notReadMsg) {
        this.notReadMsg = notReadMsg;
    }

    public void setTaskEventInfo(List<TaskEventInfo> taskEventInfo) {
        this.taskEventInfo = taskEventInfo;
    }

    public void setTaskFileInfo(List<TaskFileInfo> taskFileInfo) {
        this.taskFileInfo = taskFileInfo;
    }

    public void setTaskInfo(TaskSelfInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setTaskMemInfo(List<TaskMemInfo> taskMemInfo) {
        this.taskMemInfo = taskMemInfo;
    }

    public void setTaskSonNum(int taskSonNum) {
        this.taskSonNum = taskSonNum;
    }



}
