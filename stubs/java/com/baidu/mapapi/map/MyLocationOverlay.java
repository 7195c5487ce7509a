// Stand-in for the Baidu Map SDK, old 2.x API (com.baidu.mapapi.map.MyLocationOverlay): holds the last
// location it was given; put on the map with MapView.getOverlays().add(..).
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
        map = mapView.getMap();
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public boolean enableCompass() {
        return true;
    }

    protected boolean dispatchTap() {
        return data != null;
    }
}
