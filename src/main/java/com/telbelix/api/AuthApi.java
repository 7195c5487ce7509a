/*
 * Fetches a member's authorisation through one Retrofit GET that sends the member id as the openId
 * query parameter.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface AuthApi {

    /**
     * 得到会员授权
     *
     * @param memId 会员Id
     */
    @retrofit2.http.GET("app/ms/auth/getMemberAuth")
    Observable<BaseParser> getMemberAuth(
            @retrofit2.http.Query("openId") String memId
    );

}
