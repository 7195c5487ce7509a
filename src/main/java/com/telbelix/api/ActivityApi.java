package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

/**
 * Every call returns an Observable of BaseRetrofitBean.
 */
public interface ActivityApi {

    /**
     * 活动成员
     *
     * @param activityId 活动ID
     */
    @g.b.o(a = "app/ms/hd/join/members")
    @g.b.e_2
    Observable<BaseRetrofitBean> getActivityMembers(
            @g.b.c_2(a = "hdId") String activityId
    );

    /**
     * 全部活动
     *
     * @param orgId     企业ID
     * @param pageIndex 页码
     */
    @g.b.o(a = "app/ms/hd/getAllHd")
    @g.b.e_2
    Observable<BaseRetrofitBean> getAllActivities(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "index_") int pageIndex
    );

    /**
     * 报名列表
     *
     * @param activityId 活动ID
     * @param lastTime   时间
     */
    @g.b.o(a = "app/ms/hd/getHdJoinList")
    @g.b.e_2
    Observable<BaseRetrofitBean> getActivityJoinList(
            @g.b.c_2(a = "hdId") String activityId,
            @g.b.c_2(a = "ltime") String lastTime
    );

    /**
     * 我的活动
     *
     * @param orgId     企业ID
     * @param pageIndex 页码
     */
    @g.b.o(a = "app/ms/hd/getMyJoinHd")
    @g.b.e_2
    Observable<BaseRetrofitBean> getMyJoinedActivities(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "index_") int pageIndex
    );

}
