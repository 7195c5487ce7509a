package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface CardApi {

    /**
     * 得到个人名片
     * @param time 时间
     * @param memId 会员Id
     */
    @g.b.f_2(a = "app/ms/card/toMyCardHolder")
    Observable<BaseParser> getMyCardHolder(
            @g.b.t(a = "time") String time,
            @g.b.t(a = "userId") String memId
    );

    /**
     * 得到企业主名片页
     *
     */
    @g.b.f_2(a = "app/ms/card/toTeamCardHolder")
    Observable<BaseParser> getTeamCardHolder(
            @g.b.t(a = "time") String time,
            @g.b.t(a = "userId") String memId,
            @g.b.t(a = "orgId") String orgId
    );

    /**
     * 查看名片
     *
     * @param carId 名片ID
     * @param orgId 机构Id
     * @param flag 标志
     * @param memId 会员ID
     */
    @g.b.f_2(a = "app/ms/card/lookCard")
    Observable<BaseParser> lookCard(
            @g.b.t(a = "cardId") String carId,
            @g.b.t(a = "orgId") String orgId,
            @g.b.t(a = "flag") String flag,
            @g.b.t(a = "userId") String memId
    );

    /**
     * 分享名片
     *
     * @param orgId   机构Id
     * @param partner 好友Id
     * @param carId   名片ID
     */
    @g.b.o(a = "app/ms/card/shareCard")
    @g.b.e_2
    Observable<BaseParser> shareCard(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "partner") String partner,
            @g.b.c_2(a = "cardId") String carId
    );

    /**
     * 保存名片
     *
     * @param memId 会员ID
     * @param flag  标志
     * @param carId 名片ID
     */
    @g.b.f_2(a = "app/ms/card/collectCard")
    Observable<BaseParser> collectCard(
            @g.b.t(a = "userId") String memId,
            @g.b.t(a = "flag") String flag,
            @g.b.t(a = "cardId") String carId
    );
}
