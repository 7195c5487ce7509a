/*
 * Groups two lists of CommonPickBean, zy and jj, each null until set, and prints both in toString.
 */
package com.talvoria.qtx.model.task;

import java.util.List;

public class NewTaskBasicDataBean {

    private List<CommonPickBean> zy;
    private List<CommonPickBean> jj;

    public List<CommonPickBean> getJj() {
        return jj;
    }

    public List<CommonPickBean> getZy() {
        return zy;
    }

    public void setJj(List<CommonPickBean> jj) {
        this.jj = jj;
    }

    public void setZy(List<CommonPickBean> zy) {
        this.zy = zy;
    }

    @Override
    public String toString() {
        return "NewTaskBasicDataBean{" +
                "zy=" + zy +
                ", jj=" + jj +
                '}';
    }
}
