/*
 * Retrofit service for the endpoints under app/ms/qingjia, each method issuing one request when
 * its Observable is subscribed. Every method except toCreateLeave is a form-encoded POST. Every
 * method except the two copy-member calls returns BaseRetrofitBean; those two return BaseParser.
 * The status filter is posted as spStatus here, not sp_status as in ChuxingApi. createLeave sends
 * thirteen fields, several under names unlike the Java ones: leaveId as id, note as beizhu,
 * attachments as fl_id_, attachmentsVal as fl_val_ and procDefId as bpDefId. Null arguments are
 * left out of the form.
 */
package com.telbelix.api;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Argument order varies between sibling methods. approveLeave takes (ywId, sqjg, comment) and
 * terminateLeave takes (ywId, reason), while ChuxingApi takes (comment, ywId, sqjg) and (reason,
 * ywId). All are Strings, so a swapped call compiles.
 */
public interface LeaveApi {
    @POST("app/ms/qingjia/toCreateQj")
    Observable<BaseRetrofitBean> toCreateLeave();

    /**
     * 获取流程节点信息
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/getProcDefNodeInfo")
    Observable<BaseRetrofitBean> getProcDefNodeInfo(@Field("procDefId") String procDefId);

    /**
     * 获取审批信息
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/getMySpQjDetail")
    Observable<BaseRetrofitBean> getMySpQjDetail(@Field("ywId") String ywId, @Field("newProcPic") String needNewProcPic);

    /**
     * 审核
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/spDo")
    Observable<BaseRetrofitBean> approveLeave(@Field("ywId") String ywId, @Field("sqjg") String sqjg, @Field("comment") String comment);

    /**
     * 获取我的请假列表
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/myqjList/v2")
    Observable<BaseRetrofitBean> listMyLeaves(@Field("create_time_") String createTimeJson
            , @Field("st") String startTime, @Field("et") String endTime
            , @Field("keyword") String keyword, @Field("spStatus") String status);

    /**
     * 获取部门内申请请假的人员列表
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/getOrgQjList")
    Observable<BaseRetrofitBean> listOrgLeaves(@Field("lastId") String lastId
            , @Field("orgId") String orgId, @Field("st") String startTime
            , @Field("et") String endTime, @Field("spStatus") String spStatus
            , @Field("keyword") String keyword);

    /**
     * 添加或编辑请假
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/createQjDo")
    Observable<BaseRetrofitBean> createLeave(
            @Field("id") String leaveId
            , @Field("orgId") String orgId
            , @Field("shiyou") String shiyou
            , @Field("qjType") String qjType
            , @Field("st") String startTime
            , @Field("et") String endTime
            , @Field("beizhu") String note
            , @Field("hours") String hours
            , @Field("fl_id_") String attachments
            , @Field("fl_val_") String attachmentsVal
            , @Field("bpDefId") String procDefId
            , @Field("diyBpData") String diyBpData
            , @Field("copyTo") String copyTo
    );

    /**
     * 获取待我审批的我的请假列表
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/getMyNextSp")
    Observable<BaseRetrofitBean> getNextSp(@Field("lastId") String lastId);


    /**
     * 终止
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/terminate")
    Observable<BaseRetrofitBean> terminateLeave(@Field("ywId") String ywId,@Field("reason") String reason);


    /**
     * 获取抄送人员搜索
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/cptoMembers")
    Observable<BaseRetrofitBean> listLeaveMembers(
            @Field("time_") String timeJson,
            @Field("st") String startTime,
            @Field("et") String endTime,
            @Field("spStatus") String spStatus,
            @Field("keyword") String keyword);

    /**
     * 获取与我相关的请假申请列表
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/mySpQjList/v2")
    Observable<BaseRetrofitBean> listMySpLeaves(@Field("bpm_status_") String bpmStatusJson
            , @Field("bpm_create_time_") String bpmCreateTimeJson
            , @Field("st") String startTime, @Field("et") String endTime
            , @Field("keyword") String keyword, @Field("spStatus") String status);


    /**
     * 获取请假抄送人
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/copy/members")
    Observable<BaseParser> getCopyMembers(
            @Field("qjId") String qjId
    );

    /**
     * 创建请假抄送人
     */
    @FormUrlEncoded
    @POST("app/ms/qingjia/copy/members/create")
    Observable<BaseParser> createCopyMembers(
            @Field("qjId") String qjId
            ,@Field("copyTo") String copyTo
    );
}
