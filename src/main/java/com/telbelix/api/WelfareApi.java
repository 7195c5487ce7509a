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
    @g.b.o(a = "app/ms/fuli/late/use")
    @g.b.e_2
    Observable<BaseRetrofitBean> recordLateUse(
            @g.b.c_2(a = "kqdate") String kqdate,
            @g.b.c_2(a = "flid") String flid
    );
}
