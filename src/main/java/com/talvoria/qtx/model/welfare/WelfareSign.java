/*
 * Carries one sign record's five fields and implements Parcelable so it can be passed between
 * Android components. writeToParcel and the protected Parcel constructor handle the fields in
 * declaration order, four Strings followed by one int. The two must stay in step.
 */
package com.talvoria.qtx.model.welfare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到信息
 */
public class WelfareSign implements Parcelable {
    private String id_;
    private String kq_date_;
    private String qd_time_;
    private String qd_site_;
    /**
     * The only int field. It is written last with writeInt and read back last with readInt.
     */
    private int late_seconds_;

    public String getId_() {
        return id_;
    }

    public String getKq_date_() {
        return kq_date_;
    }

    public int getLate_seconds_() {
        return late_seconds_;
    }

    public String getQd_site_() {
        return qd_site_;
    }

    public String getQd_time_() {
        return qd_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setKq_date_(String kq_date_) {
        this.kq_date_ = kq_date_;
    }

    public void setLate_seconds_(int late_seconds_) {
        this.late_seconds_ = late_seconds_;
    }

    public void setQd_site_(String qd_site_) {
        this.qd_site_ = qd_site_;
    }

    public void setQd_time_(String qd_time_) {
        this.qd_time_ = qd_time_;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order id_, kq_date_, qd_time_, qd_site_, late_seconds_ must match the constructor
        // below. Swapping two String writes would silently swap those values on the reading side,
        // and moving the int would misread the stream.
        parcel.writeString(id_);
        parcel.writeString(kq_date_);
        parcel.writeString(qd_time_);
        parcel.writeString(qd_site_);
        parcel.writeInt(late_seconds_);
    }

    /**
     * Allows field-by-field construction. Declaring the Parcel constructor removes Java's implicit
     * default constructor, so this one must be written out.
     */
    public WelfareSign() {
    }

    protected WelfareSign(Parcel in) {
        this.id_ = in.readString();
        this.kq_date_ = in.readString();
        this.qd_time_ = in.readString();
        this.qd_site_ = in.readString();
        this.late_seconds_ = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild WelfareSign objects and arrays of them from a
     * Parcel.
     */
    public static final Creator<WelfareSign> CREATOR = new Creator<WelfareSign>() {
        @Override
        public WelfareSign createFromParcel(Parcel source) {
            return new WelfareSign(source);
        }

        @Override
        public WelfareSign[] newArray(int size) {
            return new WelfareSign[size];
        }
    };
}
