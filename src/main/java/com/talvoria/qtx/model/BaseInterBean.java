/*
 * Holds one response from the app's interface: a numeric code, a payload of any type in data, a
 * message, and two extra values, more and jf. It can be filled through either constructor or
 * through the setters, and nothing in it checks or converts the values. toString joins all five
 * fields into one string for logging.
 */
package com.talvoria.qtx.model;

/**
 * <p>@ClassName: BaseInterBean</p>
 * <p>Description: app接口返回的基类，data字段的类型可自行实现</p>
 */
public class BaseInterBean {
    /**
     * Code values that a caller can compare getCode() against; both fields are static but not
     * final, so any code can reassign them.
     */
    public static int CODE_ERROR = -1;
    public static int CODE_NORMAL = 1;
    private int code;
    private Object data;
    private String msg;
    private int more;
    private Integer jf;

    public BaseInterBean() {
    }

    public BaseInterBean(int code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public BaseInterBean(int code, Object data, String msg, int more, Integer jf) {
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.more = more;
        this.jf = jf;
    }

    public int getCode() {
        return this.code;
    }

    public Object getData() {
        return this.data;
    }

    public Integer getJf() {
        return this.jf;
    }

    public int getMore() {
        return this.more;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setJf(Integer jf) {
        this.jf = jf;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String toString() {
        return "BaseInterBean{code=" + this.code + ", data=" + this.data + ", msg=\'" + this.msg + ", more=" + this.more + "" + this.jf + '}';
    }
}
