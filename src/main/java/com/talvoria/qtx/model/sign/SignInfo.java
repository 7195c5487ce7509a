/*
 * Bundles a list of SignAddress records, one SignPercent and the string fwqsj, and passes them
 * between Android components as a Parcelable. Parceling is nested: each address writes its own
 * strings and Wi-Fi list, and the SignPercent writes its numbers. The parcel constructor must read
 * the three parts in the order writeToParcel writes them.
 */
package com.talvoria.qtx.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SignInfo implements Parcelable {

    protected SignInfo(Parcel in) {
        queryAddressList = in.createTypedArrayList(SignAddress.CREATOR);
        // readParcelable needs SignPercent's class loader to rebuild the object from the class
        // name that writeParcelable stores. A null written there reads back as null.
        tjSignInPercent = in.readParcelable(SignPercent.class.getClassLoader());
        fwqsj = in.readString();
    }

    public static final Creator<SignInfo> CREATOR = new Creator<SignInfo>() {
        @Override
        public SignInfo createFromParcel(Parcel in) {
            return new SignInfo(in);
        }

        @Override
        public SignInfo[] newArray(int size) {
            return new SignInfo[size];
        }
    };

    public String getFwqsj() {
        return fwqsj;
    }

    public void setFwqsj(String fwqsj) {
        this.fwqsj = fwqsj;
    }

    public List<SignAddress> getQueryAddressList() {
        return queryAddressList;
    }

    public void setQueryAddressList(List<SignAddress> queryAddressList) {
        this.queryAddressList = queryAddressList;
    }

    private List<SignAddress> queryAddressList;

    public SignPercent getTjSignInPercent() {
        return tjSignInPercent;
    }

    public void setTjSignInPercent(SignPercent tjSignInPercent) {
            this.tjSignInPercent = tjSignInPercent;
    }

    private SignPercent tjSignInPercent;
    private String fwqsj;

    @Override
    public String toString() {
        return "SignInfo{" +
                "queryAddressList=" + queryAddressList +
                ", tjSignInPercent=" + tjSignInPercent +
                ", fwqsj='" + fwqsj + '\'' +
                '}';
    }

    public SignInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list first, then the SignPercent, then fwqsj, matching the reads in the
        // parcel constructor.
        dest.writeTypedList(queryAddressList);
        dest.writeParcelable(tjSignInPercent, flags);
        dest.writeString(fwqsj);
    }

}
