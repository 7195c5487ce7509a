/*
 * Stores an int count per organization and third-party id as a Sugar ORM record. A static helper
 * deletes the current organization's rows for one third-party id.
 */
package com.talvoria.qtx.model.thirdparty;

import com.orm.SugarRecord;
import com.talvoria.qtx.custom.config.AppEnvironment;

public class ThirdPartyCount extends SugarRecord {
    private int count;
    private String orgId;
    private String thirdPartyId;

    public int getCount() {
        return this.count;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getThirdPartyId() {
        return this.thirdPartyId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public static void clearCount(String thirdPartyId) {
        // The column names follow Sugar's mapping of orgId and thirdPartyId. If getCurrentUser()
        // or getMrOrg() returns null, this throws NullPointerException.
        deleteAll(ThirdPartyCount.class, "ORG_ID=? and THIRD_PARTY_ID=?", AppEnvironment.getCurrentUser().getMrOrg().getId_(), thirdPartyId);
    }
}
