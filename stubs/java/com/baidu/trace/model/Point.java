// Stand-in for the Baidu Trace (track) SDK (com.baidu.trace.model.Point): a located, timed point.
package com.baidu.trace.model;

public class Point {
    LatLng location;
    long locTime;

    public LatLng getLocation() { return location; }
    public long getLocTime() { return locTime; }
}
