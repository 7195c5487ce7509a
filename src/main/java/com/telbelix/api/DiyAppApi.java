package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface DiyAppApi {

    /**
     * 用户订阅的 自定义应用列表
     *
     */
    @g.b.o(a = "app/open/orgDiyApp/list")
    Observable<BaseRetrofitBean> getDiyAppList();

    /**
     * 获取自定义应用详情
     *
     */
    @g.b.o(a = "app/open/orgDiyApp/oneAppInfo")
    @g.b.e_2
    Observable<BaseRetrofitBean> getDiyAppInfo (
            @g.b.c_2(a = "appCode") String appCode
    );

    /**
     * 订阅自定义应用
     *
     */
    @g.b.o(a = "app/open/orgDiyApp/dy/oneapp")
    @g.b.e_2
    Observable<BaseRetrofitBean> subscribeDiyApp(
            @g.b.c_2(a = "appCode") String appCode
    );


    /**
     * 退订自定义应用
     *
     */
    @g.b.o(a = "app/open/orgDiyApp/cancleDy/oneapp")
    @g.b.e_2
    Observable<BaseRetrofitBean> unsubscribeDiyApp(
            @g.b.c_2(a = "appCode") String appCode
    );

    /**
     * 获取自定义应用地址
     *
     */
    @g.b.o(a = "app/open/orgDiyApp/getDiyAppUrl")
    @g.b.e_2
    Observable<BaseRetrofitBean> getDiyAppUrl(
            @g.b.c_2(a = "appCode") String appCode
    );
}
