/*
 * Groups Welfare items into three separate lists, ygq, ysy and wsy, each of which is set and read
 * whole through its own getter and setter.
 */
package com.talvoria.qtx.model.welfare;

import java.util.List;

public class MyWelfare {

    /**
     * Each list stays null until its setter is called. The getters return the stored list itself,
     * so changes made through that reference also change this object.
     */
    private List<Welfare> ygq;
    private List<Welfare> ysy;
    private List<Welfare> wsy;

    public List<Welfare> getYgq() {
        return ygq;
    }

    public void setYgq(List<Welfare> ygq) {
        this.ygq = ygq;
    }

    public List<Welfare> getYsy() {
        return ysy;
    }

    public void setYsy(List<Welfare> ysy) {
        this.ysy = ysy;
    }

    public List<Welfare> getWsy() {
        return wsy;
    }

    public void setWsy(List<Welfare> wsy) {
        this.wsy = wsy;
    }
}
