/*
 * Holds an int distance setting and a list of named address sites, and carries both across Android
 * parcels. writeToParcel writes the int first and then the list, and the parcel constructor reads
 * them back in that order. Each CxAddrsBean in the list is written and rebuilt through its own
 * Parcelable code.
 */
package com.talvoria.qtx.model.field;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FieldConfig implements Parcelable {

  public static final Creator<FieldConfig> CREATOR = new Creator<FieldConfig>() {
    @Override
    public FieldConfig createFromParcel(Parcel in) {
      return new FieldConfig(in);
    }

    @Override
    public FieldConfig[] newArray(int size) {
      return new FieldConfig[size];
    }
  };
  private int hf_distance_;
  private List<CxAddrsBean> cx_addrs;

  public FieldConfig() {
  }

  protected FieldConfig(Parcel in) {
    hf_distance_ = in.readInt();
    // readList fills the list it is handed, so a fresh ArrayList is made first. The CxAddrsBean
    // class loader lets the parcel find that class when it rebuilds each element.
    cx_addrs = new ArrayList<>();
    in.readList(cx_addrs, CxAddrsBean.class.getClassLoader());
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public List<CxAddrsBean> getCx_addrs() {
    return cx_addrs;
  }

  public int getHf_distance_() {
    return hf_distance_;
  }

  public void setCx_addrs(List<CxAddrsBean> cx_addrs) {
    this.cx_addrs = cx_addrs;
  }

  public void setHf_distance_(int hf_distance_) {
    this.hf_distance_ = hf_distance_;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(hf_distance_);
    // writeList stores each element's class along with its data, which is why the reading side
    // needs a class loader.
    dest.writeList(cx_addrs);
  }

  /**
   * A name and site string pair for one address, parcelled as two strings with the name first, in
   * the same order in both directions.
   */
  public static class CxAddrsBean implements Parcelable {

    public static final Creator<CxAddrsBean> CREATOR = new Creator<CxAddrsBean>() {
      @Override
      public CxAddrsBean createFromParcel(Parcel in) {
        return new CxAddrsBean(in);
      }

      @Override
      public CxAddrsBean[] newArray(int size) {
        return new CxAddrsBean[size];
      }
    };
    private String addr_name_;
    private String addr_site_;

    public CxAddrsBean() {
    }

    protected CxAddrsBean(Parcel in) {
      addr_name_ = in.readString();
      addr_site_ = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public String getAddr_name_() {
      return addr_name_;
    }

    public String getAddr_site_() {
      return addr_site_;
    }

    public void setAddr_name_(String addr_name_) {
      this.addr_name_ = addr_name_;
    }

    public void setAddr_site_(String addr_site_) {
      this.addr_site_ = addr_site_;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(addr_name_);
      dest.writeString(addr_site_);
    }
  }
}
