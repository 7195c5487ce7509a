/*
 * Declares Retrofit requests for approval forms. Three calls list the user's own submissions,
 * those copied to the user and those awaiting approval, filtered by keyword, status, date range
 * and form definition. Others fetch an organisation's form definitions, read a form's detail and
 * the members it was copied to, copy a form to users and add a comment. List calls return
 * BaseRetrofitBean and the rest return BaseParser, all wrapped in RxJava Observables.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

public interface FormApi {

    /**
     * 搜索我的申请
     *
     * @param time    参照时间
     * @param key     关键字
     * @param spType  审批状态
     * @param formDef 表单定义ID
     * @param st      开始日期
     * @param et      结束日期
     * @return 消息
     */
    @retrofit2.http.POST("app/ms/form/bpm/data/list/my")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getMyFormDataList(
            @retrofit2.http.Field("time") Long time,
            @retrofit2.http.Field("keyword") String key,
            @retrofit2.http.Field("spStatus") String spType,
            @retrofit2.http.Field("st") String st,
            @retrofit2.http.Field("et") String et,
            @retrofit2.http.Field("formDefId") String formDef
    );

    /**
     * 得到企业下的申请列表
     */
    @retrofit2.http.POST("app/ms/form/bpm/formDefs/org")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getFormDefsByOrg(
            @retrofit2.http.Field("orgId") String orgId
    );

    /**
     * 申请抄送
     */
    @retrofit2.http.POST("app/ms/form/bpm/data/copyto")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> copyFormData(
            @retrofit2.http.Field("formDataId") String fdId,
            @retrofit2.http.Field("copyto") String toUserIds
    );

    /**
     * 得到表单数据详情
     */
    @retrofit2.http.POST("app/ms/form/bpm/data/detail")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getFormDataDetail(
            @retrofit2.http.Field("formDataId") String fdId,
            @retrofit2.http.Field("dataType") String field,
            @retrofit2.http.Field("readTime") Long time
    );

    /**
     * 得到抄送我的申请
     *
     * @param time  时间
     * @param key   关键字
     * @param spType  审批状态
     * @param formDef  表单定义ID
     * @param st  开始时间
     * @param et  结束时间
     */
    @retrofit2.http.POST("app/ms/form/bpm/data/list/copyto")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getCopiedToFormDataList(
            @retrofit2.http.Field("time") String time, @retrofit2.http.Field("keyword") String key,
            @retrofit2.http.Field("spStatus") String spType, @retrofit2.http.Field("st") String st,
            @retrofit2.http.Field("et") String et, @retrofit2.http.Field("formDefId") String formDef
    );

    /**
     * 得到待审批列表
     *
     * @param spType 审批类型
     * @param lastId 基准值
     * @param key 关键字
     * @param spStatus 审批状态
     * @param st 开始时间
     * @param et 结束时间
     * @param formDef 表单定义Id
     *
     */
    @retrofit2.http.POST("app/ms/form/bpm/data/list/sp/v3")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseRetrofitBean> getSpFormDataList(@retrofit2.http.Field("spType") String spType,
                                                   @retrofit2.http.Field("lastId") String lastId,
                                                   @retrofit2.http.Field("keyword") String key,
                                                   @retrofit2.http.Field("spStatus") String spStatus,
                                                   @retrofit2.http.Field("st") String st,
                                                   @retrofit2.http.Field("et") String et,
                                                   @retrofit2.http.Field("formDefId") String formDef);
    /**
     * 查询表单抄送人
     */
    @retrofit2.http.GET("app/ms/form/bpm/data/members/cp")
    Observable<BaseParser> getFormDataMembers(
            @retrofit2.http.Query("formDataId") String fdId
    );

    /**
     * 评论表单数据
     */
    @retrofit2.http.POST("app/ms/form/bpm/data/comments/create")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> addFormComment(
            @retrofit2.http.Field("formDataId") String fdId,
            @retrofit2.http.Field("content") String content
    );
}
