/*
 * Carries five string fields for a push message, each read and written only through a plain getter
 * and setter pair with no checks, so any field never set reads back as null.
 */
package com.talvoria.qtx.model.msg;

public class GetuiMessageBean {

    // 消息推送内容
    private String content;
    // 推送方式
    private String  k;
    // 打开目标
    private String  o;
    // 消息标题
    private String  title;
    //数据
    private String  v;

    public String getContent() {
        return content;
    }

    public String getK() {
        return k;
    }

    public String getO() {
        return o;
    }

    public String getTitle() {
        return title;
    }

    public String getV() {
        return v;
    }

    /**
     * Setters store the reference as given; null and empty strings are accepted unchanged.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setV(String v) {
        this.v = v;
    }
}
