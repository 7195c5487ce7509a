package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface AuthApi {

    /**
     * 得到会员授权
     *
     * @param memId 会员Id
     */
    @g.b.f_2(a = "app/ms/auth/getMemberAuth")
    Observable<BaseParser> getMemberAuth(
            @g.b.t(a = "openId") String memId
    );

}
