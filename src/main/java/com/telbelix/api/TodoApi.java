package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface TodoApi {

    /**
     * 得到审批待办数
     */
    @g.b.o(a = "app/ms/txm/works/daiban/count")
    @g.b.e_2
    Observable<BaseParser> getTodoCount(
            @g.b.c_2(a = "uid") String uid,
            @g.b.c_2(a = "time") String time
    );

}
