/*
 * Declares Retrofit endpoints for account calls. Each method returns an RxJava Observable that
 * sends its POST when subscribed, with orgId or dlsCode as form fields where the method takes
 * them.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * Takes no arguments and is not form-encoded, so this POST goes out with an empty body.
     */
    @POST("app/queryJfList")
    Observable<BaseRetrofitBean> getJfList();

    /**
     * 获取组织账户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/ms/finAccount/orgAccountInfo")
    Observable<BaseRetrofitBean> getOrgAccountInfo(@Field("orgId") String orgId);

    /**
     * 提交代理商代码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app/recordDlsCode")
    Observable<BaseRetrofitBean> recordDlsCode(@Field("orgId") String orgId, @Field("dlsCode") String dlsCode);

    @POST("app/setting/getMyMemSomeInfo")
    Observable<BaseRetrofitBean> getMyMemSomeInfo();
}
