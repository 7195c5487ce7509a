/*
 * Retrofit service for the endpoints under app/ms/meetings. Most methods are form-encoded POSTs
 * keyed by mtgId, though listPlaces, listByMember and listByOrg take organization or time filters
 * instead. readMembers, listComments and hurryReport are GETs whose @Query values go into the URL,
 * and createReport posts a caller-built MultipartBody as is. Only readMembers and hurryReport
 * return BaseParser; every other method returns BaseRetrofitBean. Each Observable issues its
 * request on subscription, once per subscriber, and the interface holds no state between calls.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MeetingApi {
    /**
     * 获取会议地点接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/places/list")
    Observable<BaseRetrofitBean> listPlaces(@Field("orgId") String orgId);


    /**
     * 标识已读成员列表
     */
    @GET("app/ms/meetings/reports/readmembers")
    Observable<BaseParser> readMembers(@Query("mtgId") String mtgId, @Query("type") int type);

    /**
     * 会议详情接口
     * req {
     * openId
     * mtgId
     * }
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/detail")
    Observable<BaseRetrofitBean> getMeetingDetail(@Field("openId") String openId, @Field("mtgId") String mtgId);

    /**
     * 通过人员维度获取会议列表
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/list/member")
    Observable<BaseRetrofitBean> listByMember(@Field("type") String type,
                                              @Field("time") String time,
                                              @Field("createTime") String createTime);

    /**
     * 通过机构维度获取会议列表
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/list/org")
    Observable<BaseRetrofitBean> listByOrg(@Field("orgId") String orgId,
                                           @Field("type") String type,
                                           @Field("time") String time,
                                           @Field("createTime") String createTime);

    /**
     * 编辑会议时间、参与人和抄送人
     * req {
     * mtgId
     * st
     * et
     * canyuMembers
     * copyMembers
     * }
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/{mtgId}/edit")
    Observable<BaseRetrofitBean> editMeeting(@Path("mtgId") String mtgId, @Field("st") String st, @Field
            ("et") String et, @Field("canyuMembers") String canyuMembers, @Field("copyMembers") String copyMembers);

    /**
     * 会议签到接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/sign")
    Observable<BaseRetrofitBean> signMeeting(@Field("mtgId") String mtgId,
                                             @Field("type") String type,
                                             @Field("signOpenId") String signOpenId,
                                             @Field("site") String site,
                                             @Field("siteName") String siteName,
                                             @Field("code") String code,
                                             @Field("all") String all);

    /**
     * 创建会议汇报总结
     */
    @POST("app/ms/meetings/anon/reports/create")
    Observable<BaseRetrofitBean> createReport(@Body MultipartBody multipartBody);

    /**
     * 获取会议人员签到信息
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/members/sign")
    Observable<BaseRetrofitBean> signMembers(@Field("mtgId") String mtgId);

    /**
     * 会议取消接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/cancel")
    Observable<BaseRetrofitBean> cancelMeeting(
            @Field("mtgId") String mtgId,
            @Field("openId") String openId
    );

    /**
     * 会议参与接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/canyu")
    Observable<BaseRetrofitBean> attendMeeting(
            @Field("mtgId") String mtgId,
            @Field("type") String type,
            @Field("msg") String msg,
            @Field("openId") String cymemberId
    );

    /**
     * 扫二维码签到查询
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/sign/qr")
    Observable<BaseRetrofitBean> signQr(
            @Field("mtgId") String mtgId,
            @Field("signOpenId") String signOpenId,
            @Field("code") String code,
            @Field("site") String site,
            @Field("siteName") String siteName
    );

    /**
     * 获取会议汇报总结详情
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/reports/detail")
    Observable<BaseRetrofitBean> getReportDetail(@Field("mtgId") String mtgId);


    /**
     * 获取会议评论列表接口
     */
    @GET("app/ms/meetings/comments/list")
    Observable<BaseRetrofitBean> listComments(@Query("mtgId") String mtgId, @Query("time") String time);

    /**
     * 删除汇报总结
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/reports/delete")
    Observable<BaseRetrofitBean> deleteReport(@Field("mtgId") String mtgId);

    /**
     * 会议评论接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/comments/create")
    Observable<BaseRetrofitBean> createComment(@Field("mtgId") String mtgId, @Field("msg") String msg);

    /**
     * 获取会议抄送人员
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/members/copy")
    Observable<BaseRetrofitBean> copyMeetingMembers(@Field("mtgId") String mtgId);

    /**
     * 会议评论删除接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/comments/delete")
    Observable<BaseRetrofitBean> deleteComment(
            @Field("mtgId") String mtgId,
            @Field("commentsId") String commentsId);

    /**
     * 催促会议参与人
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/hurry")
    Observable<BaseRetrofitBean> hurryMeeting(@Field("mtgId") String mtgId);


    /**
     * 授权会议管理员
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/grantMtgAdmin")
    Observable<BaseRetrofitBean> grantMtgAdmin(@Field("mtgId") String mtgId,
                                               @Field("toMember") String openIdsJson);


    /**
     * 获取会议的参与人员列表接口
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/members/canyu")
    Observable<BaseRetrofitBean> listCanyuMembers(@Field("mtgId") String mtgId);


    /**
     * 催促会议汇报总结
     */
    @GET("app/ms/meetings/reports/doHurry")
    Observable<BaseParser> hurryReport(@Query("mtgId") String mtgId, @Query("members") String members);


    /**
     * 获取会议参与人员
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/members")
    Observable<BaseRetrofitBean> listMeetingMembers(@Field("mtgId") String mtgId);


    /**
     * 获取会议签到二维码
     */
    @FormUrlEncoded
    @POST("app/ms/meetings/sign/qrcode")
    Observable<BaseRetrofitBean> getSignQrcode(@Field("mtgId") String mtgId);
}
