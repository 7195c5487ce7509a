/*
 * Holds two lists of NewsDataBean, each read and replaced through a getter and setter pair.
 */
package com.talvoria.qtx.model.news;

import java.util.ArrayList;
import java.util.List;

public class RankBean {

    //上升
    private List<NewsDataBean> rm;
    //阅读
    private List<NewsDataBean> rp;

    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list rather than null
     * until a setter replaces it.
     */
    public RankBean() {
        rp = new ArrayList<>();
        rm = new ArrayList<>();
    }

    public List<NewsDataBean> getRm() {
        return rm;
    }

    public List<NewsDataBean> getRp() {
        return rp;
    }

    public void setRm(List<NewsDataBean> rm) {
        this.rm = rm;
    }

    public void setRp(List<NewsDataBean> rp) {
        this.rp = rp;
    }

}
