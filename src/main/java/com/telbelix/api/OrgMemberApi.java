package com.telbelix.api;

import com.evroren.rxutil.paser.BaseParser;

import io.reactivex.Observable;

/**
 * All calls return an Observable of BaseParser.
 */
public interface OrgMemberApi {
    /**
     * 得到团队概况
     */
    @g.b.o(a = "app/ms/kb/org/summary")
    @g.b.e_2
    Observable<BaseParser> getOrgSummary(
            @g.b.c_2(a = "orgId") String orgId
    );

    /**
     * 加入或退出团队
     */
    @g.b.o(a = "app/ms/kb/member/joinorquit")
    @g.b.e_2
    Observable<BaseParser> joinOrQuitMember(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "type") int type
    );

    /**
     * 邀请新成员
     */
    @g.b.o(a = "app/ms/kb/member/joinorinvite")
    @g.b.e_2
    Observable<BaseParser> inviteMember(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "type") int type,
            @g.b.c_2(a = "time") String time,
            @g.b.c_2(a = "userId") String userId
    );

    /**
     * 重发邀请
     */
    @g.b.o(a = "app/ms/kb/invite/resend")
    @g.b.e_2
    Observable<BaseParser> resendInvite(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "phone") String phone
    );

    /**
     * 取消邀请
     */
    @g.b.o(a = "app/ms/kb/invite/cancel")
    @g.b.e_2
    Observable<BaseParser> cancelInvite(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "userId") String userId
    );

    /**
     * 批准加入团队
     *
     * @param orgId  机构Id
     * @param userId 用户Id
     * @return 操作情况
     */
    @g.b.o(a = "app/applyJoinPass")
    @g.b.e_2
    Observable<BaseParser> approveJoin(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "userId") String userId
    );

    /**
     * 拒绝加入
     *
     * @param orgId  机构Id
     * @param userId 用户Id
     * @return 操作情况
     */
    @g.b.o(a = "app/applyJoinRefuse")
    @g.b.e_2
    Observable<BaseParser> refuseJoin(
            @g.b.c_2(a = "orgId") String orgId,
            @g.b.c_2(a = "userId") String userId
    );
}
