/*
 * Declares Retrofit endpoints for forms: listing and subscribing to templates, reading, copying,
 * commenting on and deleting form data, and querying report lists. Most calls are GETs with query
 * parameters, including those that change data such as delete and comment. The two report queries
 * are form-encoded POSTs. Each method returns an RxJava Observable that sends its request when
 * subscribed.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The GET methods, including commentFormData and copyFormData, carry their values URL-encoded in
 * the query string rather than in a request body.
 */
public interface FormApi2 {

    /**
     * 获取模板列表
     *
     * @return
     * @orgId 组织Id
     */
    @GET("app/ms/form/formDefs")
    Observable<BaseParser> getFormDefs(@Query("orgId") String orgId);

    /**
     * 分享Form数据给组织成员
     *
     * @formDataId 需要复制的form数据id
     * @copyTo     复制到人openId
     * @return
     */
    @GET("app/ms/form/formData/copyto")
    Observable<BaseParser> copyFormData(@Query("formDataId") String formDataId, @Query("copyTo") String copyTo);

    /**
     * 获取模板商场模板列表
     *
     * @return
     * @orgId 组织id
     * @channelId 频道id
     * @index 分页
     */
    @GET("app/ms/form/formDefs/store/market")
    Observable<BaseParser> getMarketFormDefs(@Query("orgId") String orgId, @Query("channelId") String channelId, @Query("index") int index);

    /**
     * readtime is a primitive long, so it is always sent and cannot be left out the way a null
     * String parameter can.
     */
    @GET("app/ms/form/formData/detail")
    Observable<BaseParser> getFormDataDetail(@Query("formDataId") String formDataId, @Query("dataType") String dataType, @Query("readtime") long readtime);

    /**
     * 订阅、退订表单
     *
     * @param orgId       组织ID
     * @param formid      表单标识ID
     * @param formNature  表单所属
     * @param type        订阅或退订
     * @return
     */
    @GET("app/ms/form/formDefs/store/subUnsubscribe")
    Observable<BaseParser> subscribeFormDef(@Query("orgId") String orgId, @Query("formid") String formid,
                                            @Query("formNature") String formNature, @Query("type") int type);

    /**
     * The sortType and expressionJson parameters travel under the keys st and et, so the server
     * sees them only by those short names.
     */
    @FormUrlEncoded
    @POST("app/ms/form/getMemberReports")
    Observable<BaseRetrofitBean> getMemberReports(@Field("type") String type, @Field("time") String time,
                                                  @Field("keyword") String keyword,
                                                  @Field("formDefId") String formDefId,
                                                  @Field("st") String sortType, @Field("et") String expressionJson);

    /**
     * Sends the same fields as getMemberReports plus readType, posted to the copy-to report path.
     */
    @FormUrlEncoded
    @POST("app/ms/form/getCopytoMemberReports")
    Observable<BaseRetrofitBean> getCopytoMemberReports(@Field("type") String type, @Field("time") String time,
                                                        @Field("keyword") String keyword,
                                                        @Field("formDefId") String formDefId,
                                                        @Field("st") String sortType, @Field("et") String expressionJson, @Field("readType") String readType);

    /**
     * 删除Form表单
     *
     * @param formDataId 表单ID
     * @return
     */
    @GET("app/ms/form/formData/delete")
    Observable<BaseParser> deleteFormData(@Query("formDataId") String formDataId);

    /**
     * 评论表单
     *
     * @param formDataId 表单ID
     * @param content    评论内容
     * @return
     */
    @GET("app/ms/form/formData/comment")
    Observable<BaseParser> commentFormData(@Query("formDataId") String formDataId, @Query("content") String content);

    /**
     * 准备复制Form表单
     *
     * @param formDataId 表单ID
     * @return
     */
    @GET("app/ms/form/formData/cp")
    Observable<BaseParser> prepareFormDataCopy(@Query("formDataId") String formDataId);
}
