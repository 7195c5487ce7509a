/*
 * Carries an organisation openId, a message text and a from-main flag between screens as a
 * Parcelable. It writes two strings and then one byte, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.talvoria.qtx.model;

import android.os.Parcel;
import android.os.Parcelable;

//注册成功到申请加入页的中转
public class RegistCompanyBeanForTrans implements Parcelable {

    private String openId;//企业openId
    private String msg;//申请信息
    private boolean isFromMain;//是否来自main

    public RegistCompanyBeanForTrans(){}

    /**
     * Read order must match writeToParcel exactly, since Parcel data carries no field names.
     */
    protected RegistCompanyBeanForTrans(Parcel in) {
        openId = in.readString();
        msg = in.readString();
        // True is written as byte 1; on reading, any nonzero byte counts as true and only 0 as
        // false.
        isFromMain = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(msg);
        dest.writeByte((byte) (isFromMain ? 1 : 0));
    }

    public static final Creator<RegistCompanyBeanForTrans> CREATOR = new Creator<RegistCompanyBeanForTrans>() {
        @Override
        public RegistCompanyBeanForTrans createFromParcel(Parcel in) {
            return new RegistCompanyBeanForTrans(in);
        }

        @Override
        public RegistCompanyBeanForTrans[] newArray(int size) {
            return new RegistCompanyBeanForTrans[size];
        }
    };

    public String getMsg() {
        return msg;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isFromMain() {
        return isFromMain;
    }

    public void setFromMain(boolean fromMain) {
        isFromMain = fromMain;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
