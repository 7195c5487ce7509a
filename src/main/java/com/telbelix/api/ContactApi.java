package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;

import io.reactivex.Observable;

public interface ContactApi {

    /**
     * 得到会员信息
     */
    @g.b.o(a = "app/txl/getMemberBInfo2A")
    @g.b.e_2
    Observable<BaseRetrofitBean> getMemberBInfo(
            @g.b.c_2(a = "memA") String memA,
            @g.b.c_2(a = "memB") String memB
    );

}
