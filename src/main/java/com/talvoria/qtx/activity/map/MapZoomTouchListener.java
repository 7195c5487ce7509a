/*
 * Implements two-finger pinch zoom for a BaiduMap by hand. onTouch keeps a baseline finger
 * distance and zoom level: a second finger down, or the first move without a baseline, records
 * them. Each later move sets the zoom to the baseline plus the distance change divided by 200
 * pixels, clamped to the map's limits. Lifting a finger, cancelling, or any event with other than
 * two pointers resets the baseline.
 */
package com.talvoria.qtx.activity.map;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

/**
 * 响应百度地图两指缩放
 */
public class MapZoomTouchListener implements BaiduMap.OnMapTouchListener {
    BaiduMap map;
    /**
     * Zero means no pinch baseline is active; resetZoomState sets it, and the next move records a
     * fresh one.
     */
    double startDistance;
    float startZoom;

    public MapZoomTouchListener(BaiduMap baiduMap) {
        map = baiduMap;
    }

    /**
     * Euclidean distance between pointers 0 and 1, so it needs at least two pointers in the event.
     */
    private double getFingerDistance(MotionEvent event) {
        return Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
    }

    private void resetZoomState(BaiduMap map) {
        startDistance = 0;
        startZoom = map.getMapStatus().zoom;
    }

    /**
     * Example: startZoom 15, startDistance 300 and newDistance 500 give 15 + 200 / 200 = 16, which
     * is then clamped between the map's minimum and maximum zoom.
     */
    private void applyZoom(BaiduMap map, MotionEvent event) {
        double newDistance = getFingerDistance(event);
        float newZoom = startZoom + (float) (newDistance - startDistance) / 200;
        if (newZoom > map.getMaxZoomLevel()) {
            newZoom = map.getMaxZoomLevel();
        } else {
            if (newZoom < map.getMinZoomLevel()) {
                newZoom = map.getMinZoomLevel();
            }
        }
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(newZoom));
    }

    private void beginZoom(BaiduMap map, MotionEvent event) {
        startDistance = getFingerDistance(event);
        startZoom = map.getMapStatus().zoom;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Three or more fingers, like one, fall through to a reset.
        if (event.getPointerCount() == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    beginZoom(map, event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resetZoomState(map);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move without a baseline records one instead of zooming, so the first
                    // two-finger move after a reset starts the pinch.
                    if (startDistance == 0) {
                        beginZoom(map, event);
                    } else if (startZoom >= map.getMaxZoomLevel() && getFingerDistance(event) >= startDistance) {
                        // already at max zoom, ignore
                    } else if (startZoom <= map.getMinZoomLevel() && getFingerDistance(event) <= startDistance) {
                        // already at min zoom, ignore
                    } else {
                        applyZoom(map, event);
                    }
                    break;
                default:
                    break;
            }
        } else {
            resetZoomState(map);
        }
    }
}
