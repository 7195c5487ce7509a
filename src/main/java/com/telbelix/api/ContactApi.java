/*
 * Fetches member information through one Retrofit form-encoded POST that sends two member ids as
 * memA and memB.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface ContactApi {

    /**
     * 得到会员信息
     */
    @retrofit2.http.POST("app/txl/getMemberBInfo2A")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getMemberBInfo(
            @retrofit2.http.Field("memA") String memA,
            @retrofit2.http.Field("memB") String memB
    );

}
