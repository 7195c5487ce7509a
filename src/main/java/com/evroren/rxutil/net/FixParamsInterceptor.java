/*
 * Rewrites each outgoing OkHttp request: it refuses to proceed when no network is available, and
 * adds a timestamp, an openId and a signature over the parameters to GET queries and to form or
 * empty POST bodies. It then attaches a user-agent and a Content-Encoding header. The user-agent
 * is built once in the constructor, and getInstance keeps one shared instance, which RFUtil
 * installs on every client it builds. With debug mode on, the final URL and form fields are
 * logged.
 */
package com.evroren.rxutil.net;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.PrivateUtil;
import com.evroren.rxutil.Util;
import com.evroren.rxutil.ex.NoNetException;
import com.evroren.safe.MobileSafeTools;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：修复参数
 */
public class FixParamsInterceptor implements Interceptor {

    private final String appNameForInner = "TaoTao";

    private static FixParamsInterceptor instance;

    String basicHeader;
    /**
     * Read once when the class loads; with the version name these form the user-agent, e.g.
     * name/version (model; Android 29).
     */
    private static int osVer = Build.VERSION.SDK_INT;
    private static String devModel = Build.MODEL;

    public FixParamsInterceptor() {
        initHeader();
    }

    /**
     * 修复原始GET请求，根据需求定制
     *
     * @param originRequest 原始请求
     * @return 修复后的URL
     */
    private HttpUrl fixGetParamsAndHeader(Request originRequest) {
        HttpUrl originUrl = originRequest.url();
        //重构url，添加参数
        HttpUrl.Builder nowUrlB = originUrl.newBuilder();
        // ts is added before the signature is computed, so the signed map is never empty and sig
        // is always appended for GET.
        nowUrlB.addQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
        // An openId that is already present and non-empty is kept; otherwise RFUtil's current
        // openId is appended.
        if (TextUtils.isEmpty(originUrl.queryParameter("openId"))) {
            nowUrlB.addQueryParameter("openId", RFUtil.getInstance().getOpenId());
        }
        HttpUrl signedUrl = nowUrlB.build();
        // Only the first value of each query name enters the signed map, and names without a value
        // are skipped because queryParameter returns null for them.
        Map<String, String> params = new HashMap<>();
        Set<String> queSet = signedUrl.queryParameterNames();
        for (String nameTmp : queSet) {
            final Object valueTmp = signedUrl.queryParameter(nameTmp);
            if (valueTmp instanceof String) {
                params.put(nameTmp, (String) valueTmp);
            }
        }
        if (!params.isEmpty()) {
            String sig = MobileSafeTools.signParams(params);
            nowUrlB.addQueryParameter("sig", sig);
        }
        return nowUrlB.build();
    }


    /**
     * 修复POST请求，根据自己的接口定制
     *
     * @return 修复后的post参数结果
     */
    private FormBody fixPostBodyAndHeader(Request originRequest) throws IOException {
        FormBody.Builder formB = new FormBody.Builder();
        Map<String, String> params = new HashMap<>();
        if (originRequest.body() instanceof FormBody) {
            FormBody originBody = (FormBody) originRequest.body();
            List<String> encodedValues = null;
            // The encodedValues list read through PrivateUtil only bounds the loop; if reading it
            // fails, the list stays null and no original fields are copied.
            try {
                encodedValues = (List<String>) PrivateUtil.valueOf(originBody, "encodedValues");
            } catch (NoSuchFieldException | IllegalAccessException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            //原始的
            for (int i = 0; encodedValues != null && i < encodedValues.size(); i++) {
                final Object valueTmp = originBody.encodedValue(i);
                if (valueTmp instanceof String) {
                    // Decoded names and values go into a HashMap, so a repeated field name keeps
                    // only its last value and the field order is not preserved.
                    params.put(originBody.name(i), originBody.value(i));
                } else {
                    formB.add(originBody.name(i), originBody.value(i));
                }
            }
        }
        // Set after the original fields, so a client-supplied ts is overwritten; an empty POST
        // body ends up with just ts, openId and sig.
        params.put("ts", String.valueOf(System.currentTimeMillis()));//时间戳
        if (TextUtils.isEmpty(params.get("openId"))) {
            params.put("openId", RFUtil.getInstance().getOpenId());
        }
        if (!params.isEmpty()) {
            String sig = MobileSafeTools.signParams(params);
            params.put("sig", sig);
        }
        for (String key : params.keySet()) {
            formB.add(key, params.get(key));
        }

        return formB.build();
    }

    /**
     * Created on the first call and then reused by every client that RFUtil builds.
     */
    public static FixParamsInterceptor getInstance() {
        if (instance == null) {
            instance = new FixParamsInterceptor();
        }
        return instance;
    }

    private void initHeader() {
        if (basicHeader == null) {
            try {
                basicHeader = appNameForInner + "/" + Util.getAppVersionName() + " (" + devModel + "; Android " + osVer + ")";
            } catch (PackageManager.NameNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    @SuppressWarnings("Duplicates")
    public Response intercept(Chain chain) throws IOException {
        //检查网络是否可用,不可用报出异常
        if (!Util.isNetAvailable()) {
            // Thrown before chain.proceed, so no request is sent and callers receive
            // NoNetException as an IOException.
            throw new NoNetException("网络不可用");
        } else {
            Request originalRequest = chain.request();
            Request.Builder newReqB = originalRequest.newBuilder();
            if ("GET".equals(originalRequest.method())) {
                newReqB.url(fixGetParamsAndHeader(originalRequest));
            } else if ("POST".equals(originalRequest.method()) && ((originalRequest.body() instanceof FormBody || 0 == originalRequest.body().contentLength()))) {
                newReqB.post(fixPostBodyAndHeader(originalRequest));
            } else if ("POST".equals(originalRequest.method()) && originalRequest.body() instanceof MultipartBody) {

            }

            newReqB.addHeader("user-agent", basicHeader);
            newReqB.addHeader("Content-Encoding", "gzip");
            //输出日志
            final Request nowRequest = newReqB.build();
            if (InterfaceConstantRF.isDebugMode) {
                String urlString = nowRequest.url().toString();
                if (nowRequest.body() instanceof FormBody) {
                    FormBody originBody = (FormBody) nowRequest.body();
                    List<String> encodedPath = null;
                    try {
                        encodedPath = (List<String>) PrivateUtil.valueOf(originBody, "encodedNames");
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Form fields are appended as name=value& pairs after ?, and the final
                    // character is then cut, removing the trailing & or, for an empty form, the
                    // lone ?.
                    urlString += "?";
                    for (int i = 0; encodedPath != null && i < encodedPath.size(); i++) {
                        urlString += originBody.encodedName(i) + "=" + originBody.encodedValue(i) + "&";
                    }
                    urlString = urlString.substring(0, urlString.length() - 1);
                }
                // Multipart requests are labelled POST_UPLOAD; all others use their method name.
                DebugUtil.i("requestURL(" + (nowRequest.body() instanceof MultipartBody ? "POST_UPLOAD" : nowRequest.method()) + ")[RF2] ", urlString);
            }

            return chain.proceed(nowRequest);
        }
    }
}
