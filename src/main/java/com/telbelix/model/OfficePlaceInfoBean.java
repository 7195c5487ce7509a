/*
 * Holds one office place with its list of WifiBean entries and makes it Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must agree on field
 * order, and the wifi list is parcelled through WifiBean's own parcelling. Fields outside that
 * sequence are kept only in memory.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OfficePlaceInfoBean implements Parcelable {
    private String create_time_;
    private String id_;
    private String index_;
    private String name_;
    private String org_id_;
    private String site_;
    private String site_name_;
    private String status_;
    private String type_;
    /**
     * Not written to or read from the parcel, so a copy rebuilt through CREATOR has it null.
     */
    private String wificount_;
    private List<WifiBean> wifi_;

    /**
     * Reads the fields in the same order writeToParcel writes them, ending with the wifi list.
     * Reordering either side alone would shift every later value into the wrong field.
     */
    public OfficePlaceInfoBean(Parcel in) {

        id_ = in.readString();
        org_id_ = in.readString();
        name_ = in.readString();
        type_ = in.readString();
        site_ = in.readString();
        site_name_ = in.readString();
        create_time_ = in.readString();
        status_ = in.readString();
        index_ = in.readString();
        // Rebuilds each entry through WifiBean.CREATOR; a null list written by writeTypedList is
        // read back as null, not as an empty list.
        wifi_ = in.createTypedArrayList(WifiBean.CREATOR);
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    public String getName_() {
        return name_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getSite_() {
        return site_;
    }

    public String getSite_name_() {
        return site_name_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getType_() {
        return type_;
    }

    public List<WifiBean> getWifi_() {
        return wifi_;
    }

    public String getWificount_() {
        return wificount_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setSite_(String site_) {
        this.site_ = site_;
    }

    public void setSite_name_(String site_name_) {
        this.site_name_ = site_name_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setWifi_(List<WifiBean> wifi_) {
        this.wifi_ = wifi_;
    }

    public void setWificount_(String wificount_) {
        this.wificount_ = wificount_;
    }

    /**
     * Android looks up this static field by name when unparcelling. It delegates to the Parcel
     * constructor and allocates empty arrays for typed array reads.
     */
    public static final Creator<OfficePlaceInfoBean> CREATOR = new Creator<OfficePlaceInfoBean>() {
        @Override
        public OfficePlaceInfoBean createFromParcel(Parcel in) {
            return new OfficePlaceInfoBean(in);
        }

        @Override
        public OfficePlaceInfoBean[] newArray(int size) {
            return new OfficePlaceInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(org_id_);
        dest.writeString(name_);
        dest.writeString(type_);
        dest.writeString(site_);
        dest.writeString(site_name_);
        dest.writeString(create_time_);
        dest.writeString(status_);
        dest.writeString(index_);
        // Each WifiBean writes only its six string fields, so its isChange flag does not survive
        // the trip.
        dest.writeTypedList(wifi_);
    }
}
