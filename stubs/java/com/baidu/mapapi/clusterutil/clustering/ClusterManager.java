// Stand-in for the Baidu map clustering utility (com.baidu.mapapi.clusterutil.clustering.ClusterManager). Items close
// together on screen for the current zoom (within 100 px) are grouped; the renderer puts one
// marker per group on the map whenever the map status settles (the map calls
// onMapStatusChangeFinish after each status change). Marker taps reach the listeners through
// getMarkerManager().
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.clusterutil.clustering.view.ClusterRenderer;
import com.baidu.mapapi.clusterutil.clustering.view.DefaultClusterRenderer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener {
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final MarkerManager markerManager = new MarkerManager();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
        cluster();
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
        cluster();
    }

    public void clearItems() {
        items.clear();
    }

    /** Groups the items for the current zoom and hands the groups to the renderer. */
    public void cluster() {
        MapStatus status = map.getMapStatus();
        double cell = 100 * 360.0 / (256 * Math.pow(2, status.zoom));
        Map<String, StaticCluster<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            String key = Math.floor(p.latitude / cell) + ":" + Math.floor(p.longitude / cell);
            StaticCluster<T> c = groups.get(key);
            if (c == null) groups.put(key, c = new StaticCluster<>(p));
            c.items.add(item);
        }
        markerManager.markers.clear();
        renderer.onClustersChanged(new ArrayList<>(groups.values()));
    }

    @Override public void onMapStatusChangeStart(MapStatus status) { }
    @Override public void onMapStatusChangeStart(MapStatus status, int reason) { }
    @Override public void onMapStatusChange(MapStatus status) { }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
    }

    /** Knows which group each marker on the map stands for. */
    public class MarkerManager implements BaiduMap.OnMarkerClickListener {
        final Map<Marker, Cluster<T>> markers = new HashMap<>();

        public void put(Marker marker, Cluster<T> cluster) {
            markers.put(marker, cluster);
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            Cluster<T> c = markers.get(marker);
            if (c == null) return false;
            if (c.getItems().size() > 1) return clusterClickListener != null && clusterClickListener.onClusterClick(c);
            return itemClickListener != null && itemClickListener.onClusterItemClick(c.getItems().iterator().next());
        }
    }

    static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        final LatLng position;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override public LatLng getPosition() { return position; }
        @Override public Collection<T> getItems() { return items; }
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }
}
