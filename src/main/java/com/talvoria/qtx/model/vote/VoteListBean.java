/*
 * Holds one entry of a vote listing as plain data: twelve private fields, each with a getter and
 * setter that store and return the value unchanged, with no validation or derived values. It
 * implements Serializable, so instances can be written and read with Java object serialization.
 * Every field is a String or an int, so serialization needs no custom handling.
 */
package com.talvoria.qtx.model.vote;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and copies serialized earlier then fail to
 * deserialize.
 */
public class VoteListBean implements Serializable {

    private String id_;
    private String tp_qi_id_;
    private String title_;
    private String st_;
    private String et_;
    /**
     * zt_, canyuMembers_ and index_ are ints and read as 0 when never set, while every String
     * field reads as null.
     */
    private int zt_;
    private int canyuMembers_;
    private String show_pic_;
    private String descript_;
    private String result_is_show_;
    /**
     * result_is_show_ and isCanyu_ are kept as Strings rather than booleans, so callers have to
     * compare their text instead of testing them directly.
     */
    private String isCanyu_;
    /**
     * index_ is an int here, while WelfareListItem keeps its index_ as a String.
     */
    private int index_;

    public int getCanyuMembers_() {
        return canyuMembers_;
    }

    public String getDescript_() {
        return descript_;
    }

    public String getEt_() {
        return et_;
    }

    public String getId_() {
        return id_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getIsCanyu_() {
        return isCanyu_;
    }

    public String getResult_is_show_() {
        return result_is_show_;
    }

    public String getShow_pic_() {
        return show_pic_;
    }

    public String getSt_() {
        return st_;
    }

    public String getTitle_() {
        return title_;
    }

    public String getTp_qi_id_() {
        return tp_qi_id_;
    }

    public int getZt_() {
        return zt_;
    }

    public void setCanyuMembers_(int canyuMembers_) {
        this.canyuMembers_ = canyuMembers_;
    }

    public void setDescript_(String descript_) {
        this.descript_ = descript_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setIsCanyu_(String isCanyu_) {
        this.isCanyu_ = isCanyu_;
    }

    public void setResult_is_show_(String result_is_show_) {
        this.result_is_show_ = result_is_show_;
    }

    public void setShow_pic_(String show_pic_) {
        this.show_pic_ = show_pic_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setTp_qi_id_(String tp_qi_id_) {
        this.tp_qi_id_ = tp_qi_id_;
    }

    public void setZt_(int zt_) {
        this.zt_ = zt_;
    }
}
