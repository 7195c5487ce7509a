/*
 * Posts openId, queryOpenId, orgId, time and cxId as a form-encoded body to
 * app/ms/wq/getMemberWqRecords and emits the BaseParser result; null arguments are left out.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WqRecordApi {
    @FormUrlEncoded
    @POST("app/ms/wq/getMemberWqRecords")
    Observable<BaseParser> getMemberWqRecords(
            @Field("openId") String openId,
            @Field("queryOpenId") String queryOpenId,
            @Field("orgId") String orgId,
            @Field("time") String time,
            @Field("cxId") String cxId);
}
