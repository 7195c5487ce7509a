/*
 * Carries eight fields, among them zjList, a list of ZJInfo records. Each field has a plain getter
 * and setter with no checks or derived values.
 */
package com.talvoria.qtx.model.welfare;

import java.util.List;

public class WelfareBean {

    /**
     * is_zj_ and zj_num_ are ints that default to 0. zj_num_ is stored on its own and is not
     * computed from zjList.
     */
    private int is_zj_;
    private String jp_name_;
    private String jp_type_;
    private String jp_val_;
    /**
     * Null until setZjList is called. The getter returns this same list reference, not a copy.
     */
    private List<ZJInfo> zjList;
    private String tip_;
    private int zj_num_;
    private String hd_descript_;

    public int getIs_zj_() {
        return is_zj_;
    }

    public String getJp_name_() {
        return jp_name_;
    }

    public String getJp_type_() {
        return jp_type_;
    }

    public String getJp_val_() {
        return jp_val_;
    }

    public List<ZJInfo> getZjList() {
        return zjList;
    }

    public String getTip_() {
        return tip_;
    }

    public int getZj_num_() {
        return zj_num_;
    }

    public String getHd_descript_() {
        return hd_descript_;
    }

    public void setIs_zj_(int is_zj_) {
        this.is_zj_ = is_zj_;
    }

    public void setJp_name_(String jp_name_) {
        this.jp_name_ = jp_name_;
    }

    public void setJp_type_(String jp_type_) {
        this.jp_type_ = jp_type_;
    }

    public void setJp_val_(String jp_val_) {
        this.jp_val_ = jp_val_;
    }

    public void setZjList(List<ZJInfo> zjList) {
        this.zjList = zjList;
    }

    public void setTip_(String tip_) {
        this.tip_ = tip_;
    }

    public void setZj_num_(int zj_num_) {
        this.zj_num_ = zj_num_;
    }

    public void setHd_descript_(String hd_descript_) {
        this.hd_descript_ = hd_descript_;
    }
}
