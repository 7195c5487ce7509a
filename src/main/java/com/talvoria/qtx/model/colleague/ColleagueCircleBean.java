/*
 * Top-level holder of a list of ColleagueCircleItem entries in tsq_list_, plus two int counters
 * and a picture string. It and every nested type it reaches implement Serializable, so the whole
 * tree can go through Java serialization as long as the list objects are serializable too.
 */
package com.talvoria.qtx.model.colleague;

import java.io.Serializable;
import java.util.List;

public class ColleagueCircleBean implements Serializable {
    /**
     * Both int fields default to 0 when never set, so 0 cannot tell a missing value from a real
     * zero.
     */
    int is_has_gz_;
    int msg_count_;
    String msg_head_pic;
    List<ColleagueCircleItem> tsq_list_;

    public int getIs_has_gz_() {
        return is_has_gz_;
    }

    public int getMsg_count_() {
        return msg_count_;
    }

    public String getMsg_head_pic() {
        return msg_head_pic;
    }

    public List<ColleagueCircleItem> getTsq_list_() {
        return tsq_list_;
    }

    public void setIs_has_gz_(int is_has_gz_) {
        this.is_has_gz_ = is_has_gz_;
    }

    public void setMsg_count_(int msg_count_) {
        this.msg_count_ = msg_count_;
    }

    public void setMsg_head_pic(String msg_head_pic) {
        this.msg_head_pic = msg_head_pic;
    }

    public void setTsq_list_(List<ColleagueCircleItem> tsq_list_) {
        this.tsq_list_ = tsq_list_;
    }
}
