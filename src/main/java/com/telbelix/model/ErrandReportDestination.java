/*
 * Destination entry for ErrandReport that carries a Baidu map PoiInfo plus address, time, content,
 * file and status strings, and can be passed as a Parcelable. writeToParcel writes poiInfo first
 * and then the eleven strings, and the Parcel constructor reads them in the same order. The nested
 * DestinatinStatus enum maps its three constants to the strings "0", "1" and "9" through getVal.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class ErrandReportDestination implements Parcelable {

    /**
     * This is a Baidu map SDK type, parcelled as a nested Parcelable, and it is null until
     * setPoiInfo is called.
     */
    private PoiInfo poiInfo;
    private String id_;
    private String addr_name_;
    private String addr_site_;
    private String st_;
    private String et_;
    private String how_long_;
    private String content_;
    /**
     * The "0" default applies only to new instances. The Parcel constructor replaces it with
     * whatever string was written, null included.
     */
    private String imgDeleted = "0";// 图片是否已经删除，0为不删除
    private String file_;
    private String cx_id_;
    private String status_;


    public enum DestinatinStatus {
        STANDARD_UNCHECK, STANDARD_CHECKED, CUSTUM;
        /**
         * Gives each constant its string form; for example, STANDARD_CHECKED.getVal() returns "1".
         * Nothing in this class sets status_ from it, so callers pass the value into setStatus_
         * themselves.
         */
        public String getVal() {
            switch (this) {
                case STANDARD_UNCHECK:
                    return "0";
                case STANDARD_CHECKED:
                    return "1";
                case CUSTUM:
                    return "9";
                // The three cases cover every constant, so the default branch is here only because
                // the method needs a return after the switch. It repeats CUSTUM's "9".
                default:
                    return "9";
            }
        }
    }

    public ErrandReportDestination() {
    }

    public String getAddr_name_() {
        return addr_name_;
    }

    public String getAddr_site_() {
        return addr_site_;
    }

    public String getContent_() {
        return content_;
    }

    public String getCx_id_() {
        return cx_id_;
    }

    public String getEt_() {
        return et_;
    }

    public String getFile_() {
        return file_;
    }

    public String getHow_long_() {
        return how_long_;
    }

    public String getId_() {
        return id_;
    }

    public String getImgDeleted() {
        return imgDeleted;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public String getSt_() {
        return st_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setAddr_name_(String addr_name_) {
        this.addr_name_ = addr_name_;
    }

    public void setAddr_site_(String addr_site_) {
        this.addr_site_ = addr_site_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCx_id_(String cx_id_) {
        this.cx_id_ = cx_id_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setFile_(String file_) {
        this.file_ = file_;
    }

    public void setHow_long_(String how_long_) {
        this.how_long_ = how_long_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setImgDeleted(String imgDeleted) {
        this.imgDeleted = imgDeleted;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    protected ErrandReportDestination(Parcel in) {
        // Uses PoiInfo's class loader so the unparcelling can find the SDK class. This read comes
        // first because writeToParcel writes poiInfo first.
        poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        id_ = in.readString();
        addr_name_ = in.readString();
        addr_site_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        how_long_ = in.readString();
        content_ = in.readString();
        imgDeleted = in.readString();
        file_ = in.readString();
        cx_id_ = in.readString();
        status_ = in.readString();
    }

    public static final Creator<ErrandReportDestination> CREATOR = new Creator<ErrandReportDestination>() {
        @Override
        public ErrandReportDestination createFromParcel(Parcel in) {
            return new ErrandReportDestination(in);
        }

        @Override
        public ErrandReportDestination[] newArray(int size) {
            return new ErrandReportDestination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, or a null marker when poiInfo is null, and
        // readParcelable then gives null back.
        dest.writeParcelable(poiInfo, flags);
        dest.writeString(id_);
        dest.writeString(addr_name_);
        dest.writeString(addr_site_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(how_long_);
        dest.writeString(content_);
        dest.writeString(imgDeleted);
        dest.writeString(file_);
        dest.writeString(cx_id_);
        dest.writeString(status_);
    }
}
