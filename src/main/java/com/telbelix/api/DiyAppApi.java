/*
 * Declares Retrofit POSTs for custom apps: list the subscribed ones, then get the details or URL
 * of one app, subscribe to it or unsubscribe. Each single-app call identifies the app by the
 * appCode form field and returns an Observable of BaseRetrofitBean.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface DiyAppApi {

    /**
     * 用户订阅的 自定义应用列表
     *
     */
    @retrofit2.http.POST("app/open/orgDiyApp/list")
    Observable<BaseRetrofitBean> getDiyAppList();

    /**
     * 获取自定义应用详情
     *
     */
    @retrofit2.http.POST("app/open/orgDiyApp/oneAppInfo")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getDiyAppInfo (
            @retrofit2.http.Field("appCode") String appCode
    );

    /**
     * 订阅自定义应用
     *
     */
    @retrofit2.http.POST("app/open/orgDiyApp/dy/oneapp")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> subscribeDiyApp(
            @retrofit2.http.Field("appCode") String appCode
    );


    /**
     * 退订自定义应用
     *
     */
    @retrofit2.http.POST("app/open/orgDiyApp/cancleDy/oneapp")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> unsubscribeDiyApp(
            @retrofit2.http.Field("appCode") String appCode
    );

    /**
     * 获取自定义应用地址
     *
     */
    @retrofit2.http.POST("app/open/orgDiyApp/getDiyAppUrl")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getDiyAppUrl(
            @retrofit2.http.Field("appCode") String appCode
    );
}
