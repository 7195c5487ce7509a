// Stand-in for the Baidu map clustering utility (com.baidu.mapapi.clusterutil.clustering.view.DefaultClusterRenderer):
// one marker per group, with the first item's picture; subclasses may change the marker options.
package com.baidu.mapapi.clusterutil.clustering.view;

import android.content.Context;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final BaiduMap map;
    private final ClusterManager<T> manager;
    private final List<Marker> shown = new ArrayList<>();

    public DefaultClusterRenderer(Context context, BaiduMap map, ClusterManager<T> manager) {
        this.map = map;
        this.manager = manager;
    }

    @Override
    public void onClustersChanged(List<? extends Cluster<T>> clusters) {
        for (Marker m : shown) m.remove();
        shown.clear();
        for (Cluster<T> c : clusters) {
            MarkerOptions options = new MarkerOptions().position(c.getPosition());
            if (c.getItems().size() > 1) onBeforeClusterRendered(c, options);
            else onBeforeClusterItemRendered(c.getItems().iterator().next(), options);
            Marker marker = (Marker) map.addOverlay(options);
            shown.add(marker);
            manager.getMarkerManager().put(marker, c);
        }
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions options) {
        options.icon(item.getBitmapDescriptor());
    }

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions options) {
        options.icon(cluster.getItems().iterator().next().getBitmapDescriptor());
    }
}
