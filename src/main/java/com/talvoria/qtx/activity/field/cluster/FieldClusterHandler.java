/*
 * Handles taps on a Baidu map's marker clusters for the field distribution fragment. Tapping a
 * cluster fills a bottom drawer list with the cluster's people, titles it with the first member's
 * name and the count, pans the map, and opens the drawer halfway. Tapping a single item opens
 * FieldInfoSelfActivity for that record and the current date. setDate changes the date used by
 * both paths and refreshes the list adapter if one exists.
 */
package com.talvoria.qtx.activity.field.cluster;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.FieldInfoSelfActivity;
import com.talvoria.qtx.activity.field.adapter.ClusterAdapter;
import com.talvoria.qtx.activity.field.fragment.FieldMapDistribtionFragment;
import com.talvoria.qtx.custom.widget.common.CusBottomDrawer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The item listeners use the raw ClusterItem type, so the overrides cast to FieldClusterItem; the
 * cluster manager must hold only FieldClusterItem or the cast throws ClassCastException.
 */
public class FieldClusterHandler implements ClusterManager.OnClusterClickListener<FieldClusterItem>,
        ClusterManager.OnClusterInfoWindowClickListener<FieldClusterItem>,
        ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener {

    FieldMapDistribtionFragment fieldMapFragment;
    Activity activity;

    CusBottomDrawer bottomDrawer;
    RecyclerView recyclerView;
    BaiduMap baiduMap;
    ClusterAdapter clusterAdapter;
    /**
     * Holds the current time until setDate replaces it; the same Calendar goes to each new
     * ClusterAdapter and to the detail screen.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * The activity is read from the fragment once, here, so the fragment should already be
     * attached; getActivity returns null otherwise.
     */
    public FieldClusterHandler(FieldMapDistribtionFragment fieldmf, BaiduMap baiduMap, CusBottomDrawer bottomDrawer) {
        this.fieldMapFragment = fieldmf;
        activity = fieldMapFragment.getActivity();
        this.baiduMap = baiduMap;
        this.bottomDrawer = bottomDrawer;
        recyclerView = (RecyclerView) bottomDrawer.findViewById(R.id.lv_bottom);
    }

    private void showItemDetail(FieldClusterItem item) {
        FieldInfoSelfActivity.startFromRecord(activity,item,calendar);
    }

    /**
     * clusterAdapter exists only after the first cluster tap. Before that, only the stored date
     * changes, and the next adapter is built with it.
     */
    public void setDate(Calendar date) {
        calendar = date;
        if (clusterAdapter != null) {
            clusterAdapter.setCalendar(date);
            clusterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returning true tells the cluster manager the tap was handled.
     */
    public boolean openItemDetail(FieldClusterItem clusterItem) {
        showItemDetail(clusterItem);
        return true;
    }

    public void handleItemInfoWindowClick(FieldClusterItem item) {
    }

    @Override
    public boolean onClusterClick(Cluster<FieldClusterItem> cluster) {

        // The title uses the first item in the cluster's iteration order; a cluster of three gives
        // "<name>等3人". An empty cluster would make next() throw.
        bottomDrawer.setTitle(cluster.getItems().iterator().next().getRecord().getMem_name_() + "等" + cluster.getItems().size() + "人");

        // The items are copied into a new list so the adapter gets its own List.
        List<FieldClusterItem> items = new ArrayList<>();
        items.addAll(cluster.getItems());

        clusterAdapter = new ClusterAdapter(R.layout.item_cluser_list, items, calendar);
        recyclerView.setAdapter(clusterAdapter);
        bottomDrawer.setVisibility(View.VISIBLE);

        //改变底图位置
        LatLngBounds bounds = baiduMap.getMapStatus().bound;
        //地图中心下移四分之一可视高度，使聚合点位于屏幕上半部
        LatLng cp = cluster.getPosition();
        // Southwest minus northeast latitude is negative. For a view spanning 30.0 to 30.4 the
        // offset is -0.4/4 = -0.1, so the new center is 0.1 south of the cluster, which places the
        // cluster a quarter of the visible height above the center.
        LatLng target = new LatLng(cp.latitude + (bounds.southwest.latitude - bounds.northeast.latitude) / 4, cp.longitude);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(target));

        // The drawer is moved to the middle after the map animation starts, so both transitions
        // run together.
        bottomDrawer.moveToPosition(CusBottomDrawer.DrawerPosition.MIDDLE, true);
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<FieldClusterItem> cluster) {
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {
        // Opens the detail screen with the calendar set at tap time.
        return openItemDetail((FieldClusterItem) clusterItem);
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem clusterItem) {
        handleItemInfoWindowClick((FieldClusterItem) clusterItem);
    }

}
