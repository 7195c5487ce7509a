/*
 * Describes one Wi-Fi entry and makes it Parcelable so it can travel inside OfficePlaceInfoBean.
 * Three field constructors fill different subsets of fields and leave the rest null. The parcel
 * carries only the six string fields, in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiBean implements Parcelable {

    /**
     * Android finds this static field by name, for example when OfficePlaceInfoBean rebuilds its
     * wifi list.
     */
    public static final Creator<WifiBean> CREATOR = new Creator<WifiBean>() {
        @Override
        public WifiBean createFromParcel(Parcel in) {
            return new WifiBean(in);
        }

        @Override
        public WifiBean[] newArray(int size) {
            return new WifiBean[size];
        }
    };

    /**
     * A boxed Boolean: it is null unless set through the seven-argument constructor or setChange,
     * and unboxing a null value into a boolean throws a NullPointerException.
     */
    private Boolean isChange;
    private String id_;
    private String op_id_;
    private String name_;
    private String mac_addr_;
    private String create_time_;
    private String status_;

    public Boolean isChange() {
        return isChange;
    }

    public void setChange(Boolean change) {
        isChange = change;
    }

    /**
     * Fills every field; change is autoboxed, so objects built here start with a non-null
     * isChange.
     */
    public WifiBean(String id_, String op_id_, String name_, String mac_addr_, String create_time_, String status_, boolean change) {
        this.id_ = id_;
        this.op_id_ = op_id_;
        this.name_ = name_;
        this.mac_addr_ = mac_addr_;
        this.create_time_ = create_time_;
        this.status_ = status_;
        isChange = change;


    }

    /**
     * Sets only name and MAC address; id_, op_id_, create_time_, status_ and isChange stay null.
     */
    public WifiBean(String name_, String mac_addr_) {
        this.name_ = name_;
        this.mac_addr_ = mac_addr_;
    }

    /**
     * Sets only id_; all other fields stay null.
     */
    public WifiBean(String id_) {
        this.id_ = id_;
    }

    /**
     * Reads the strings in writeToParcel's order. isChange is not in the parcel, so a rebuilt copy
     * has it null.
     */
    public WifiBean(Parcel in) {
        id_ = in.readString();
        op_id_ = in.readString();
        name_ = in.readString();
        mac_addr_ = in.readString();
        create_time_ = in.readString();
        status_ = in.readString();

    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getId_() {
        return id_;
    }

    public String getMac_addr_() {
        return mac_addr_;
    }

    public String getName_() {
        return name_;
    }

    public String getOp_id_() {
        return op_id_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setMac_addr_(String mac_addr_) {
        this.mac_addr_ = mac_addr_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public void setOp_id_(String op_id_) {
        this.op_id_ = op_id_;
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

        dest.writeString(id_);
        dest.writeString(op_id_);
        dest.writeString(name_);
        dest.writeString(mac_addr_);
        dest.writeString(create_time_);
        dest.writeString(status_);
    }
}
