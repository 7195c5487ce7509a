/*
 * Describes an organisation with its id, name, logo and licence flag, all as strings. A constant
 * gives the flag value to compare against. toString prints the four fields.
 */
package com.talvoria.qtx.model;

public class WaitConfirmOrg {
    /**
     * The value is a String, so callers must compare it with equals, for example
     * IS_LICENSE_Y.equals(org.getIs_license_()), which is also null-safe.
     */
    public static final String IS_LICENSE_Y = "1";
    private String orgId;
    private String orgName;
    /**
     * No check ties it to IS_LICENSE_Y. Any string, or null, can be stored.
     */
    private String is_license_;
    private String logo;

    public String getIs_license_() {
        return is_license_;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setIs_license_(String is_license_) {
        this.is_license_ = is_license_;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public String toString() {
        // Prints the logo value as stored, whatever its form.
        return "WaitConfirmOrg{" +
                "orgId='" + orgId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", is_license_='" + is_license_ + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
