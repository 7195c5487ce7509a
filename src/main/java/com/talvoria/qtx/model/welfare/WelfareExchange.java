/*
 * Holds one exchange record as fifteen String fields, each with a getter and setter that store and
 * return the value unchanged. Several of its names match fields in Welfare: fl_type_, fl_val_,
 * fl_st_, fl_et_, get_time_ and fl_descript_. No code here converts between the two classes, so
 * any mapping between them is left to callers.
 */
package com.talvoria.qtx.model.welfare;

public class WelfareExchange {

    /**
     * Every field here, including status_ and all the id fields, is a String. An unset field is
     * therefore null rather than 0, and comparisons must be made on text.
     */
    private String id_;
    private String hd_id_;
    private String mem_id_;
    private String fl_type_;
    private String fl_val_;
    /**
     * status_ is stored as given; this class enforces no set of allowed values.
     */
    private String status_;
    private String fl_st_;
    private String fl_et_;
    private String get_time_;
    private String fl_descript_;
    private String jp_id_;
    private String dept_name_;
    /**
     * mem_name_ and head_pic_ share their names with fields of ZJInfo, but the two classes are
     * independent and nothing copies values between them.
     */
    private String mem_name_;
    private String fl_tip_;
    private String head_pic_;

    public String getDept_name_() {
        return dept_name_;
    }

    public String getFl_descript_() {
        return fl_descript_;
    }

    public String getFl_et_() {
        return fl_et_;
    }

    public String getFl_st_() {
        return fl_st_;
    }

    public String getFl_tip_() {
        return fl_tip_;
    }

    public String getFl_type_() {
        return fl_type_;
    }

    public String getFl_val_() {
        return fl_val_;
    }

    public String getGet_time_() {
        return get_time_;
    }

    public String getHd_id_() {
        return hd_id_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getJp_id_() {
        return jp_id_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setFl_descript_(String fl_descript_) {
        this.fl_descript_ = fl_descript_;
    }

    public void setFl_et_(String fl_et_) {
        this.fl_et_ = fl_et_;
    }

    public void setFl_st_(String fl_st_) {
        this.fl_st_ = fl_st_;
    }

    public void setFl_tip_(String fl_tip_) {
        this.fl_tip_ = fl_tip_;
    }

    public void setFl_type_(String fl_type_) {
        this.fl_type_ = fl_type_;
    }

    public void setFl_val_(String fl_val_) {
        this.fl_val_ = fl_val_;
    }

    public void setGet_time_(String get_time_) {
        this.get_time_ = get_time_;
    }

    public void setHd_id_(String hd_id_) {
        this.hd_id_ = hd_id_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setJp_id_(String jp_id_) {
        this.jp_id_ = jp_id_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }
}
