package com.talvoria.qtx.activity.field.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.clusterutil.clustering.view.DefaultClusterRenderer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;

/**
 * Draws the field sign-in clusters: a single record keeps its name marker, a group shows the
 * number of people in it.
 */
public class FieldClusterRenderer extends DefaultClusterRenderer<FieldClusterItem> {
    private final Context context;

    public FieldClusterRenderer(Context context, BaiduMap map, ClusterManager<FieldClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<FieldClusterItem> cluster, MarkerOptions options) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mark_with_name, null);
        ((TextView) view.findViewById(R.id.tv)).setBackgroundResource(R.drawable.loc_icon_blue_dark);
        ((FieldInfoTextView) view.findViewById(R.id.name)).setText(cluster.getItems().size() + "人");
        options.icon(BitmapDescriptorFactory.fromView(view));
    }
}
