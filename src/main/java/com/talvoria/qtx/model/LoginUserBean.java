/*
 * Stores the signed-in user's login result as a Sugar ORM record: plain fields are saved as
 * columns, and the @Ignore-marked org lists stay in memory only. The authority checks use two
 * pieces of state together, the org list (orgInfo) and the user's own org (mrOrg). Each check
 * scans orgInfo for entries whose org id equals mrOrg's id and compares their nature to a constant
 * on OrgInfo. When no phone was set, getUserPhone falls back to the current user held by
 * AppEnvironment, so that user and its UserInfo must already exist.
 */
package com.talvoria.qtx.model;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.talvoria.qtx.custom.config.AppEnvironment;

import java.util.List;

/**
 * 用户登录后返回的对象
 */
public class LoginUserBean extends SugarRecord{

    private String deviceId;
    private String dlsCode;
    private String uid;
    private String userPhone;
    private String loginUserName;
    private String imUn;
    private String imPw;
    //用户详细信息
    private UserInfo userInfo;
    //当前机构 即 默认打开的机构
    private CompanyBean defaultOrg;
    //组织成员信息
    private SelfMemberInfo currentMemberInfo;
    //未激活的组织
    @Ignore
    private WaitCompanyBean waitOrg;
    /**
     * 可以看到的机构的Id
     */
    @Ignore
    private List<OrgInfo> orgInfo;
    /**
     * 邀请我们加入的机构
     */
    @Ignore
    private List<WaitConfirmOrg> yqOrg;
    //申请加入的机构列表，包含待审核和被拒绝的机构信息
    @Ignore
    private List<JKApply> jkApply;
    //我的机构
    private CompanyBean mrOrg;
    //用户的当前设置
    private MemberSettings currentSetting;

    public SelfMemberInfo getCurrentMemberInfo() {
        return currentMemberInfo;
    }

    public MemberSettings getCurrentSetting() {
        return currentSetting;
    }

    public CompanyBean getDefaultOrg() {
        return defaultOrg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDlsCode() {
        return dlsCode;
    }

    public String getImPw() {
        return imPw;
    }

    public String getImUn() {
        return imUn;
    }

    public List<JKApply> getJkApply() {
        return jkApply;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public CompanyBean getMrOrg() {
        return mrOrg;
    }

    public List<OrgInfo> getOrgInfo() {
        return orgInfo;
    }

    /**
     * 根据机构Id获取权限
     */
    public OrgInfo getOrgInfoByOrgId(String orgId) {
        // Returns the first entry whose org id equals orgId, so later duplicates are never
        // reached; a null orgInfo throws NullPointerException here.
        for(OrgInfo info : getOrgInfo()) {
            if (info.getOrgId().equals(orgId))
                return info;
        }
        // Null when nothing matched, including when the list is empty.
        return null;
    }

    public String getUid() {
        return uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserPhone() {
        // The looked-up phone is cached in this field, so later calls keep it even if the current
        // user changes; if the lookup yields null, it runs again on the next call.
        if(userPhone==null){
            userPhone=AppEnvironment.getCurrentUser().getUserInfo().getPhone_();
        }
        return userPhone;
    }

    public WaitCompanyBean getWaitOrg() {
        return waitOrg;
    }

    public List<WaitConfirmOrg> getYqOrg() {
        return yqOrg;
    }

    /**
     * Example: orgInfo holds {org A, manage} and {org B, create}; with mrOrg id B this returns
     * true, and with id A it returns false. The loop does not break, so any matching entry with
     * the create nature is enough; a null orgInfo or mrOrg throws.
     */
    public boolean isHasCreateAuthority(){
        boolean flag=false;
        for (OrgInfo info:orgInfo){
            if(info.getOrgId().equals(mrOrg.getId_())){
                if(OrgInfo.NATURE_VAL_CREATE.equals(info.getNature_())){
                    flag=true;
                }
            }
        }
        return flag;
    }
    /**
     * The manager scan runs only when the create scan returns false.
     */
    public boolean isHasCreateOrManagerAuthority() {
        return isHasCreateAuthority() || isHasManagerAuthority();
    }

    /**
     * Same scan as isHasCreateAuthority, but against the manage nature; in that example, mrOrg id
     * A gives true here.
     */
    public boolean isHasManagerAuthority(){
        boolean flag=false;
        for (OrgInfo info:orgInfo){
            if(info.getOrgId().equals(mrOrg.getId_())){
                if(OrgInfo.NATURE_VAL_MANAGE.equals(info.getNature_())){
                    flag=true;
                }
            }
        }
        return flag;

    }

    public void setCurrentMemberInfo(SelfMemberInfo currentMemberInfo) {
        this.currentMemberInfo = currentMemberInfo;
    }

    public void setCurrentSetting(MemberSettings currentSetting) {
        this.currentSetting = currentSetting;
    }

    public void setDefaultOrg(CompanyBean defaultOrg) {
        this.defaultOrg = defaultOrg;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDlsCode(String dlsCode) {
        this.dlsCode = dlsCode;
    }

    public void setImPw(String imPw) {
        this.imPw = imPw;
    }

    public void setImUn(String imUn) {
        this.imUn = imUn;
    }

    public void setJkApply(List<JKApply> jkApply) {
        this.jkApply = jkApply;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setMrOrg(CompanyBean mrOrg) {
        this.mrOrg = mrOrg;
    }

    public void setOrgInfo(List<OrgInfo> orgInfo) {
        this.orgInfo = orgInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWaitOrg(WaitCompanyBean waitOrg) {
        this.waitOrg = waitOrg;
    }

    public void setYqOrg(List<WaitConfirmOrg> yqOrg) {
        this.yqOrg = yqOrg;
    }

    /**
     * Each entry carries only an id and a message, and nothing here records pending or rejected;
     * as a non-static inner class it needs an enclosing LoginUserBean to be built in Java.
     */
    public class JKApply {
        private String id_;
        private String msg_;
        public String getId_() {
            return id_;
        }
        public String getMsg_() {
            return msg_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setMsg_(String msg_) {
            this.msg_ = msg_;
        }
    }
}
