/*
 * Carries an mtg_p_id_ value and a name as a Parcelable so it can move between Android components.
 * writeToParcel and the Parcel constructor must handle the two strings in the same order.
 */
package com.talvoria.qtx.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingBean implements Parcelable {
    private String mtg_p_id_;
    private String mName;

    public MeetingBean(){

    }

    /**
     * Reads the id first and then the name, matching writeToParcel; swapping these two reads would
     * silently exchange the values.
     */
    protected MeetingBean(Parcel in) {
        mtg_p_id_ = in.readString();
        mName = in.readString();
    }

    /**
     * Android needs this field under the exact name CREATOR to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<MeetingBean> CREATOR = new Creator<MeetingBean>() {
        @Override
        public MeetingBean createFromParcel(Parcel in) {
            return new MeetingBean(in);
        }

        @Override
        public MeetingBean[] newArray(int size) {
            return new MeetingBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public MeetingBean(String id, String name) {
        mtg_p_id_ = id;
        mName = name;
    }

    public String getMtg_p_id_() {
        return mtg_p_id_;
    }

    public String getmName() {
        return mName;
    }

    public void setMtg_p_id_(String mtg_p_id_) {
        this.mtg_p_id_ = mtg_p_id_;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mtg_p_id_);
        dest.writeString(mName);
    }
}
