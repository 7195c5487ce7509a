// Stand-in for the Baidu Map SDK, old 2.x API (com.baidu.mapapi.map.MapController): moves the map's status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final BaiduMap map;

    MapController(BaiduMap map) {
        this.map = map;
    }

    public float setZoom(float zoom) {
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        return zoom;
    }

    public void enableClick(boolean enable) {
    }

    public void animateTo(GeoPoint point) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6)));
    }
}
