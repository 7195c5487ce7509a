/*
 * Wraps a raw server reply as a BaseInterBean envelope and reports on it: whether it succeeded,
 * its message, and its data as a typed object or a string. The constructor always leaves a
 * non-null bean, putting in an error bean when the text is empty or unparsable, so the other
 * methods read it without null checks. parseData and getDataString re-serialise the data with the
 * shared Gson from createGson. isSuccess runs checkJf on its passing paths.
 */
package com.talvoria.qtx.parse;

import com.evroren.rxutil.UIUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.talvoria.qtx.model.BaseInterBean;

import java.lang.reflect.Type;

public class ApiResponse {

    /**
     * isSuccess compares the envelope code against this value, which is mutable and shared by all
     * instances.
     */
    public static  int successCode = 1;

    private static Gson gson = createGson();

    /*** 解析 error 关键字 */
    String[] failKeywords = new String[]{"ex", "fail", "no auth", "no task", "no zige", "must join in"};
    private String json = null;
    private BaseInterBean bean = null;

    public BaseInterBean getBean() {
        return bean;
    }

    public String getMsg() {
        return bean.getMsg();
    }

    public ApiResponse(String json) {
        this.json = json;

        // Null or empty text, a syntax error, or a body that parses to null all fall through to
        // the error bean set at the end; only a parsed envelope returns early.
        if (this.json != null && !"".equals(this.json)) {
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(this.json, BaseInterBean.class);
                if (bean != null) {
                    return;
                }
                bean = new BaseInterBean();
            } catch (JsonSyntaxException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                bean = new BaseInterBean();
            }
        } else {
            bean = new BaseInterBean();
        }

        //非法请求
        bean.setCode(BaseInterBean.CODE_ERROR);
        bean.setMsg("接口数据格式错误");
    }

    private static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // 整数值的 Double 按整数输出
        gsonBuilder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            public JsonElement toElement(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // Whole-valued doubles are written as integers, e.g. 3.0 becomes 3 while 3.5 stays
                // 3.5; values beyond int range fail the comparison and stay doubles.
                if (src == src.intValue()) {
                    return new JsonPrimitive(src.intValue());
                }
                return new JsonPrimitive(src);
            }

            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                return toElement(src,typeOfSrc,context);
            }
        });
        return gsonBuilder.create();
    }

    public <T> T parseData(Type type) {
        // Converts data by writing it back to JSON and reading that into the requested type. On
        // failure the message is replaced and null is returned instead of an exception.
        String toJson = gson.toJson(bean.getData());
        try {
            return gson.fromJson(toJson, type);
        } catch (Exception e) {
            bean.setMsg("系统错误,数据解析错误");
        }
        return null;
    }

    public String getDataString() {
        // Only data whose text starts with a brace or bracket is re-serialised as JSON; anything
        // else, including null data which becomes "null", is returned as text.
        if ((bean.getData() + "").startsWith("{") || (bean.getData() + "").startsWith("[")) {
            try {
                return gson.toJson(bean.getData());
            } catch (JsonSyntaxException e) {
            }
        }
        return bean.getData() + "";
    }

    /**
     * Any code other than successCode fails. With the success code, data starting with "ok"
     * passes, data starting with "fail_" fails, data exactly equal to a failKeywords entry fails,
     * and anything else passes. For example "ok_saved" passes, "fail" fails and "{id=1}" passes.
     */
    public boolean isSuccess() {
        //正常成功的情况
        String data = bean.getData() + "";
        if (bean.getCode() != successCode) {
            return false;
        }
        if (bean.getCode() == successCode && data.indexOf("ok") == 0) {
            checkJf();
            return true;
        }
        if (bean.getCode() == successCode && data.startsWith("fail_")) {
            return false;
        }



        // isBad stays true until a keyword equals data exactly, and the method then returns false
        // at once, so "no auth yet" does not match.
        boolean isBad = true;

        for (String key : failKeywords) {
            if (!key.equals(data) && isBad) {
                isBad = true;
            } else {
                isBad = false;
            }
            if (!isBad) {
                return isBad;
            }
        }
        checkJf();
        return isBad;
    }

    /**
     * Passes the envelope's jf value to UIUtil.checkJf.
     */
    public void checkJf() {
        if (bean == null) {
            return;
        }
        UIUtil.checkJf(bean.getJf());
    }

}
