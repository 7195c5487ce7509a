package com.evroren.rxutil.paser;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.UIUtil;
import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.net.RFUtil;
import com.e.a.a.a.a.a.a_2;
import com.e.b.f_2;
import com.e.b.g_2;
import com.e.b.l;
import com.e.b.r;
import com.e.b.s;
import com.e.b.t;
import com.e.b.u;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 解析json串
 */

public class BaseParser {

    public static int SUCCESS_CODE = 1;

    /**
     * Built once and shared by getResponseStr and returnObj. The String constructor creates its
     * own plain instance, so the date format and Double rule apply only here.
     */
    private static f_2 gson = getGson();

    private static f_2 getGson() {
        g_2 builder = new g_2();
        builder.a("yyyy-MM-dd HH:mm:ss");
        // whole-number doubles are written as integers
        builder.a(Double.class, new t<Double>() {
            @Override
            public l serialize(final Double src, final Type typeOfSrc,
                               final s context) {
                // intValue saturates, so 3.0 is written as 3, while 3.5 and 1e10 (beyond int
                // range) stay doubles.
                if (src == src.intValue())
                    return new r(src.intValue());
                return new r(src);
            }
        });
        return builder.a();
    }

    String[] failStr = new String[]{"ex", "fail",
            "no auth", "no task", "no zige", "must join in"};

    private String _responseStr = null;

    private BaseRetrofitBean baseRetrofitBean = null;

    static public Observable<BaseParser> just(BaseRetrofitBean baseRetrofitBean) {

        return Observable.just(baseRetrofitBean).map(obj -> new BaseParser(obj));
    }

    public BaseParser(BaseRetrofitBean responseStr) {
        baseRetrofitBean = responseStr;
        RFUtil.logResult(baseRetrofitBean);
        // A null bean is replaced by an error bean with CODE_ERROR, so later calls have a bean to
        // read.
        if(baseRetrofitBean==null)
            setErrorBean();
    }

    public BaseParser( String responseStr ) {
        this._responseStr = responseStr;
        DebugUtil.w(" 返回值[RF2]: ", responseStr);
        // A null or empty body, or one that throws u while parsing, becomes the same error bean.
        if (_responseStr == null || "".equals(_responseStr)) {
            setErrorBean();
            return;
        }
        f_2 gson=new f_2();
        try {
            if(_responseStr!=null)
                baseRetrofitBean=gson.a(_responseStr, BaseRetrofitBean.class);
        } catch (u e) {
            a_2.a(e);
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
        String str = ""+baseRetrofitBean.getData();
        // Only data whose text starts with { or [ is serialized again. Anything else, or a failed
        // serialization, falls back to toString.
        if( str.startsWith("{") || str.startsWith("[")) {
            try {
                return gson.a(baseRetrofitBean.getData());
            } catch (u eu) {
            }
        }
        return baseRetrofitBean.getData().toString();
    }

    public boolean isSuccess() {

        String outStr = ""+baseRetrofitBean.getData().toString();
        // Fails on any code other than SUCCESS_CODE, on data starting with fail_, or on data
        // exactly equal to a failStr entry. Otherwise it succeeds. checkJf runs only on success.
        if( baseRetrofitBean.getCode() != SUCCESS_CODE )
            return false;
        else if(baseRetrofitBean.getCode() == SUCCESS_CODE && baseRetrofitBean.getData().toString().indexOf("ok") ==0) {
            checkJf();
            return true;
        }
        else if(baseRetrofitBean.getCode() == SUCCESS_CODE &&baseRetrofitBean.getData().toString().startsWith("fail_")) {
            return false;
        }else {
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

    public <T> T returnObj( Type t ){

        // Data is serialized and then parsed again into t, turning a loosely typed value into the
        // requested type. Any exception sets the message and returns null, so callers must check
        // for null.
        String jsonStr = gson.a(baseRetrofitBean.getData());

        try {
            return gson.a( jsonStr, t );
        }catch ( Exception e ) {
            a_2.a(e);
            baseRetrofitBean.setMsg("系统错误,数据解析错误");
        }
        return null;
    }

}
