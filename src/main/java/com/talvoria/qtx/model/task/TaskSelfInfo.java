/*
 * Holds one task's own record: content, creator, several times, id, parent id, title and status
 * fields, plus an int index and a boolean flag. It implements Serializable so it can travel inside
 * a serialized TaskDetail. Every time is kept as raw text, and no setter validates its input.
 * Fields and accessors are partly interleaved, which has no effect on behaviour.
 */
package com.talvoria.qtx.model.task;

import java.io.Serializable;

public class TaskSelfInfo implements  Serializable{


    private String content_;
    /**
     * Times are plain strings, so sorting or comparing them needs parsing first; nothing here
     * checks their format.
     */
    private String create_time_;   //创建时间
    private String creator_;  //创建人openId
    private String et_;  //截至时间
    private String finish_time_; //完成时间
    private String id_; //任务ID
    /**
     * Primitive int, so an unset index reads as 0.
     */
    private int index_;

    /**
     * Setter for isPl, declared above the field it writes, which is legal in Java.
     */
    public void setIsPl(boolean isPl) {
        this.isPl = isPl;
    }

    /**
     * Primitive boolean, so it defaults to false; with the getter named isPl(), JavaBeans
     * introspection sees the property as "pl", while Gson maps by the field name isPl.
     */
    private boolean isPl;

    private String jindu_;
    private String jindu_time_;
    private String jindu_tip_;
    private String jinji_;
    private String modify_time_;
    private String org_id_;

    /**
     * Returns null for a task whose parent was never set.
     */
    public String getParent_id_() {
        return parent_id_;
    }

    public void setParent_id_(String parent_id_) {
        this.parent_id_ = parent_id_;
    }

    /**
     * Holds the id of the parent task as text; nothing here checks that the id refers to an
     * existing task.
     */
    private String parent_id_;  //父ID
    private String st_;
    private String status_;
    private String title_;
    private String zhongyao_;

    /**
     * Shares its name with the field, which Java allows because methods and fields live in
     * separate namespaces.
     */
    public boolean isPl() {
        return isPl;
    }

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getEt_() {
        return et_;
    }

    public String getFinish_time_() {
        return finish_time_;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getJindu_() {
        return jindu_;
    }

    public String getJindu_time_() {
        return jindu_time_;
    }

    public String getJindu_tip_() {
        return jindu_tip_;
    }

    public String getJinji_() {
        return jinji_;
    }

    public String getModify_time_() {
        return modify_time_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getSt_() {
        return st_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTitle_() {
        return title_;
    }

    public String getZhongyao_() {
        return zhongyao_;
    }



    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setFinish_time_(String finish_time_) {
        this.finish_time_ = finish_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    /**
     * Takes a primitive int, so callers cannot clear the index to null; the lowest neutral value
     * is 0.
     */
    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setJindu_(String jindu_) {
        this.jindu_ = jindu_;
    }

    public void setJindu_time_(String jindu_time_) {
        this.jindu_time_ = jindu_time_;
    }

    public void setJindu_tip_(String jindu_tip_) {
        this.jindu_tip_ = jindu_tip_;
    }

    public void setJinji_(String jinji_) {
        this.jinji_ = jinji_;
    }

    public void setModify_time_(String modify_time_) {
        this.modify_time_ = modify_time_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setZhongyao_(String zhongyao_) {
        this.zhongyao_ = zhongyao_;
    }
}
