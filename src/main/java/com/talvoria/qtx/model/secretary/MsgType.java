/*
 * Carries three strings, key, realName and showName, and implements Parcelable so it can be placed
 * in Android Intents or Bundles. writeToParcel and the Parcel constructor must handle the fields
 * in the same order: key, then realName, then showName.
 */
package com.talvoria.qtx.model.secretary;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgType implements Parcelable {
    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MsgType> CREATOR = new Parcelable.Creator<MsgType>() {
        @Override
        public MsgType createFromParcel(Parcel source) {
            return new MsgType(source);
        }

        @Override
        public MsgType[] newArray(int size) {
            return new MsgType[size];
        }
    };
    /**
     * These fields have package access, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String key;
    String realName;
    String showName;

    public MsgType() {

    }

    protected MsgType(Parcel in) {
        this.key = in.readString();
        this.realName = in.readString();
        this.showName = in.readString();
    }

    public MsgType(String key, String realName, String showName) {
        this.key = key;
        this.realName = realName;
        this.showName = showName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getRealName() {
        return realName;
    }

    public String getShowName() {
        return showName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.realName);
        dest.writeString(this.showName);
    }


}
