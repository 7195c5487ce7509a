/*
 * Gathers one item's detail: String fields, one boolean flag, a BidderInfo object, and three lists
 * of the sibling types JoinInfo, RewardFile and RewardMem. It only stores what its setters
 * receive, and its getters return those same references. A list obtained from getFile, getJoin or
 * getJoinInfo is therefore the list held here, and changing it changes this object.
 */
package com.talvoria.qtx.model.reward;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the objects in bidderInfo, joinInfo,
 * file and join must be serializable when this object is serialized; JoinInfo, RewardFile and
 * RewardMem implement Serializable. No serialVersionUID is declared, so Java derives one from the
 * class structure, and adding or removing a member changes that value.
 */
public class RewardDetail implements Serializable{

    private BidderInfo bidderInfo; //竞标人信息
    private String beizhu_; //备注
    private String create_time_; //创建时间
    private String creator_; //创建人
    private String dept_name_; //部门
    private String et_; //结束时间
    private String id; //主键
    private String mem_name_;

    private String title_; //标题
    private String win_bid_time_; //中标时间
    private String zhiwei_; //职务

    private String status_; //状态

    private String joinId;
    /**
     * isOver starts false. Its accessors are isOver() and setOver(), following the JavaBeans
     * boolean pattern rather than the field name.
     */
    private boolean isOver;
    /**
     * There are three separate lists: joinInfo holds JoinInfo records, file holds RewardFile
     * entries and join holds RewardMem entries. Each is null until it is set.
     */
    private List<JoinInfo> joinInfo;

    private List<RewardFile> file;

    private List<RewardMem> join;

    private String tip_;

    public String getBeizhu_() {
        return beizhu_;
    }

    public BidderInfo getBidderInfo() {
        return bidderInfo;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getDept_name_() {
        return dept_name_;
    }

    public String getEt_() {
        return et_;
    }

    public List<RewardFile> getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public List<RewardMem> getJoin() {
        return join;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getTip_() {
        return tip_;
    }

    public String getTitle_() {
        return title_;
    }

    public String getWin_bid_time_() {
        return win_bid_time_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setBeizhu_(String beizhu_) {
        this.beizhu_ = beizhu_;
    }

    public void setBidderInfo(BidderInfo bidderInfo) {
        this.bidderInfo = bidderInfo;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setFile(List<RewardFile> file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoin(List<RewardMem> join) {
        this.join = join;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setTip_(String tip_) {
        this.tip_ = tip_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setWin_bid_time_(String win_bid_time_) {
        this.win_bid_time_ = win_bid_time_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getJoinId() {
        return joinId;
    }

    public List<JoinInfo> getJoinInfo() {
        return joinInfo;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public void setJoinInfo(List<JoinInfo> joinInfo) {
        this.joinInfo = joinInfo;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }
}
