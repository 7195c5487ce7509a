/*
 * Plain record of six String fields, used as the element type of WelfareBean's zjList, with one
 * getter and one setter per field and no other logic.
 */
package com.talvoria.qtx.model.welfare;

public class ZJInfo {

    /**
     * This explicit no-arg constructor is the only one, so every instance starts with all fields
     * null and is filled through the setters.
     */
    public ZJInfo(){}

    private String jp_name_;
    private String jp_type_;
    private String mem_name_;
    /**
     * openid_ is kept as an opaque String; nothing here checks or reformats it.
     */
    private String openid_;
    private String get_time_;
    private String head_pic_;

    public String getGet_time_() {
        return get_time_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getJp_name_() {
        return jp_name_;
    }

    public String getJp_type_() {
        return jp_type_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOpenid_() {
        return openid_;
    }

    public void setGet_time_(String get_time_) {
        this.get_time_ = get_time_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setJp_name_(String jp_name_) {
        this.jp_name_ = jp_name_;
    }

    public void setJp_type_(String jp_type_) {
        this.jp_type_ = jp_type_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOpenid_(String openid_) {
        this.openid_ = openid_;
    }
}
