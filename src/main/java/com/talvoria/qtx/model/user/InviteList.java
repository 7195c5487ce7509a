/*
 * Carries one organization entry (id, name, logo and two status strings) and can pass through an
 * Android Parcel. writeToParcel and the Parcel constructor move the five strings in one fixed
 * order, and CREATOR is how Android rebuilds instances from that stream.
 */
package com.talvoria.qtx.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteList implements Parcelable {

    private String isRz;//是否公司认证
    private String logo;
    private String orgId;
    private String orgName;
    private String is_license_;//是否营业认证

    //营业执照是否审核通过
    public static final String IS_LICENSE_Y = "1";

    public InviteList() {

    }


    public String getIsRz() {
        return isRz;
    }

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

    public void setIsRz(String isRz) {
        this.isRz = isRz;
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


    /**
     * Reads in the exact order writeToParcel writes: orgId, orgName, logo, is_license_, isRz,
     * which differs from the field order above; changing one side without the other shifts every
     * value into the wrong field.
     */
    protected InviteList(Parcel in) {
        orgId = in.readString();
        orgName = in.readString();
        logo = in.readString();
        is_license_ = in.readString();
        isRz = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(logo);
        dest.writeString(is_license_);
        dest.writeString(isRz);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep this
     * name.
     */
    public static final Creator<InviteList> CREATOR = new Creator<InviteList>() {
        @Override
        public InviteList createFromParcel(Parcel in) {
            return new InviteList(in);
        }

        @Override
        public InviteList[] newArray(int size) {
            return new InviteList[size];
        }
    };

}
