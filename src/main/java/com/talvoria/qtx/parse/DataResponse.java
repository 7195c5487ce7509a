package com.talvoria.qtx.parse;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a response envelope into code, message, dataType and hasMore. The data payload goes into
 * this instance's cachedData, so parseData reads only the data of this response.
 */
public class DataResponse implements Serializable {
    private static Gson gson = new Gson();
    private String cachedData;

    public int code;// 错误代码，2：数据为空或解析错误
    public String message;// 错误消息
    public int dataType;// 返回数据类型，3：data 为空，4：data 有内容
    public int hasMore = 0;// 用与分页使用，前台用于判断是否要加载更多

    public DataResponse(String jsonRet) {
        if (jsonRet == null) {
            code = 2;
            return;
        }
        // Spaces are removed so "data": is found however the server spaces it. This also strips
        // spaces inside string values, so this copy is used only to locate data.
        String  jsonRetTrim  = jsonRet.replace(" ", "");
        try {
            // code, message and hasMore are read from the untouched text so spaces in message are
            // kept.
            JSONObject jsonObject = new JSONObject(jsonRet);
            if (!jsonObject.isNull("code")) {
                code = jsonObject.getInt("code");
            }
            if (!jsonObject.isNull("message")) {
                message = jsonObject.getString("message");
            }
            if (!jsonObject.isNull("hasMore")) {
                hasMore = jsonObject.getInt("hasMore");
            }
            JSONObject data = new JSONObject(jsonRet);
            String regx="\"data\":";
            final int index = jsonRetTrim.indexOf(regx);
            // 取 "data": 后的第一个字符判断是数组还是对象
            String first = jsonRetTrim.substring(index+regx.length(), index + regx.length() + 1);
            if (first.equals("[")) {
                JSONArray array = data.getJSONArray("data");
                if (array.length() > 0) {
                    dataType = 4;
                    cachedData = array.toString();
                    return;
                }
            } else if (first.equals("{")) {
                 JSONObject jsonInnerData = data.getJSONObject("data");
                    if (jsonInnerData.length() > 0) {
                        dataType = 4;
                        cachedData = jsonInnerData.toString();
                        return;
                    }
            } else {
                // data that is neither an array nor an object leaves dataType at 0.
                return;
            }
            // Reached only for an empty array or empty object.
            dataType = 3;
        } catch (JSONException e) {
            // Any JSON parse failure is reported as code 2.
            this.code = 2;
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public <T> T parseData(Type type) {
        return gson.fromJson(cachedData, type);
    }

}
