/*
 * Holds one news entry. The constructor fills ten of its twelve fields, and the header string and
 * the show flag are left to their setters. Every value is a String except index_, an int, and
 * isShow, a boolean.
 */
package com.talvoria.qtx.model.news;

public class NewsDataBean {

    private String  channel_;
    private String  click_num_;
    private String  create_time_;
    private String  id_;
    private int     index_;
    private String  mem_name_;
    private String  title_;
    /**
     * isShow is not set by the constructor, so every new instance starts with it false until
     * setShow is called.
     */
    private boolean isShow;
    /**
     * isRead is held as a String rather than a boolean, so callers must compare its text; it holds
     * whatever the constructor was given, possibly null.
     */
    private String  isRead;
    private String  onePic;
    private String plNum;
    //标题字符
    private String  header;

    /**
     * Arguments come in a different order from the field declarations (id_, title_, create_time_,
     * index_, mem_name_, channel_, click_num_, isRead, onePic, plNum), and most are Strings, so
     * two swapped string arguments still compile.
     */
    public NewsDataBean(String id_, String title_, String create_time_, int index_, String mem_name_, String channel_, String click_num_, String isRead, String onePic, String plNum) {
        this.id_ = id_;
        this.title_ = title_;
        this.create_time_ = create_time_;
        this.index_ = index_;
        this.mem_name_ = mem_name_;
        this.channel_ = channel_;
        this.click_num_ = click_num_;
        this.isRead = isRead;
        this.onePic = onePic;
        this.plNum = plNum;
    }

    public String getChannel_() {
        return channel_;
    }

    public String getClick_num_() {
        return click_num_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getHeader() {
        return header;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOnePic() {
        return onePic;
    }

    public String getPlNum() {
        return plNum;
    }

    public String getTitle_() {
        return title_;
    }

    /**
     * The boolean pair isShow and setShow names the bean property show, not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setChannel_(String channel_) {
        this.channel_ = channel_;
    }

    public void setClick_num_(String click_num_) {
        this.click_num_ = click_num_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOnePic(String onePic) {
        this.onePic = onePic;
    }

    public void setPlNum(String plNum) {
        this.plNum = plNum;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }
}
