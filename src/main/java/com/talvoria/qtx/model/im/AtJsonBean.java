/*
 * Carries one group member's id and display name as a pair. The only constructor takes both
 * values, and each can be changed afterwards through its setter.
 */
package com.talvoria.qtx.model.im;

/**
 * Describe: 群员@返回的json数据类
 */
public class AtJsonBean {
    String taotao_id;
    String taotao_showname;

    /**
     * There is no no-argument constructor, so each instance is built with both values supplied,
     * though either may be null.
     */
    public AtJsonBean(String taotao_id, String taotao_showname) {
        this.taotao_id = taotao_id;
        this.taotao_showname = taotao_showname;
    }

    public String getTaotao_id() {
        return taotao_id;
    }

    public String getTaotao_showname() {
        return taotao_showname;
    }

    public void setTaotao_id(String taotao_id) {
        this.taotao_id = taotao_id;
    }

    public void setTaotao_showname(String taotao_showname) {
        this.taotao_showname = taotao_showname;
    }
}
