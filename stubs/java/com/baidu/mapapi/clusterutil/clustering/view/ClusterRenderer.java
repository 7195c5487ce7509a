// Stand-in for the Baidu map clustering utility (com.baidu.mapapi.clusterutil.clustering.view.ClusterRenderer).
package com.baidu.mapapi.clusterutil.clustering.view;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;

import java.util.List;

public interface ClusterRenderer<T extends ClusterItem> {
    /** Called with the current groups; replaces what was shown before. */
    void onClustersChanged(List<? extends Cluster<T>> clusters);
}
