/*
 * Holds one entry of a welfare activity list: String fields plus zj_num_, and realState, a
 * CouponDialog.STATE kept beside them. Two helpers split hd_descript_ at its first semicolon.
 * getHdFirstWelfareType returns the text before it and getHdDescriptionForShow the text after it.
 * Both return the whole text when there is no semicolon or when the semicolon is the first
 * character.
 */
package com.talvoria.qtx.model.welfare;

import com.talvoria.qtx.custom.widget.coupon.CouponDialog;

public class WelfareListItem {

    private String hd_id_;
    private String hd_type_;
    private String hd_st_;
    private String hd_et_;
    private String hd_descript_;
    private String status_;
    private String get_time_;
    private String index_;
    private String tip_;
    /**
     * zj_num_ is the only int field; index_ and server_time_ are Strings like the rest.
     */
    private int zj_num_;
    private String server_time_;
    //自己设置的
    private CouponDialog.STATE realState;

    public String getGet_time_() {
        return get_time_;
    }

    /**
     * 去掉返回数据中的类型描述
     * @return
     */
    public String getHdDescriptionForShow(){
        // Requires hd_descript_ to be set, because indexOf is called on it directly. Only the
        // first separator is removed: "A;B;C" gives "B;C". "A" and ";B" come back unchanged,
        // because the check needs an index above 0.
        String descrStr = getHd_descript_();
        if(descrStr.indexOf(";") > 0){
            descrStr = descrStr.substring(descrStr.indexOf(";")+1);
        }
        return descrStr;
    }

    /**
     * 获取第一个分号之前的类型描述
     * @return String 类型
     */
    public String getHdFirstWelfareType(){
        // Has the same precondition as the method above. "A;B;C" gives "A", and text with no
        // semicolon is returned whole. ";B" is returned as is rather than as an empty string.
        String descrStr = getHd_descript_();
        if(descrStr.indexOf(";") > 0){
            descrStr = descrStr.substring(0,descrStr.indexOf(";"));
        }
        return descrStr;
    }

    public String getHd_descript_() {
        return hd_descript_;
    }

    public String getHd_et_() {
        return hd_et_;
    }

    public String getHd_id_() {
        return hd_id_;
    }

    public String getHd_st_() {
        return hd_st_;
    }

    public String getHd_type_() {
        return hd_type_;
    }

    public String getIndex_() {
        return index_;
    }

    public CouponDialog.STATE getRealState() {
        return realState;
    }

    public String getServer_time_() {
        return server_time_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTip_() {
        return tip_;
    }

    public int getZj_num_() {
        return zj_num_;
    }

    public void setGet_time_(String get_time_) {
        this.get_time_ = get_time_;
    }

    public void setHd_descript_(String hd_descript_) {
        this.hd_descript_ = hd_descript_;
    }

    public void setHd_et_(String hd_et_) {
        this.hd_et_ = hd_et_;
    }

    public void setHd_id_(String hd_id_) {
        this.hd_id_ = hd_id_;
    }

    public void setHd_st_(String hd_st_) {
        this.hd_st_ = hd_st_;
    }

    public void setHd_type_(String hd_type_) {
        this.hd_type_ = hd_type_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setRealState(CouponDialog.STATE realState) {
        this.realState = realState;
    }

    public void setServer_time_(String server_time_) {
        this.server_time_ = server_time_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTip_(String tip_) {
        this.tip_ = tip_;
    }

    public void setZj_num_(int zj_num_) {
        this.zj_num_ = zj_num_;
    }
}
