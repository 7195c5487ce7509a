/*
 * Retrofit service for the endpoints under app/ms/news, some on older paths and some under v2.
 * getNewsDetail, replyNews and deleteReply return BaseRetrofitBean, and every other method returns
 * BaseParser. publishNews and submitNews post a caller-built MultipartBody unchanged to v2/anon
 * paths. The remaining methods are form-encoded POSTs, and each request runs only when its
 * Observable is subscribed.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Several Java names differ from what is sent. listMySubmits and listMySp send startCursor as
 * type, submitSp sends topLevelOrgId as channel, and listSubmitableOrgs sends openId as userId.
 * index is a boxed Integer in every method that has it, so null omits the field rather than
 * sending 0.
 */
public interface NewsApi {
    /**
     * 我的提报
     */
    @FormUrlEncoded
    @POST("app/ms/news/v2/mysubmit/list")
    Observable<BaseParser> listMySubmits(@Field("index") Integer index, @Field("type") String startCursor);

    /**
     * 获取新闻详情
     */
    @FormUrlEncoded
    @POST("app/ms/news/getNewsDetail")
    Observable<BaseRetrofitBean> getNewsDetail(@Field("newsId") String newsID);

    /**
     * 查询我撤销的新闻列表
     */
    @FormUrlEncoded
    @POST("app/ms/news/v2/revoke/list")
    Observable<BaseParser> listRevoked(@Field("orgId") String orgID, @Field("index") Integer index);

    /**
     * 撤销新闻
     */
    @FormUrlEncoded
    @POST("app/ms/news/revokeNews")
    Observable<BaseParser> revokeNews(@Field("nid") String nid, @Field("orgId") String orgID);

    /**
     * 我审批的
     */
    @FormUrlEncoded
    @POST("app/ms/news/v2/mysp/list")
    Observable<BaseParser> listMySp(@Field("orgId") String orgID, @Field("type") String startCursor, @Field("index") Integer index);

    /**
     * 回复新闻
     */
    @FormUrlEncoded
    @POST("app/ms/news/doNewsReply")
    Observable<BaseRetrofitBean> replyNews(@Field("orgId") String orgID, @Field("newsId") String nid, @Field("content") String content);

    /**
     * 审批提报的消息
     */
    @FormUrlEncoded
    @POST("app/ms/news/v2/submit/sp")
    Observable<BaseParser> submitSp(
            @Field("userId") String userId,
            @Field("newsId") String newsId,
            @Field("approved") String approved,
            @Field("lbt") String lbt,
            @Field("orgIds") String orgIds,
            @Field("channel") String topLevelOrgId,
            @Field("sharable") String sharable
    );

    /**
     * 发布新闻
     */
    @POST("app/ms/news/v2/anon/publishNews")
    Observable<BaseParser> publishNews(
            @Body MultipartBody multipartBody
    );


    /**
     * 删除回复消息
     */
    @FormUrlEncoded
    @POST("app/ms/news/deleteNewsReply")
    Observable<BaseRetrofitBean> deleteReply(@Field("commentId") String commentId);

    /**
     * 提交提报
     */
    @POST("app/ms/news/v2/anon/submit")
    Observable<BaseParser> submitNews(
            @Body MultipartBody multipartBody
    );

    /*
    * 获取用户可提报的机构列表
    * */
    @FormUrlEncoded
    @POST("app/ms/news/v2/submitableOrg/list")
    Observable<BaseParser> listSubmitableOrgs(
            @Field("userId") String openId
    );

    /*
    * 撤销提报
    * */
    @FormUrlEncoded
    @POST("app/ms/news/v2/submit/revoke")
    Observable<BaseParser> revokeSubmit(
            @Field("newsId") String newsId
    );
}
