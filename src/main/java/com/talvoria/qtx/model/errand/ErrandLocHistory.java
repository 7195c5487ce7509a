/*
 * A saved errand location that is both a Sugar ORM record and an Android Parcelable, so it can be
 * stored in the local database and passed between components. The parcel carries name, address,
 * city, location and openId in a fixed order. The type field is not part of it, so a copy rebuilt
 * from a parcel has type null.
 */
package com.talvoria.qtx.model.errand;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Unique;
import com.orm.SugarRecord;

public class ErrandLocHistory extends SugarRecord implements Parcelable {

  public static final Creator<ErrandLocHistory> CREATOR = new Creator<ErrandLocHistory>() {
    @Override
    public ErrandLocHistory createFromParcel(Parcel in) {
      return new ErrandLocHistory(in);
    }

    @Override
    public ErrandLocHistory[] newArray(int size) {
      return new ErrandLocHistory[size];
    }
  };
  public String type;
  public String name;
  @Unique
  public String address;
  public String city;
  @Unique
  public String location;
  public String openId;
  public ErrandLocHistory() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; changing one side without the
   * other shifts every later value.
   */
  protected ErrandLocHistory(Parcel in) {
    name = in.readString();
    address = in.readString();
    city = in.readString();
    location = in.readString();
    openId = in.readString();
  }

  public ErrandLocHistory(String name, String address, String city, String location, String openId) {
    this.name = name;
    this.address = address;
    this.city = city;
    this.location = location;
    this.openId = openId;
  }

  /**
   * Returns the same CREATOR the framework uses to rebuild instances from a parcel.
   */
  public static Creator<ErrandLocHistory> getCREATOR() {
    return CREATOR;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAddress() {
    return address;
  }

  public String getCity() {
    return city;
  }

  public String getLocation() {
    return location;
  }

  public String getName() {
    return name;
  }

  public String getOpenId() {
    return openId;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(address);
    dest.writeString(city);
    dest.writeString(location);
    dest.writeString(openId);
  }
}
