/*
 * Wraps one server response in a BaseRetrofitBean, either one passed in or one parsed from a JSON
 * string, and puts an error bean in its place when the input is null, empty or not valid JSON.
 * isSuccess decides success from the response code and the text form of its data, and calls
 * checkJf on success paths. getResponseStr and returnObj turn the data back into JSON with the
 * shared gson, so callers can read it as text or map it onto a given type.
 */
package com.evroren.rxutil.paser;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.UIUtil;
import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 解析json串
 */

public class BaseParser {

    /**
     * isSuccess compares the response code against this value. It is not final, so any code that
     * changes it changes success for every parser.
     */
    public static int SUCCESS_CODE = 1;

    /**
     * Shared by getResponseStr and returnObj, so their output uses this date format and the Double
     * adapter below.
     */
    private static Gson gson = getGson();

    private static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // whole-number doubles are written as integers
        builder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(final Double src, final Type typeOfSrc,
                               final JsonSerializationContext context) {
                // A double equal to its int value is written without a fraction, e.g. 3.0 becomes
                // 3 while 3.5 stays 3.5; values outside int range never match intValue and keep
                // their double form.
                if (src == src.intValue())
                    return new JsonPrimitive(src.intValue());
                return new JsonPrimitive(src);
            }
        });
        return builder.create();
    }

    /**
     * isSuccess treats a response as failed when its data text equals one of these exactly.
     */
    String[] failStr = new String[]{"ex", "fail",
            "no auth", "no task", "no zige", "must join in"};

    private String _responseStr = null;

    private BaseRetrofitBean baseRetrofitBean = null;

    static public Observable<BaseParser> just(BaseRetrofitBean baseRetrofitBean) {

        // The parser is built inside map, so parsing and logging happen once per emitted bean.
        return Observable.just(baseRetrofitBean).map(obj -> new BaseParser(obj));
    }

    public BaseParser(BaseRetrofitBean responseStr) {
        baseRetrofitBean = responseStr;
        RFUtil.logResult(baseRetrofitBean);
        if(baseRetrofitBean==null)
            setErrorBean();
    }

    public BaseParser( String responseStr ) {
        this._responseStr = responseStr;
        DebugUtil.w(" 返回值[RF2]: ", responseStr);
        // A null or empty body, or one that throws JsonSyntaxException while parsing, becomes the same error bean.
        if (_responseStr == null || "".equals(_responseStr)) {
            setErrorBean();
            return;
        }
        // This local Gson hides the static field, so the date format and Double adapter are not
        // applied when parsing here.
        Gson gson=new Gson();
        try {
            if(_responseStr!=null)
                baseRetrofitBean=gson.fromJson(_responseStr, BaseRetrofitBean.class);
        } catch (JsonSyntaxException e) {
            ThrowableExtension.printStackTrace(e);
            setErrorBean();
        }
    }

    private void setErrorBean(){
        baseRetrofitBean = new BaseRetrofitBean();
        baseRetrofitBean.setCode(BaseRetrofitBean.CODE_ERROR);
        baseRetrofitBean.setMsg("接口数据格式错误");
    }

    public void checkJf() {
        if( baseRetrofitBean == null )
            return;
        UIUtil.checkJf(baseRetrofitBean.getJf());
    }

    public BaseRetrofitBean getBaseRetrofitBean() {
        return baseRetrofitBean;
    }

    public String getResponseStr(){
        // Concatenating with "" turns null data into "null". Text starting with { or [ is
        // serialized again with gson to give JSON; any other text is returned as is.
        String str = ""+baseRetrofitBean.getData();
        if( str.startsWith("{") || str.startsWith("[")) {
            try {
                return gson.toJson(baseRetrofitBean.getData());
            } catch (JsonSyntaxException eu) {
            }
        }
        return str;
    }

    /**
     * Checks run in order: a code other than SUCCESS_CODE fails; data text starting with "ok"
     * succeeds; text starting with "fail_" fails; text equal to a failStr entry fails; anything
     * else succeeds. For example, code 1 with data "no auth" gives false, while "no auth2" gives
     * true.
     */
    public boolean isSuccess() {

        String outStr = ""+baseRetrofitBean.getData();
        if( baseRetrofitBean.getCode() != SUCCESS_CODE )
            return false;
        else if(baseRetrofitBean.getCode() == SUCCESS_CODE && outStr.indexOf("ok") ==0) {
            checkJf();
            return true;
        }
        else if(baseRetrofitBean.getCode() == SUCCESS_CODE &&outStr.startsWith("fail_")) {
            return false;
        }else {
            // The flag stays true until an exact match, and that match returns false at once, so
            // the loop only ends normally when nothing matched.
            boolean flge=true;
            for(String str: failStr) {
                if(str.equals(outStr))
                    flge=false;
                else if(flge) flge=true;
                else flge=false;

                if(!flge) return flge;// 执行失败
            }
            checkJf();
            return flge;
        }
    }

    /**
     * Data is written to JSON and read back as type t. On any exception the message is replaced
     * and null is returned.
     */
    public <T> T returnObj( Type t ){

        String jsonStr = gson.toJson(baseRetrofitBean.getData());

        try {
            return gson.fromJson( jsonStr, t );
        }catch ( Exception e ) {
            ThrowableExtension.printStackTrace(e);
            baseRetrofitBean.setMsg("系统错误,数据解析错误");
        }
        return null;
    }

}
