/*
 * Holds two int counts and two float values (intotal, inpercent, outtotal and outpercent) and
 * passes them between Android components as a Parcelable. SignInfo writes one of these inside its
 * own parcel. The parcel constructor reads int, float, int, float, in the order writeToParcel
 * writes them.
 */
package com.talvoria.qtx.model.sign;

import android.os.Parcel;
import android.os.Parcelable;

public class SignPercent implements Parcelable {
    /**
     * The reads must keep the int, float, int, float pattern. Reading a float where an int was
     * written would turn the same bytes into a wrong number instead of failing.
     */
    protected SignPercent(Parcel in) {
        intotal = in.readInt();
        inpercent = in.readFloat();
        outtotal = in.readInt();
        outpercent = in.readFloat();
    }

    public static final Creator<SignPercent> CREATOR = new Creator<SignPercent>() {
        @Override
        public SignPercent createFromParcel(Parcel in) {
            return new SignPercent(in);
        }

        @Override
        public SignPercent[] newArray(int size) {
            return new SignPercent[size];
        }
    };

    /**
     * Wraps each number in quotes; for example, an intotal of 12 prints as intotal='12'.
     */
    @Override
    public String toString() {
        return "SignPercent{" +
                "intotal='" + intotal + '\'' +
                ", inpercent='" + inpercent + '\'' +
                ", outtotal='" + outtotal + '\'' +
                ", outpercent='" + outpercent + '\'' +
                '}';
    }

    public int getIntotal() {
        return intotal;
    }

    public void setIntotal(int intotal) {
        this.intotal = intotal;
    }

    public float getInpercent() {
        return inpercent;
    }

    public void setInpercent(float inpercent) {
        this.inpercent = inpercent;
    }

    public int getOuttotal() {
        return outtotal;
    }

    public void setOuttotal(int outtotal) {
        this.outtotal = outtotal;
    }

    public float getOutpercent() {
        return outpercent;
    }

    public void setOutpercent(float outpercent) {
        this.outpercent = outpercent;
    }

    private int intotal;
    private float inpercent;
    private int outtotal;
    private float outpercent;

    public SignPercent(){}

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(intotal);
        dest.writeFloat(inpercent);
        dest.writeInt(outtotal);
        dest.writeFloat(outpercent);
    }
}
