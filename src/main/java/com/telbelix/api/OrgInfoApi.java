package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import java.util.Map;

public interface OrgInfoApi {

    /**
     * 退出机构
     *
     * @param openId 会员Id
     */
    @retrofit2.http.POST("app/quitOrg")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> quitOrg(
            @retrofit2.http.Field("openId") String openId
    );

        /**
         * 得到成员的机构信息
         *
         * @param openId 会员Id
         * @param orgId  机构Id
         * @param userId 用户Id
         */
        @retrofit2.http.POST("app/getOrgInfo4Mem")
        @retrofit2.http.FormUrlEncoded
        Observable<BaseParser> getOrgInfoForMember(
            @retrofit2.http.Field("openId") String openId, @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("userId") String userId
    );

    /**
     * 得到机构信息
     *
     * @param openId 会员Id
     * @param orgId  机构Id
     */
    @retrofit2.http.POST("app/getOrgInfo")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getOrgInfo(
            @retrofit2.http.Field("openId") String openId, @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("userId") String userId,@retrofit2.http.Field("otherOpenId") String netId
    );

    /**
     * 修改成员信息
     *
     * @param userId        用户ID
     * @param orgId         企业ID
     * @param memname       成员名称
     * @param zys           部门ID
     * @param zhiwei        成员职位名称
     * @param isOpenContact 是否开放通信录
     */
    @retrofit2.http.GET("app/ms/members/updateInfo")
    Observable<BaseParser> updateMemberInfo(
            @retrofit2.http.Query("userId") String userId,
            @retrofit2.http.Query("orgId") String orgId,
            @retrofit2.http.Query("memname") String memname,
            @retrofit2.http.Query("deptId") String zys,
            @retrofit2.http.Query("zhiwei") String zhiwei,
            @retrofit2.http.Query("isOpenContact") String isOpenContact
    );

    /**
     * 修改机构信息
     *
     * @param orgInfo 机构信息
     * @param orgId   机构Id
     */
    @retrofit2.http.POST("app/updateOrgInfo")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> updateOrgInfo(
            @retrofit2.http.FieldMap Map<String, String> orgInfo, @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("openId") String memId
    );

    /**
     * 设置自己的信息是否在同事里显示
     *
     * @param openId 会员Id
     * @param orgId  公司ID
     * @param soh     显示或隐藏
     */
    @retrofit2.http.POST("app/setting/showHideContactWay")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> setContactVisibility(
            @retrofit2.http.Field("openId") String openId,
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("soh") String soh
    );

}
