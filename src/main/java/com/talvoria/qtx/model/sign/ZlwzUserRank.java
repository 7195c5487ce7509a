/*
 * Holds one ranking entry as four strings plus a boxed rank, each set and read through accessors
 * that do no checking.
 */
package com.talvoria.qtx.model.sign;

public class ZlwzUserRank {

    private String head_pic_;
    private String mem_id_;
    private String mem_name_;
    /**
     * Boxed Integer, so rank can be null when never set; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer rank;
    private String zlwz;

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public Integer getRank() {
        return rank;
    }

    public String getZlwz() {
        return zlwz;
    }


    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setZlwz(String zlwz) {
        this.zlwz = zlwz;
    }


}
