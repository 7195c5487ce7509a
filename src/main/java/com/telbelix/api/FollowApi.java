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
    @g.b.o(a = "app/ms/tsq/guanzhu")
    @g.b.e_2
    Observable<BaseRetrofitBean> setFollow(
            @g.b.c_2(a = "openId") String openId,
            @g.b.c_2(a = "guanzhu_") String isFollow,
            @g.b.c_2(a = "type_") String type
    );

}
