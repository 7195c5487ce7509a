/*
 * Retrofit service for the endpoints under app/ms/chuxing. Each method turns its arguments into
 * one HTTP request, and the returned RxJava Observable runs that request only when subscribed,
 * once per subscriber. Every method is a POST. Almost all are form-encoded, and their @Field names
 * are the server's parameter names. saveRealAddrs and saveSumups instead post a caller-built
 * MultipartBody unchanged. The four list methods that take keyword (listMembers, getMyCxList,
 * getAllMySpCxList, getOrgCxList) also share the st, et, sp_status and is_sum filters. The
 * interface keeps no state, so its calls need no fixed order.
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
 * Instances come from Retrofit.create, and each relative path here resolves against the Retrofit
 * base URL.
 */
public interface ChuxingApi {
    @FormUrlEncoded
    @POST("app/ms/chuxing/getMyNextSp")
    Observable<BaseRetrofitBean> getNextSp(@Field("lastId") String lastId);

    /**
     * Sends openId and procDefId. The result is a BaseParser, unlike getNextSp which yields a
     * BaseRetrofitBean, so the subscriber must expect the type declared on each method.
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/getProcDefNodeInfo")
    Observable<BaseParser> getProcDefNodeInfo(@Field("openId") String openId, @Field("procDefId") String procDefId);

    /**
     * The Java order (comment, ywId, sqjg) differs from LeaveApi.approveLeave (ywId, sqjg,
     * comment). All three are Strings, so a swapped argument still compiles and silently posts the
     * wrong values.
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/spDo")
    Observable<BaseParser> approveSp(@Field("comment") String comment, @Field("ywId") String ywId,@Field("sqjg") String sqjg );

    /**
     * startTime and endTime are primitive longs, so they are always sent, as decimal text, and
     * cannot be omitted. The String fields are dropped when null.
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/getCxStaticMapUrl")
    Observable<BaseParser> getStaticMapUrl(
            @Field("cxId") String cxId,
            @Field("queryOpenId") String queryOpenId,
            @Field("openId") String openId,
            @Field("day") String day,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime);

    /**
     * Java names differ from wire names: cxId is posted as ywId, needQueryWqData as wqpoints,
     * needGenerateNewPic as newProcPic and isCopyRead as cp_readed_. isCopyRead is a boxed
     * Integer, so null leaves cp_readed_ out entirely, while 1 is sent as the text 1.
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/getMySpCxDetail")
    Observable<BaseParser> getSpCxDetail(
            @Field("openId") String openId,
            @Field("ywId") String cxId,
            @Field("wqpoints") String needQueryWqData,
            @Field("newProcPic") String needGenerateNewPic,
            @Field("cp_readed_") Integer isCopyRead
    );

    /**
     * 抄送人员搜索
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/cptoMembers")
    Observable<BaseRetrofitBean> listMembers(
            @Field("time_") String timeJson,
            @Field("keyword") String keyword,
            @Field("st") String startTime,
            @Field("et") String endTime,
            @Field("sp_status") String spStatus,
            @Field("is_sum") String isSum,
            @Field("lastIdType") String lastIdType);


    /**
     * 获取我发起的出行申请列表
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/getMyCxList")
    Observable<BaseRetrofitBean> getMyCxList(
            @Field("openId") String openId,
            @Field("lastId") String lastId,
            @Field("createTime") String createTime,
            @Field("keyword") String keyword,
            @Field("st") String startTime,
            @Field("et") String endTime,
            @Field("sp_status") String spStatus,
            @Field("is_sum") String isSum
    );

    /**
     * 创建出行申请
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/createCxDo")
    Observable<BaseParser> createCx(
            @Field("openId") String openId,
            @Field("mudi") String mudi,
            @Field("didian") String didian,
            @Field("chuxingAddrJson") String chuxingAddrJson,
            @Field("tongxingren") String tongxingren,
            @Field("st") String startTime,
            @Field("et") String endTime,
            @Field("beizhu") String beizhu,
            @Field("bpDefId") String bpDefId,
            @Field("diyBpData") String diyBpData,
            @Field("need_jk_") String needJk,
            @Field("copyTo") String copyTo
    );

    /**
     * 保存真实轨迹
     */
    @POST("app/ms/chuxing/anon/realaddrs/saveOrupdate")
    Observable<BaseParser> saveRealAddrs(@Body MultipartBody multipartBody);

    @FormUrlEncoded
    @POST("app/ms/chuxing/toCreateCx")
    Observable<BaseParser> toCreateCx(
            @Field("openId") String openId
    );

    /**
     * 终止出行申请
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/terminate")
    Observable<BaseParser> terminate(
            @Field("reason") String reason,
            @Field("ywId") String ywId);


    /**
     * 获取与我相关的出行申请列表
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/getAllMySpCxList")
    Observable<BaseRetrofitBean> getAllMySpCxList(
            @Field("openId") String openId,
            @Field("lastId") String lastId,
            @Field("keyword") String keyword,
            @Field("st") String startTime,
            @Field("et") String endTime,
            @Field("sp_status") String spStatus,
            @Field("is_sum") String is_sum,
            @Field("lastIdType") String lastIdType
    );


    /**
     * 保存出行汇报总结
     */
    @POST("app/ms/chuxing/anon/sumups/saveOrUpdate")
    Observable<BaseParser> saveSumups(@Body MultipartBody multipartBody);

    /**
     * 出行汇报总结详情
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/sumups/detail")
    Observable<BaseParser> getSumupsDetail(
            @Field("cxId") String cxId
    );

    /**
     * （创建并返回）出行审批抄送人
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/copy/members/create")
    Observable<BaseParser> createCopyMembers(
            @Field("cxId") String cxId,
            @Field("copyTo") String copyTo
    );

    /**
     * 	获取机构下的出行列表
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/getOrgCxList")
    Observable<BaseRetrofitBean> getOrgCxList(
            @Field("openId") String openId,
            @Field("orgId") String orgId,
            @Field("time") String time,
            @Field("keyword") String keyword,
            @Field("st") String startTime,
            @Field("et") String endTime,
            @Field("sp_status") String spStatus,
            @Field("is_sum") String isSum
    );

    /**
     * Reads the copy recipients of one request by cxId. createCopyMembers posts to the same path
     * plus /create with an added copyTo value, and both return BaseParser.
     */
    @FormUrlEncoded
    @POST("app/ms/chuxing/copy/members")
    Observable<BaseParser> getCopyMembers(
            @Field("cxId") String cxId
    );

}
