/*
 * Wraps a server reply as a code, an untyped data payload, a message, a more value and an optional
 * jf count, read and written through Gson. fromJson and toJson hand Gson a parameterized type
 * built by type(), and isSuccess decides success from the code and the string form of data.
 */
package com.evroren.rxutil.model;

import com.evroren.rxutil.UIUtil;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 通用数据封装类，只用于返回Bean中
 */
public class BaseRetrofitBean<T> {
    @SuppressWarnings("unused")
    public static int CODE_ERROR = -1;
    public static int CODE_NORMAL = 1;
    /**
     * Reply values that isSuccess treats as failure when data's string form equals one of them
     * exactly; transient, so Gson neither writes nor reads it.
     */
    transient String[] failStr = {"ex", "fail", "no auth", "no task", "no zige", "must join in"};

    private int code;
    private Object data;
    private String msg;
    private int more;
    private Integer jf;//积分，

    public BaseRetrofitBean() {
    }

    public BaseRetrofitBean(int code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public BaseRetrofitBean(int code, Object data, String msg, int more, Integer points) {
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.more = more;
        this.jf = points;
    }

    /**
     * 从{@link Gson#fromJson(String, Type)}方法而来
     */
    public static BaseRetrofitBean fromJson(String json, Class clazz) {
        return new Gson().fromJson(json, type(BaseRetrofitBean.class, clazz));
    }

    public static int getCodeNormal() {
        return CODE_NORMAL;
    }

    public static void setCodeNormal(int codeNormal) {
        CODE_NORMAL = codeNormal;
    }

    /**
     * Builds BaseRetrofitBean<args...> by hand with no owner type, since a Class object alone
     * cannot carry generic arguments to Gson.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * 检查个人积分信息
     */
    public void checkJf() {
        UIUtil.checkJf(jf);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Integer getJf() {
        return jf;
    }

    @SuppressWarnings("unused")
    public int getMore() {
        return more;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // String.valueOf turns null data into "null", which passes every test below and so counts
        // as success when code is 1.
        String str = String.valueOf(getData());
        // Compares with the literal 1, so setCodeNormal has no effect on this check.
        if (getCode() != 1) {
            return false;
        } else if (str.toString().indexOf("ok") == 0) {
            return true;
        } else if (str.toString().startsWith("fail_")) {
            return false;
        } else {
            // Example with code 1: data "okay" succeeds at the prefix test, "fail_x" fails, "no
            // auth" fails here by exact match, and "no auth x" succeeds.
            boolean isOk = true;
            for (String s : failStr) {
                //如果包含在内，就认为不成功
                if (s.equals(str) || !isOk) {
                    isOk = false;
                }
                if (!isOk) {
                    return isOk;
                }
            }
            return isOk;
        }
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

    public String toJson(Class<T> clazz) {
        return new Gson().toJson(this, type(BaseRetrofitBean.class, clazz));
    }

    @Override
    public String toString() {
        return "BaseInterBean{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg +
                ", more=" + more +
                ", jf=" + jf +
                '}';
    }
}
