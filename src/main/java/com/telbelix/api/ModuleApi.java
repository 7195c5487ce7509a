/*
 * Declares one Retrofit endpoint that posts an orgId form field to list modules and returns the
 * result as an RxJava Observable.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ModuleApi {
    @FormUrlEncoded
    @POST("app/ms/modules/list")
    Observable<BaseParser> getModuleList(@Field("orgId") String orgId);
}
