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
    @g.b.o(a = "app/quitOrg")
    @g.b.e_2
    Observable<BaseParser> quitOrg(
            @g.b.c_2(a = "openId") String openId
    );

        /**
         * 得到成员的机构信息
         *
         * @param openId 会员Id
         * @param orgId  机构Id
         * @param userId 用户Id
         */
        @g.b.o(a = "app/getOrgInfo4Mem")
        @g.b.e_2
        Observable<BaseParser> getOrgInfoForMember(
            @g.b.c_2(a = "openId") String openId, @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "userId") String userId
    );

    /**
     * 得到机构信息
     *
     * @param openId 会员Id
     * @param orgId  机构Id
     */
    @g.b.o(a = "app/getOrgInfo")
    @g.b.e_2
    Observable<BaseParser> getOrgInfo(
            @g.b.c_2(a = "openId") String openId, @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "userId") String userId,@g.b.c_2(a = "otherOpenId") String netId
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
    @g.b.f_2(a = "app/ms/members/updateInfo")
    Observable<BaseParser> updateMemberInfo(
            @g.b.t(a = "userId") String userId,
            @g.b.t(a = "orgId") String orgId,
            @g.b.t(a = "memname") String memname,
            @g.b.t(a = "deptId") String zys,
            @g.b.t(a = "zhiwei") String zhiwei,
            @g.b.t(a = "isOpenContact") String isOpenContact
    );

    /**
     * 修改机构信息
     *
     * @param orgInfo 机构信息
     * @param orgId   机构Id
     */
    @g.b.o(a = "app/updateOrgInfo")
    @g.b.e_2
    Observable<BaseParser> updateOrgInfo(
            @g.b.d_2 Map<String, String> orgInfo, @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "openId") String memId
    );

    /**
     * 设置自己的信息是否在同事里显示
     *
     * @param openId 会员Id
     * @param orgId  公司ID
     * @param soh     显示或隐藏
     */
    @g.b.o(a = "app/setting/showHideContactWay")
    @g.b.e_2
    Observable<BaseParser> setContactVisibility(
            @g.b.c_2(a = "openId") String openId,
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "soh") String soh
    );

}
