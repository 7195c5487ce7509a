/*
 * Declares Retrofit requests for activities: joined members, all activities, the sign-up list and
 * the user's own activities. Each is a form-encoded POST whose fields carry the annotated names,
 * and each returns an RxJava Observable of BaseRetrofitBean, which sends nothing until it is
 * subscribed.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them against the configured base URL. The two
 * activity lists page with index_, and the sign-up list pages with ltime.
 */
public interface ActivityApi {

    /**
     * 活动成员
     *
     * @param activityId 活动ID
     */
    @retrofit2.http.POST("app/ms/hd/join/members")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getActivityMembers(
            @retrofit2.http.Field("hdId") String activityId
    );

    /**
     * 全部活动
     *
     * @param orgId     企业ID
     * @param pageIndex 页码
     */
    @retrofit2.http.POST("app/ms/hd/getAllHd")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getAllActivities(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("index_") int pageIndex
    );

    /**
     * 报名列表
     *
     * @param activityId 活动ID
     * @param lastTime   时间
     */
    @retrofit2.http.POST("app/ms/hd/getHdJoinList")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getActivityJoinList(
            @retrofit2.http.Field("hdId") String activityId,
            @retrofit2.http.Field("ltime") String lastTime
    );

    /**
     * 我的活动
     *
     * @param orgId     企业ID
     * @param pageIndex 页码
     */
    @retrofit2.http.POST("app/ms/hd/getMyJoinHd")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getMyJoinedActivities(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("index_") int pageIndex
    );

}
