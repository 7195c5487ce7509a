/*
 * Declares Retrofit GET endpoints for picking members: searching by name, loading members by
 * openIds, department or type, summaries by type, department member counts, extra tree relations
 * and department details. Every method puts its arguments in the query string and returns an
 * RxJava Observable of BaseParser that runs the request when subscribed.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Query keys do not always match parameter names. getMemberSummaryByType sends its queryOpenId
 * argument as type, and getDeptMemNumAll sends deptIds as openId. getExtraSelectType sends its
 * first parameter as openId and its second as orgId. Callers must therefore match arguments by
 * position against the annotation keys. Retrofit drops any query parameter whose value is null.
 */
public interface MemberSelectApi {
    /**
     * 搜索多级组织架构成员
     *
     * @param memberName
     * @return
     */
    @GET("app/txl/searchMember")
    Observable<BaseParser> searchMember(@Query("memberName") String memberName);

    /**
     * 根据成员openId查询成员信息
     *
     * @return
     */
    @GET("app/ms/comp/select/member/queryMemberByOpenids")
    Observable<BaseParser> queryMembersByOpenids(@Query("orgId") String orgId, @Query("queryOpenids") String openIdStr);

    /**
     * 根据类型获取成员汇总信息
     *
     * @param queryOpenId 查询类型
     * @return
     */
    @GET("app/ms/comp/select/member/getMemberSummaryByType")
    Observable<BaseParser> getMemberSummaryByType(@Query("openId") String openId, @Query("orgId") String orgId,
                                                  @Query("type") String queryOpenId);

    /**
     * 选择部门成员
     *
     * @return
     */
    @GET("app/ms/comp/select/member/selectMembersByDept")
    Observable<BaseParser> selectMembersByDept(@Query("orgId") String orgId,
                                               @Query("dept") String dept,
                                               @Query("deepAll") String isDeepAll,
                                               @Query("flag") String flag);

    /**
     * 根据类型获取成员信息
     *
     * @param openId   查询人openId
     * @param orgId    组织id
     * @param type     查询类型
     * @param typeId   查询类型ID
     * @param memberIn 标记参数
     * @return
     */
    @GET("app/ms/comp/select/member/selectMembersByType")
    Observable<BaseParser> selectMembersByType(@Query("openId") String openId,
                                               @Query("orgId") String orgId,
                                               @Query("type") String type,
                                               @Query("typeId") String typeId,
                                               @Query("flag") String memberIn);

    /**
     * 获取部门成员数
     *
     * @param orgId
     * @param deptIds
     * @return
     */
    @GET("app/getDeptMemNumAll")
    Observable<BaseParser> getDeptMemNumAll(@Query("orgId") String orgId, @Query("openId") String deptIds);

    /**
     * 获取多元组织树需要多的关系信息
     *
     * @param orgId
     * @param openId
     * @return
     */
    @GET("app/ms/comp/select/member/getExtraSelectType")
    Observable<BaseParser> getExtraSelectType(@Query("openId") String orgId, @Query("orgId") String openId);

    /**
     * 获取部门信息
     *
     * @return
     * @openId openId
     * @deptId 部门id
     */
    @GET("app/txl/getDeptAllInfo")
    Observable<BaseParser> getDeptAllInfo(@Query("openId") String openId, @Query("deptId") String deptId);


}
