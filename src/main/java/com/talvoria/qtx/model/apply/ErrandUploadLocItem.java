/*
 * Carries three strings, addr_name_, addr_site_ and mudi_, as a Parcelable so Android can pass
 * them between components. writeToParcel writes them in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so both must change together. The
 * fields are package-private, so classes in this package can bypass the accessors.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrandUploadLocItem implements Parcelable {

    public ErrandUploadLocItem() {

    }


    protected ErrandUploadLocItem(Parcel in) {
        addr_name_ = in.readString();
        addr_site_ = in.readString();
        mudi_ = in.readString();
    }

    /**
     * Leaves mudi_ null until setMudi_ is called.
     */
    public ErrandUploadLocItem(String addr_name, String addr_site) {
        this.addr_name_ = addr_name;
        this.addr_site_ = addr_site;
    }

    public static final Creator<ErrandUploadLocItem> CREATOR = new Creator<ErrandUploadLocItem>() {
        @Override
        public ErrandUploadLocItem createFromParcel(Parcel in) {
            return new ErrandUploadLocItem(in);
        }

        @Override
        public ErrandUploadLocItem[] newArray(int size) {
            return new ErrandUploadLocItem[size];
        }
    };

    public String getAddr_name_() {
        return addr_name_;
    }

    public void setAddr_name_(String addr_name_) {
        this.addr_name_ = addr_name_;
    }

    public String getAddr_site_() {
        return addr_site_;
    }

    public void setAddr_site_(String addr_site_) {
        this.addr_site_ = addr_site_;
    }

    String addr_name_;
    String addr_site_;


    public String getMudi_() {
        return mudi_;
    }

    public void setMudi_(String mudi_) {
        this.mudi_ = mudi_;
    }

    String mudi_;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then returns null, so unset fields round-trip as
        // null.
        dest.writeString(addr_name_);
        dest.writeString(addr_site_);
        dest.writeString(mudi_);
    }
}
