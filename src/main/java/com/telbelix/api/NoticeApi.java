/*
 * Fetches announcements through Retrofit POSTs: the current list, the history before a createTime
 * given as a Long, and one announcement's detail by ggid.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface NoticeApi {

    /**
     * 得到发布公告列表
     */
    @retrofit2.http.POST("app/ms/gonggao/list")
    Observable<BaseParser> getNoticeList();

    /**
     * 得到历史公告列表
     */
    @retrofit2.http.POST("app/ms/gonggao/history/list")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getNoticeHistory(
            @retrofit2.http.Field("createTime") Long time
    );

    /**
     * 得到公告详情
     */
    @retrofit2.http.POST("app/ms/gonggao/detail")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getNoticeDetail(
            @retrofit2.http.Field("ggid") String ggId
    );

}
