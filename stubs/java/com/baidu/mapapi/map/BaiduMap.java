// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap). Nothing is drawn: the map keeps its
// overlays in a list, its status (centre, zoom) in a field, and answers the listeners the way the
// SDK does (status changes are posted to the main thread; "map loaded" comes once the MapView is laid
// out). Info windows are shown by adding their view to the MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12, maxZoom = 21, minZoom = 4;
    private MyLocationData locationData;
    private View infoWindowView;
    private OnMapStatusChangeListener statusListener;
    private final UiSettings uiSettings = new UiSettings();

    BaiduMap(MapView view) {
        this.view = view;
    }

    private int width() { return view.getWidth() > 0 ? view.getWidth() : 1080; }
    private int height() { return view.getHeight() > 0 ? view.getHeight() : 1920; }
    private double degreesPerPixel(float z) { return 360.0 / (256 * Math.pow(2, z)); }

    public MapStatus getMapStatus() {
        double dx = width() / 2.0 * degreesPerPixel(zoom), dy = height() / 2.0 * degreesPerPixel(zoom);
        LatLngBounds bound = new LatLngBounds.Builder().include(new LatLng(target.latitude - dy, target.longitude - dx))
                .include(new LatLng(target.latitude + dy, target.longitude + dx)).build();
        return new MapStatus(target, zoom, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        if (update.bounds != null) {
            double spanX = update.bounds.northeast.longitude - update.bounds.southwest.longitude;
            double spanY = update.bounds.northeast.latitude - update.bounds.southwest.latitude;
            double dpp = Math.max(spanX / width(), spanY / height());
            target = update.bounds.getCenter();
            zoom = dpp > 0 ? (float) (Math.log(360.0 / (256 * dpp)) / Math.log(2)) : maxZoom;
        }
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        final MapStatus status = getMapStatus();
        main.post(() -> {
            OnMapStatusChangeListener l = statusListener;
            if (l == null) return;
            l.onMapStatusChangeStart(status);
            l.onMapStatusChangeStart(status, 3);
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public float getMaxZoomLevel() { return maxZoom; }
    public float getMinZoomLevel() { return minZoom; }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> result = new ArrayList<>();
        for (OverlayOptions o : options) result.add(addOverlay(o));
        return result;
    }

    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> result = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                LatLng p = ((Marker) o).getPosition();
                if (p != null && p.latitude >= bounds.southwest.latitude && p.latitude <= bounds.northeast.latitude
                        && p.longitude >= bounds.southwest.longitude && p.longitude <= bounds.northeast.longitude) {
                    result.add((Marker) o);
                }
            }
        }
        return result;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindowView = infoWindow.view;
        if (infoWindowView != null) {
            if (infoWindowView.getParent() != null) ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
            view.addView(infoWindowView);
        }
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            view.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    public Projection getProjection() {
        return new Projection();
    }

    /** Screen position of a point for the current centre and zoom (a flat projection). */
    public class Projection {
        public Point toScreenLocation(LatLng p) {
            double dpp = degreesPerPixel(zoom);
            return new Point((int) (width() / 2.0 + (p.longitude - target.longitude) / dpp),
                    (int) (height() / 2.0 - (p.latitude - target.latitude) / dpp));
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public class UiSettings {
        public void setZoomGesturesEnabled(boolean enabled) {
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setCompassEnable(boolean enabled) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void showMapIndoorPoi(boolean show) {
    }

    /** No indoor maps here: the indoor listener is never called and a floor switch fails. */
    public MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floor, String id) {
        return MapBaseIndoorMapInfo.SwitchFloorError.SWITCH_ERROR;
    }

    public void addHeatMap(HeatMap heatMap) {
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) view.post(callback::onMapLoaded);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
