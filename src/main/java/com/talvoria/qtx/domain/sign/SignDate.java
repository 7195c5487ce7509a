/*
 * Per-day sign state: a mark string plus two flags for the qiandao and qiantui events.
 */
package com.talvoria.qtx.domain.sign;

import com.talvoria.qtx.domains.MyBaseBean;

public class SignDate extends MyBaseBean {
    /**
     * Defaults are an empty mark and both flags false, so a new instance never returns null from
     * getMark().
     */
    String mark="";
    boolean qiandao=false,qiantui=false;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isQiandao() {
        return qiandao;
    }

    public void setQiandao(boolean qiandao) {
        this.qiandao = qiandao;
    }

    public boolean isQiantui() {
        return qiantui;
    }

    public void setQiantui(boolean qiantui) {
        this.qiantui = qiantui;
    }
}
