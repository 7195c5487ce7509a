/*
 * Plain holder of thirteen String fields describing one news item's main record, with a getter and
 * setter for each and no other behaviour. Values that look numeric or flag-like, such as
 * click_num_, create_time_, sharable_ and status_, stay as text, so callers must parse or compare
 * them themselves. There is no toString override, so printing an instance, for example inside
 * NewDetailData.toString, shows only the class name and hash.
 */
package com.talvoria.qtx.model;

public class NewsMain {
    private String id_;
    private String title_;
    private String content_;
    /**
     * Kept as text, so comparing directly gives "9".compareTo("10") > 0; parse to a number before
     * sorting by clicks.
     */
    private String click_num_;
    private String mem_name_;
    private String author_name_;
    private String author_dept_name_;
    /**
     * Stored exactly as received; nothing here parses or checks its format.
     */
    private String create_time_;
    private String channel_;
    private String author_id_;
    private String creator_;
    private String sharable_;
    private String status_;

    public String getAuthor_dept_name_() {
        return author_dept_name_;
    }

    public String getAuthor_id_() {
        return author_id_;
    }

    public String getAuthor_name_() {
        return author_name_;
    }

    public String getChannel_() {
        return channel_;
    }

    public String getClick_num_() {
        return click_num_;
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

    public String getId_() {
        return id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getSharable_() {
        return sharable_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setAuthor_dept_name_(String author_dept_name_) {
        this.author_dept_name_ = author_dept_name_;
    }

    public void setAuthor_id_(String author_id_) {
        this.author_id_ = author_id_;
    }

    public void setAuthor_name_(String author_name_) {
        this.author_name_ = author_name_;
    }

    public void setChannel_(String channel_) {
        this.channel_ = channel_;
    }

    public void setClick_num_(String click_num_) {
        this.click_num_ = click_num_;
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

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setSharable_(String sharable_) {
        this.sharable_ = sharable_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }
}
