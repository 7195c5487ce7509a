/*
 * Records the use of a late-arrival benefit through one Retrofit form-encoded POST that sends
 * kqdate and the benefit id flid.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface WelfareApi {

    /**
     * 使用迟到福利
     *
     * @param flid 福利ID
     *
     */
    @retrofit2.http.POST("app/ms/fuli/late/use")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> recordLateUse(
            @retrofit2.http.Field("kqdate") String kqdate,
            @retrofit2.http.Field("flid") String flid
    );
}
