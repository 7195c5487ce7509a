/*
 * Carries one address record of twelve string values plus a list of SignWifiInfo entries, and
 * passes it between Android components as a Parcelable. The setters store every value as given,
 * with no parsing or checks. The parcel constructor and writeToParcel must handle the values in
 * one fixed order, which differs from the order the fields are declared in. A new field therefore
 * has to go in at the same position in both.
 */
package com.talvoria.qtx.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SignAddress implements Parcelable {

    private String id_;
    private String org_id_;
    private String def_name_;
    private String site_;

    public SignAddress(){}

    /**
     * Reads the twelve strings from id_ through is_kq_need_wifi_, then the Wi-Fi list. If this
     * order stopped matching writeToParcel, each later value would land in the wrong field rather
     * than fail. For example, swapping the qd_time_ and qt_time_ reads here alone would silently
     * exchange the two values after a round trip.
     */
    protected SignAddress(Parcel in) {
        id_ = in.readString();
        org_id_ = in.readString();
        def_name_ = in.readString();
        site_ = in.readString();
        site_name_ = in.readString();
        qd_time_ = in.readString();
        qt_time_ = in.readString();
        status_ = in.readString();
        qd_qt_line_ = in.readString();
        kq_site_range_ = in.readString();
        flag_ = in.readString();
        is_kq_need_wifi_ = in.readString();
        // Builds each entry through SignWifiInfo.CREATOR. A list written as null comes back as
        // null rather than empty.
        wifiSettings = in.createTypedArrayList(SignWifiInfo.CREATOR);
    }

    public static final Creator<SignAddress> CREATOR = new Creator<SignAddress>() {
        @Override
        public SignAddress createFromParcel(Parcel in) {
            return new SignAddress(in);
        }

        @Override
        public SignAddress[] newArray(int size) {
            return new SignAddress[size];
        }
    };

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public String getDef_name_() {
        return def_name_;
    }

    public void setDef_name_(String def_name_) {
        this.def_name_ = def_name_;
    }

    public String getSite_() {
        return site_;
    }

    public void setSite_(String site_) {
        this.site_ = site_;
    }

    public String getSite_name_() {
        return site_name_;
    }

    public void setSite_name_(String site_name_) {
        this.site_name_ = site_name_;
    }

    public String getQd_time_() {
        return qd_time_;
    }

    public void setQd_time_(String qd_time_) {
        this.qd_time_ = qd_time_;
    }

    public String getQt_time_() {
        return qt_time_;
    }

    public void setQt_time_(String qt_time_) {
        this.qt_time_ = qt_time_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getQd_qt_line_() {
        return qd_qt_line_;
    }

    public void setQd_qt_line_(String qd_qt_line_) {
        this.qd_qt_line_ = qd_qt_line_;
    }

    public String getKq_site_range_() {
        return kq_site_range_;
    }

    public void setKq_site_range_(String kq_site_range_) {
        this.kq_site_range_ = kq_site_range_;
    }

    public String getFlag_() {
        return flag_;
    }

    public void setFlag_(String flag_) {
        this.flag_ = flag_;
    }

    public String getIs_kq_need_wifi_() {
        return is_kq_need_wifi_;
    }

    public void setIs_kq_need_wifi_(String is_kq_need_wifi_) {
        this.is_kq_need_wifi_ = is_kq_need_wifi_;
    }

    /**
     * These fields are declared after the accessors, but in the parcel order they sit between
     * site_ and wifiSettings.
     */
    private String site_name_;
    private String qd_time_;
    private String qt_time_;
    private String status_;

    private String qd_qt_line_;
    private String kq_site_range_;

    private String flag_;
    private String is_kq_need_wifi_;

    public List<SignWifiInfo> getWifiSettings() {
        return wifiSettings;
    }

    public void setWifiSettings(List<SignWifiInfo> wifiSettings) {
        this.wifiSettings = wifiSettings;
    }

    /**
     * Stays null until it is set or read from a parcel, since no default list is created.
     */
    private List<SignWifiInfo> wifiSettings;

    /**
     * Prints every field and uses SignWifiInfo's own toString for the list entries.
     */
    @Override
    public String toString() {
        return "SignAddress{" +
                "id_='" + id_ + '\'' +
                ", org_id_='" + org_id_ + '\'' +
                ", def_name_='" + def_name_ + '\'' +
                ", site_='" + site_ + '\'' +
                ", site_name_='" + site_name_ + '\'' +
                ", qd_time_='" + qd_time_ + '\'' +
                ", qt_time_='" + qt_time_ + '\'' +
                ", status_='" + status_ + '\'' +
                ", qd_qt_line_='" + qd_qt_line_ + '\'' +
                ", kq_site_range_='" + kq_site_range_ + '\'' +
                ", flag_='" + flag_ + '\'' +
                ", is_kq_need_wifi_='" + is_kq_need_wifi_ + '\'' +
                ", wifiSettings=" + wifiSettings +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in the same order the parcel constructor reads them. writeString
        // accepts null, which reads back as null.
        dest.writeString(id_);
        dest.writeString(org_id_);
        dest.writeString(def_name_);
        dest.writeString(site_);
        dest.writeString(site_name_);
        dest.writeString(qd_time_);
        dest.writeString(qt_time_);
        dest.writeString(status_);
        dest.writeString(qd_qt_line_);
        dest.writeString(kq_site_range_);
        dest.writeString(flag_);
        dest.writeString(is_kq_need_wifi_);
        // Written last so that it lines up with the final read in the parcel constructor.
        dest.writeTypedList(wifiSettings);
    }
}
