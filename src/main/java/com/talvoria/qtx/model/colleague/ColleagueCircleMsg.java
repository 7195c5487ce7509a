/*
 * Flat record of one message tied to a colleague-circle entry. It holds the sender's id, name,
 * dept, head picture and from_zhiwei_, the receiver's id, the message text, its type and status,
 * and a share_json_ value. The tsq_ fields repeat in flat form what ColleagueCircleItem and
 * ColleagueCircleFile hold separately (text, type, file name, path, media length and preview
 * image), so one object carries both the message and a copy of the entry's data. Unlike the other
 * types in this package, it does not implement Serializable.
 */
package com.talvoria.qtx.model.colleague;

public class ColleagueCircleMsg {
    private String create_time_;
    private String from_dept_;
    private String from_head_pic_;
    private String from_mem_id_;
    private String from_mem_name_;
    private String from_zhiwei_;
    private String id_;
    /**
     * index_ is an int here, so it defaults to 0 when unset, while ColleagueCircleItem keeps its
     * index_ as a String.
     */
    private int index_;
    private String msg_;
    private String msg_type_;
    /**
     * The field and its accessors keep the spelling revice_, so getRevice_mem_id_ is the name to
     * call.
     */
    private String revice_mem_id_;
    private String share_json_;
    private String status_;
    private String tsq_file_name_;
    private String tsq_file_path_;
    private String tsq_id_;
    private String tsq_media_length_;
    private String tsq_media_preview_img_;
    /**
     * tsq_text and tsq_type have no trailing underscore, unlike the other tsq_ fields, and their
     * accessors keep that spelling.
     */
    private String tsq_text;
    private String tsq_type;

    public String getCreate_time_() {
        return create_time_;
    }

    public String getFrom_dept_() {
        return from_dept_;
    }

    public String getFrom_head_pic_() {
        return from_head_pic_;
    }

    public String getFrom_mem_id_() {
        return from_mem_id_;
    }

    public String getFrom_mem_name_() {
        return from_mem_name_;
    }

    public String getFrom_zhiwei_() {
        return from_zhiwei_;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getMsg_() {
        return msg_;
    }

    public String getMsg_type_() {
        return msg_type_;
    }

    public String getRevice_mem_id_() {
        return revice_mem_id_;
    }

    public String getShare_json_() {
        return share_json_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTsq_file_name_() {
        return tsq_file_name_;
    }

    public String getTsq_file_path_() {
        return tsq_file_path_;
    }

    public String getTsq_id_() {
        return tsq_id_;
    }

    public String getTsq_media_length_() {
        return tsq_media_length_;
    }

    public String getTsq_media_preview_img_() {
        return tsq_media_preview_img_;
    }

    public String getTsq_text() {
        return tsq_text;
    }

    public String getTsq_type() {
        return tsq_type;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setFrom_dept_(String from_dept_) {
        this.from_dept_ = from_dept_;
    }

    public void setFrom_head_pic_(String from_head_pic_) {
        this.from_head_pic_ = from_head_pic_;
    }

    public void setFrom_mem_id_(String from_mem_id_) {
        this.from_mem_id_ = from_mem_id_;
    }

    public void setFrom_mem_name_(String from_mem_name_) {
        this.from_mem_name_ = from_mem_name_;
    }

    public void setFrom_zhiwei_(String from_zhiwei_) {
        this.from_zhiwei_ = from_zhiwei_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setMsg_(String msg_) {
        this.msg_ = msg_;
    }

    public void setMsg_type_(String msg_type_) {
        this.msg_type_ = msg_type_;
    }

    public void setRevice_mem_id_(String revice_mem_id_) {
        this.revice_mem_id_ = revice_mem_id_;
    }

    public void setShare_json_(String share_json_) {
        this.share_json_ = share_json_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTsq_file_name_(String tsq_file_name_) {
        this.tsq_file_name_ = tsq_file_name_;
    }

    public void setTsq_file_path_(String tsq_file_path_) {
        this.tsq_file_path_ = tsq_file_path_;
    }

    public void setTsq_id_(String tsq_id_) {
        this.tsq_id_ = tsq_id_;
    }

    public void setTsq_media_length_(String tsq_media_length_) {
        this.tsq_media_length_ = tsq_media_length_;
    }

    public void setTsq_media_preview_img_(String tsq_media_preview_img_) {
        this.tsq_media_preview_img_ = tsq_media_preview_img_;
    }

    public void setTsq_text(String tsq_text) {
        this.tsq_text = tsq_text;
    }

    public void setTsq_type(String tsq_type) {
        this.tsq_type = tsq_type;
    }
}
