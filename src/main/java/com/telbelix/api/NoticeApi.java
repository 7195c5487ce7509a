package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface NoticeApi {

    /**
     * 得到发布公告列表
     */
    @g.b.o(a = "app/ms/gonggao/list")
    Observable<BaseParser> getNoticeList();

    /**
     * 得到历史公告列表
     */
    @g.b.o(a = "app/ms/gonggao/history/list")
    @g.b.e_2
    Observable<BaseParser> getNoticeHistory(
            @g.b.c_2(a = "createTime") Long time
    );

    /**
     * 得到公告详情
     */
    @g.b.o(a = "app/ms/gonggao/detail")
    @g.b.e_2
    Observable<BaseParser> getNoticeDetail(
            @g.b.c_2(a = "ggid") String ggId
    );

}
