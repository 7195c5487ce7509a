/*
 * Declares form-encoded Retrofit POST endpoints for xs tasks and rank, each returning an RxJava
 * Observable of BaseParser.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface XsTaskApi {

    @FormUrlEncoded
    @POST("app/ms/task/xs/rank/join")
    Observable<BaseParser> joinXsRank(@Field("orgId") String orgId);

    /**
     * The lasti and qxtt fields are sent as Strings; getXsTaskListJoin sends the same two after an
     * extra jt field.
     */
    @FormUrlEncoded
    @POST("app/ms/task/xs/getXsTaskListMyPublish")
    Observable<BaseParser> getXsTaskListMyPublish(@Field("lasti") String lasti, @Field("qxtt") String qxtt);

    @FormUrlEncoded
    @POST("app/ms/task/xs/getXsTaskListJoin")
    Observable<BaseParser> getXsTaskListJoin(@Field("jt") String jt, @Field("lasti") String lasti, @Field("qxtt") String qxtt);

    @FormUrlEncoded
    @POST("app/ms/task/xs/rank/bidder")
    Observable<BaseParser> getXsRankBidder(@Field("orgId") String orgId);
}
