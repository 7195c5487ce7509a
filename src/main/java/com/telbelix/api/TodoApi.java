/*
 * Fetches the pending approval count through one Retrofit form-encoded POST that sends uid and
 * time and returns an Observable of BaseParser.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface TodoApi {

    /**
     * 得到审批待办数
     */
    @retrofit2.http.POST("app/ms/txm/works/daiban/count")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getTodoCount(
            @retrofit2.http.Field("uid") String uid,
            @retrofit2.http.Field("time") String time
    );

}
