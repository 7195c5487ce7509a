/*
 * Holds one meeting comment as nine plain strings, with field access and no other behaviour;
 * parsing the time or interpreting the status is left to callers.
 */
package com.talvoria.qtx.model.meeting;

public class MeetingComment {
    private String id_;
    private String mtg_id_;
    private String msg_;
    private String time_;
    private String mem_id_;
    private String status_;
    private String mem_name_;
    private String mem_head_pic_;
    private String userid_;


    /**
     *
     * @param id_评论ID
     * @param mtg_id_会议ID
     * @param msg_评论内容
     * @param time_评论时间
     * @param mem_id_评论人ID
     * @param status_评论状态
     * @param mem_name_评论人名字
     * @param mem_head_pic_评论人头像
     * @param userid_评论人userid
     */
    public  MeetingComment(String id_, String mtg_id_, String msg_,String time_,
                               String mem_id_, String status_, String mem_name_,
                               String mem_head_pic_, String userid_){
        // All nine parameters are String and positional, so two arguments passed in the wrong
        // order still compile and land in the wrong fields. Nothing is checked, trimmed or
        // defaulted, so nulls are stored as given.
        this.id_=id_;
        this.mtg_id_=mtg_id_;
        this.msg_=msg_;
        this.time_=time_;
        this.mem_id_=mem_id_;
        this.status_=status_;
        this.mem_name_=mem_name_;
        this.mem_head_pic_=mem_head_pic_;
        this.userid_=userid_;
    }



    public String getId_() {
        return id_;
    }

    public String getMem_head_pic_() {
        return mem_head_pic_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getMsg_() {
        return msg_;
    }

    public String getMtg_id_() {
        return mtg_id_;
    }

    /**
     * The status is a raw string, so compare it with String.equals rather than ==.
     */
    public String getStatus_() {
        return status_;
    }

    /**
     * Returns the time exactly as it was given; no format is enforced here, so sorting or display
     * code must parse it itself.
     */
    public String getTime_() {
        return time_;
    }

    public String getUserid_() {
        return userid_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setMem_head_pic_(String mem_head_pic_) {
        this.mem_head_pic_ = mem_head_pic_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setMsg_(String msg_) {
        this.msg_ = msg_;
    }

    public void setMtg_id_(String mtg_id_) {
        this.mtg_id_ = mtg_id_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public void setUserid_(String userid_) {
        this.userid_ = userid_;
    }
}
