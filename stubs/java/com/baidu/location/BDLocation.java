// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocation): one fix, as LocationClient delivers it.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude, longitude;
    String addrStr, city;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
    public String getCity() { return city; }
    public String getProvince() { return null; }
    public String getDistrict() { return null; }
    public String getStreet() { return null; }
    public String getStreetNumber() { return null; }
    public String getPoi() { return null; }
    public boolean hasRadius() { return false; }
    public float getRadius() { return 0; }
    public float getDirection() { return 0; }
    public float getDerect() { return 0; }
    public float getSpeed() { return 0; }
}
