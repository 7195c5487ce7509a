// Stand-in for the Baidu Map SDK (com.baidu.mapapi.model.LatLng): a plain coordinate pair.
package com.baidu.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {
    public final double latitude;
    public final double longitude;
    public final double latitudeE6;
    public final double longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = latitude * 1e6;
        this.longitudeE6 = longitude * 1e6;
    }

    @Override public String toString() { return "latitude: " + latitude + ", longitude: " + longitude; }
    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel out, int flags) { out.writeDouble(latitude); out.writeDouble(longitude); }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override public LatLng createFromParcel(Parcel in) { return new LatLng(in.readDouble(), in.readDouble()); }
        @Override public LatLng[] newArray(int size) { return new LatLng[size]; }
    };
}
