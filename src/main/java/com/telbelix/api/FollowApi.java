/*
 * Sets following of a user through one Retrofit form-encoded POST: openId names the user, and
 * guanzhu_ and type_ carry the follow flag and the type as strings.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface FollowApi {

    /**
     * 设置关注
     *
     * @param openId   用户Id
     * @param isFollow 是否关注
     * @param type     类型
     */
    @retrofit2.http.POST("app/ms/tsq/guanzhu")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> setFollow(
            @retrofit2.http.Field("openId") String openId,
            @retrofit2.http.Field("guanzhu_") String isFollow,
            @retrofit2.http.Field("type_") String type
    );

}
