// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.Point): a located, timed point (locTime in seconds).
package com.baidu.trace.model;

public class Point {
    LatLng location;
    long locTime;

    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
    public long getLocTime() { return locTime; }
    public void setLocTime(long locTime) { this.locTime = locTime; }
}
