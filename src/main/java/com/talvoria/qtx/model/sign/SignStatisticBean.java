/*
 * Holds seven int counters (qdOk, qtOk, zaotui, chuxing, other, qingjia and chidao) with plain
 * getters and setters. Each starts at 0. Nothing here computes a total or rejects negative values,
 * so a caller that needs a sum must add the counters itself.
 */
package com.talvoria.qtx.model.sign;

public class SignStatisticBean {
    private int qdOk;

    public int getQtOk() {
        return qtOk;
    }

    public void setQtOk(int qtOk) {
        this.qtOk = qtOk;
    }

    private int qtOk;
    private int zaotui;
    private int chuxing;

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    private int other;

    public int getQdOk() {
        return qdOk;
    }

    public void setQdOk(int qdOk) {
        this.qdOk = qdOk;
    }

    public int getZaotui() {
        return zaotui;
    }

    public void setZaotui(int zaotui) {
        this.zaotui = zaotui;
    }

    public int getChuxing() {
        return chuxing;
    }

    public void setChuxing(int chuxing) {
        this.chuxing = chuxing;
    }

    public int getQingjia() {
        return qingjia;
    }

    public void setQingjia(int qingjia) {
        this.qingjia = qingjia;
    }

    public int getChidao() {
        return chidao;
    }

    public void setChidao(int chidao) {
        this.chidao = chidao;
    }

    /**
     * Declared last, but these two start at 0 like the others.
     */
    private int qingjia;
    private int chidao;
}
