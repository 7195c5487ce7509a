/*
 * Retrofit service for the endpoints under app/ms/notice. getMyPublish and listTags are GETs whose
 * argument goes into the query string; the rest are form-encoded POSTs. queryReadList returns
 * BaseParser while queryNotReadList returns BaseRetrofitBean, even though both take noticeId and
 * index.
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
 * index is a primitive int in listNotices, queryReadList and queryNotReadList, so it is always
 * sent. In getMyPublish it is an Integer, so null drops it from the query. hurryNotice sends nid
 * as noticeId, openIds as memberIds and isAllMember as notifyAllMembers, and listNotices sends
 * news_status as flag.
 */
public interface NoticeApi2 {

    /**
     * 通知列表
     */
    @FormUrlEncoded
    @POST("app//ms/notice/queryNoticeList")
    Observable<BaseRetrofitBean> listNotices(@Field("index") int index,
                                             @Field("flag") String news_status,
                                             @Field("title") String title,
                                             @Field("tag") String noticeTags
    );


    /**
     * 获取发布的通知列表
     */
    @GET("app/ms/notice/getMyPublish")
    Observable<BaseParser> getMyPublish(@Query("index") Integer index);


    /**
     * 获取单个通知详情
     */
    @FormUrlEncoded
    @POST("app/ms/notice/getNoticeDetail")
    Observable<BaseRetrofitBean> getNoticeDetail(@Field("noticeId") String noticeId);


    /**
     * 通知已读列表分页查询
     */
    @FormUrlEncoded
    @POST("app/ms/notice/queryReadList")
    Observable<BaseParser> queryReadList(@Field("noticeId") String noticeId, @Field("index") int index);

    /**
     * 撤销发布的通知
     */
    @FormUrlEncoded
    @POST("app/ms/notice/revokeNotice")
    Observable<BaseRetrofitBean> revokeNotice(@Field("nid") String nid,
                                      @Field("orgId") String operatorOrgID);


    /**
     * 催办
     */
    @FormUrlEncoded
    @POST("app/ms/notice/doHurry")
    Observable<BaseRetrofitBean> hurryNotice(@Field("orgId") String orgId, @Field("noticeId") String nid, @Field("memberIds") String openIds, @Field("notifyAllMembers") String isAllMember);


    /**
     * 获取所有的通知标签
     */
    @GET("app/ms/notice/tags/list")
    Observable<BaseParser> listTags(@Query("orgId") String orgId);

    //未读人员列表分页查询
    @FormUrlEncoded
    @POST("app/ms/notice/queryNotReadList")
    Observable<BaseRetrofitBean> queryNotReadList(@Field("noticeId") String noticeId, @Field("index") int index);
}
