/*
 * Fetches an organisation's account prompt message by orgId through one Retrofit form-encoded POST
 * returning an Observable of BaseRetrofitBean.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface FinAccountApi {

    /**
     * 得到企业的账户信息提示消息
     *
     * @param orgId 机构Id
     */
    @retrofit2.http.POST("app/ms/finAccount/orgAccountPromptMsg")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getAccountPromptMsg(
            @retrofit2.http.Field("orgId") String orgId
    );

}
