package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface CardApi {

    /**
     * 得到个人名片
     * @param time 时间
     * @param memId 会员Id
     */
    @retrofit2.http.GET("app/ms/card/toMyCardHolder")
    Observable<BaseParser> getMyCardHolder(
            @retrofit2.http.Query("time") String time,
            @retrofit2.http.Query("userId") String memId
    );

    /**
     * 得到企业主名片页
     *
     */
    @retrofit2.http.GET("app/ms/card/toTeamCardHolder")
    Observable<BaseParser> getTeamCardHolder(
            @retrofit2.http.Query("time") String time,
            @retrofit2.http.Query("userId") String memId,
            @retrofit2.http.Query("orgId") String orgId
    );

    /**
     * 查看名片
     *
     * @param carId 名片ID
     * @param orgId 机构Id
     * @param flag 标志
     * @param memId 会员ID
     */
    @retrofit2.http.GET("app/ms/card/lookCard")
    Observable<BaseParser> lookCard(
            @retrofit2.http.Query("cardId") String carId,
            @retrofit2.http.Query("orgId") String orgId,
            @retrofit2.http.Query("flag") String flag,
            @retrofit2.http.Query("userId") String memId
    );

    /**
     * 分享名片
     *
     * @param orgId   机构Id
     * @param partner 好友Id
     * @param carId   名片ID
     */
    @retrofit2.http.POST("app/ms/card/shareCard")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> shareCard(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("partner") String partner,
            @retrofit2.http.Field("cardId") String carId
    );

    /**
     * 保存名片
     *
     * @param memId 会员ID
     * @param flag  标志
     * @param carId 名片ID
     */
    @retrofit2.http.GET("app/ms/card/collectCard")
    Observable<BaseParser> collectCard(
            @retrofit2.http.Query("userId") String memId,
            @retrofit2.http.Query("flag") String flag,
            @retrofit2.http.Query("cardId") String carId
    );
}
