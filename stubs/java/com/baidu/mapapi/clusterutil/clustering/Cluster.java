// Stand-in for the Baidu map clustering utility (com.baidu.mapapi.clusterutil.clustering.Cluster): items shown as one.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();
}
