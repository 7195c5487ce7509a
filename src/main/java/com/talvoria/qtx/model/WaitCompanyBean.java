package com.talvoria.qtx.model;

/**
 * The organization the user applied to join and that has not accepted yet (waitOrg).
 */
public class WaitCompanyBean {
    private String orgId;
    private String orgName;
    private String logo;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getLogo() {
        return logo;
    }
}
