// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClientOption): the options are accepted and
// have no effect.
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;

    public enum LocationMode { Hight_Accuracy }

    public void setCoorType(String type) { }
    public void setAddrType(String type) { }
    public void setScanSpan(int millis) { }
    public void setOpenGps(boolean open) { }
    public void setPriority(int priority) { }
    public void setPoiExtraInfo(boolean on) { }
    public void setProdName(String name) { }
    public void setIsNeedAddress(boolean need) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setIsNeedAltitude(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setLocationMode(LocationMode mode) { }
}
