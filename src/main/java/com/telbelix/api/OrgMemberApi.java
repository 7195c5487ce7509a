/*
 * Manages team membership through Retrofit: fetch a team summary, join or quit, invite a member,
 * resend or cancel an invitation, and approve or refuse a join request. Every method is a
 * form-encoded POST keyed by orgId that returns an Observable of BaseParser.
 */
package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

/**
 * joinOrQuitMember and inviteMember take an int type, which is sent as its decimal string. As a
 * primitive it is always present in the body, whereas a null String argument is left out.
 * resendInvite identifies the invitee by phone, while cancelInvite, approveJoin and refuseJoin use
 * userId.
 */
public interface OrgMemberApi {
    /**
     * 得到团队概况
     */
    @retrofit2.http.POST("app/ms/kb/org/summary")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> getOrgSummary(
            @retrofit2.http.Field("orgId") String orgId
    );

    /**
     * 加入或退出团队
     */
    @retrofit2.http.POST("app/ms/kb/member/joinorquit")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> joinOrQuitMember(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("type") int type
    );

    /**
     * 邀请新成员
     */
    @retrofit2.http.POST("app/ms/kb/member/joinorinvite")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> inviteMember(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("type") int type,
            @retrofit2.http.Field("time") String time,
            @retrofit2.http.Field("userId") String userId
    );

    /**
     * 重发邀请
     */
    @retrofit2.http.POST("app/ms/kb/invite/resend")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> resendInvite(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("phone") String phone
    );

    /**
     * 取消邀请
     */
    @retrofit2.http.POST("app/ms/kb/invite/cancel")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> cancelInvite(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("userId") String userId
    );

    /**
     * 批准加入团队
     *
     * @param orgId  机构Id
     * @param userId 用户Id
     * @return 操作情况
     */
    @retrofit2.http.POST("app/applyJoinPass")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> approveJoin(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("userId") String userId
    );

    /**
     * 拒绝加入
     *
     * @param orgId  机构Id
     * @param userId 用户Id
     * @return 操作情况
     */
    @retrofit2.http.POST("app/applyJoinRefuse")
    @retrofit2.http.FormUrlEncoded
    Observable<BaseParser> refuseJoin(
            @retrofit2.http.Field("orgId") String orgId,
            @retrofit2.http.Field("userId") String userId
    );
}
