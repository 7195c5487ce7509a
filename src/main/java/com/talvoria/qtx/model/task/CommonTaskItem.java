/*
 * Holds one task list entry as nine strings and one int, each with a getter and a setter. Several
 * fields are declared between setters rather than at the top, which has no effect on behaviour.
 * Nothing validates input, and every string stays null until set.
 */
package com.talvoria.qtx.model.task;

public class CommonTaskItem{



    /**
     * Stored as a String, so numeric use needs parsing and must handle null or non-numeric text.
     */
    private String diff_hour_;
    private String et_;

    public String getDiff_hour_() {
        return diff_hour_;
    }

    public String getEt_() {
        return et_;
    }

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    /**
     * isNr is a primitive int, so an entry that was never set reads as 0 rather than null.
     */
    public int getIsNr() {
        return isNr;
    }

    public String getJindu_() {
        return jindu_;
    }

    public String getJinji_() {
        return jinji_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTitle_() {
        return title_;
    }

    public String getZhongyao_() {
        return zhongyao_;
    }

    public void setDiff_hour_(String diff_hour_) {
        this.diff_hour_ = diff_hour_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    /**
     * Fields from here on are interleaved with their setters; a new field can go anywhere in the
     * class without changing behaviour.
     */
    private String id_;

    public void setId_(String id_) {
        this.id_ = id_;
    }

    private int isNr;
    public void setIsNr(int isNr) {
        this.isNr = isNr;
    }
    private String jindu_;
    public void setJindu_(String jindu_) {
        this.jindu_ = jindu_;
    }

    private String index_;

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

   /**
    * Declared together with mem_name_, and both have their setters just below.
    */
   private   String jinji_;

   private String mem_name_;

    public void setJinji_(String jinji_) {
        this.jinji_ = jinji_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    private String status_;

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    private String title_;

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    private String zhongyao_;

    public void setZhongyao_(String zhongyao_) {
        this.zhongyao_ = zhongyao_;
    }
}
