/*
 * Holds one Wi-Fi record as seven nullable strings that can travel between Android components as a
 * Parcelable or through Java serialization. For the Parcel path, writeToParcel writes the fields
 * in one fixed order, and the protected constructor, called through CREATOR, reads them back in
 * that same order. The four-argument constructor fills only the name, MAC, detail and organisation
 * fields, so id_, create_time_ and status_ stay null until their setters run.
 */
package com.talvoria.qtx.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SignWifiInfo implements Parcelable ,Serializable{

    private String id_;  //编号（主键）
    private String wifi_name_;  //wifi名称
    private String wifi_id_;  //路由器MAC地址
    private String kq_def_id_;  //考勤明细编号
    private String org_id_;  //企业编号
    private String create_time_;  //添加时间
    private String status_;  //状态

    public SignWifiInfo(){}


    /**
     * Reads the strings in exactly the order writeToParcel writes them; swapping two reads would
     * silently put one field's value into another, since every field is a String.
     */
    protected SignWifiInfo(Parcel in) {
        id_ = in.readString();
        wifi_name_ = in.readString();
        wifi_id_ = in.readString();
        kq_def_id_ = in.readString();
        org_id_ = in.readString();
        create_time_ = in.readString();
        status_ = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<SignWifiInfo> CREATOR = new Creator<SignWifiInfo>() {
        @Override
        public SignWifiInfo createFromParcel(Parcel in) {
            return new SignWifiInfo(in);
        }

        @Override
        public SignWifiInfo[] newArray(int size) {
            return new SignWifiInfo[size];
        }
    };


    /**
     * The parameter order (name, MAC, organisation, detail) differs from the field declaration
     * order, so callers must pass the organisation id third and the detail id fourth.
     */
    public SignWifiInfo(String wifi_name_,String wifi_id_,String org_id_,String kq_def_id_){
        this.wifi_name_ = wifi_name_;
        this.wifi_id_ = wifi_id_;
        this.org_id_ = org_id_;
        this.kq_def_id_ = kq_def_id_;
    }
    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getWifi_name_() {
        return wifi_name_;
    }

    public void setWifi_name_(String wifi_name_) {
        this.wifi_name_ = wifi_name_;
    }

    public String getWifi_id_() {
        return wifi_id_;
    }

    public void setWifi_id_(String wifi_id_) {
        this.wifi_id_ = wifi_id_;
    }

    public String getKq_def_id_() {
        return kq_def_id_;
    }

    public void setKq_def_id_(String kq_def_id_) {
        this.kq_def_id_ = kq_def_id_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id_ through status_ in declaration order; any field added here must be read at
        // the same position in the Parcel constructor.
        dest.writeString(id_);
        dest.writeString(wifi_name_);
        dest.writeString(wifi_id_);
        dest.writeString(kq_def_id_);
        dest.writeString(org_id_);
        dest.writeString(create_time_);
        dest.writeString(status_);
    }
}
