package com.talvoria.qtx.model.track;

import java.util.List;

/**
 * Pairs a user id with its JKTime ranges, the type used by segmented history queries.
 */
public class TrackInfo {
    private String user_id_;
    private List<JKTime> jk_date_list_;

    public List<JKTime> getJk_date_list_() {
        return jk_date_list_;
    }

    public void setJk_date_list_(List<JKTime> jk_date_list_) {
        this.jk_date_list_ = jk_date_list_;
    }

    public String getUser_id_() {
        return user_id_;
    }

    public void setUser_id_(String user_id_) {
        this.user_id_ = user_id_;
    }
}
