// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapView, with the old 2.x calls the code also
// makes: getController, getOverlays, refresh, destroy). A plain FrameLayout: no tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final MapController controller = new MapController(map);

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options != null && options.status != null) map.setMapStatus(MapStatusUpdateFactory.newLatLng(options.status.target));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return map.overlays;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void destroy() {
        onDestroy();
    }

    public void refresh() {
    }

    public void showZoomControls(boolean show) {
    }

    public void setBuiltInZoomControls(boolean on) {
    }
}
