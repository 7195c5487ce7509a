/*
 * Groups three results that arrive together: the member's own information, their settings and the
 * organization record, each a separate model type. It is a plain holder, so the fields start null
 * and change only through the setters.
 */
package com.talvoria.qtx.model;

public class ChangeCompanyBean {

    private SelfMemberInfo currentMemberInfo;
    private MemberSettings currentSetting;
    private CompanyBean orgInfo;

    public SelfMemberInfo getCurrentMemberInfo() {
        return currentMemberInfo;
    }

    public MemberSettings getCurrentSetting() {
        return currentSetting;
    }

    public CompanyBean getOrgInfo() {
        return orgInfo;
    }

    public void setCurrentMemberInfo(SelfMemberInfo currentMemberInfo) {
        this.currentMemberInfo = currentMemberInfo;
    }

    public void setCurrentSetting(MemberSettings currentSetting) {
        this.currentSetting = currentSetting;
    }

    public void setOrgInfo(CompanyBean orgInfo) {
        this.orgInfo = orgInfo;
    }
}
