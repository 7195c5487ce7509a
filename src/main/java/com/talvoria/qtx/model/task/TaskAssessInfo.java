/*
 * Holds an assessment tied to a task through task_id_: eight string fields, each with a getter and
 * a setter. Every value is a String and no setter checks or converts its input, so parsing and
 * validation fall to the code that reads these fields.
 */
package com.talvoria.qtx.model.task;

public class TaskAssessInfo {

    /**
     * All eight fields start as null, and a setter stores whatever string it receives, including
     * null or empty text.
     */
    private String nengli_;
    private String pinglun_;
    private String sudu_;
    private String taidu_;
    /**
     * The link to the owning task is only this string; nothing here checks that the task exists.
     */
    private String task_id_;
    /**
     * Kept as raw text, so ordering or comparing times requires parsing it first.
     */
    private String time_;
    private String xiezuo_;
    private String zhiliang_;

    public String getNengli_() {
        return nengli_;
    }

    public String getPinglun_() {
        return pinglun_;
    }

    public String getSudu_() {
        return sudu_;
    }

    public String getTaidu_() {
        return taidu_;
    }

    public String getTask_id_() {
        return task_id_;
    }

    public String getTime_() {
        return time_;
    }

    public String getXiezuo_() {
        return xiezuo_;
    }

    public String getZhiliang_() {
        return zhiliang_;
    }


    public void setNengli_(String nengli_) {
        this.nengli_ = nengli_;
    }

    public void setPinglun_(String pinglun_) {
        this.pinglun_ = pinglun_;
    }

    public void setSudu_(String sudu_) {
        this.sudu_ = sudu_;
    }

    public void setTaidu_(String taidu_) {
        this.taidu_ = taidu_;
    }

    public void setTask_id_(String task_id_) {
        this.task_id_ = task_id_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public void setXiezuo_(String xiezuo_) {
        this.xiezuo_ = xiezuo_;
    }

    public void setZhiliang_(String zhiliang_) {
        this.zhiliang_ = zhiliang_;
    }
}
