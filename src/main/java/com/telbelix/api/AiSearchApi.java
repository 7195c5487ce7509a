/*
 * Declares one Retrofit GET call that sends its single argument as query parameter que.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AiSearchApi {

    @GET("app/aiSearch")
    Observable<BaseParser> search(@Query("que") String addFriendLink);
}
