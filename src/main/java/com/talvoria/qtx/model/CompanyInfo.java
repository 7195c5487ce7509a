/*
 * Carries the identifiers and display fields of one company between Android components as a
 * Parcelable. writeToParcel writes six strings and the Parcel constructor reads them back in the
 * same order. The two must stay aligned, so adding or moving a field means changing both methods.
 * CREATOR is what Android calls to rebuild single instances and arrays from a Parcel.
 */
package com.talvoria.qtx.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyInfo implements Parcelable {

    /**
     * The value of is_license_ that marks a commercial licence, per the field's own comment.
     */
    public final static String IS_LICENSE_Y = "1";

    public final static Parcelable.Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel source) {
            return new CompanyInfo(source);
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };
    private String orgname;
    private String orgid;
    private String short_name_;


    private String is_license_;//是否商用许可 1 是
    private String logo;
    private String is_rz_;

    public CompanyInfo(){}
    /**
     * Reads the fields in write order: orgname, orgid, short_name_, is_license_, logo, is_rz_. Any
     * change to this order without the same change in writeToParcel shifts values into the wrong
     * fields.
     */
    protected CompanyInfo(Parcel in) {
        this.orgname = in.readString();
        this.orgid = in.readString();
        this.short_name_ = in.readString();
        this.is_license_ = in.readString();
        this.logo = in.readString();
        this.is_rz_ = in.readString();
    }
    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getIs_license_() {
        return is_license_;
    }

    public String getIs_rz_() {
        return is_rz_;
    }

    public String getLogo() {
        return logo;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getShort_name_() {
        return short_name_;
    }

    public void setIs_license_(String is_license_) {
        this.is_license_ = is_license_;
    }

    public void setIs_rz_(String is_rz_) {
        this.is_rz_ = is_rz_;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setShort_name_(String short_name_) {
        this.short_name_ = short_name_;
    }

    @Override
    public String toString() {
        return "CompanyInfo{" +
                "orgname='" + orgname + '\'' +
                ", orgid='" + orgid + '\'' +
                ", short_name_='" + short_name_ + '\'' +
                ", is_license_='" + is_license_ + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }

    /**
     * Parcel.writeString accepts null, so unset fields come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgname);
        dest.writeString(this.orgid);
        dest.writeString(this.short_name_);
        dest.writeString(this.is_license_);
        dest.writeString(this.logo);
        dest.writeString(this.is_rz_);
    }
}
