package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface FinAccountApi {

    /**
     * 得到企业的账户信息提示消息
     *
     * @param orgId 机构Id
     */
    @g.b.o(a = "app/ms/finAccount/orgAccountPromptMsg")
    @g.b.e_2
    Observable<BaseRetrofitBean> getAccountPromptMsg(
            @g.b.c_2(a = "orgId") String orgId
    );

}
