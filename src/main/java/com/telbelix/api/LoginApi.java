/*
 * Posts un, pw and openId as a form-encoded body to app/appLogin and emits the BaseParser result.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("app/appLogin")
    Observable<BaseParser> login(
            @Field("un") String un
            , @Field("pw") String pw
            , @Field("openId") String openId);
}
