/*
 * Shows an organization's field check-ins for one date as clustered points on a map, with a bottom
 * drawer listing the same records. A date change posts a DATE_CHANGE event, and onEvent stores the
 * date and calls unregisterEventBus, which clears the map and requests that day's records. A
 * successful load turns each record's site into a LatLng and a cluster item and fills the drawer
 * at once. After short delays it rebuilds the cluster manager and moves the camera to fit the
 * points. autoRegisterEventBus must run before the rest because it sets baiduMap, which every
 * later map call uses.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.field.FieldInfoSelfActivity;
import com.talvoria.qtx.activity.field.adapter.ClusterAdapter;
import com.talvoria.qtx.activity.field.cluster.FieldClusterHandler;
import com.talvoria.qtx.activity.field.cluster.FieldClusterItem;
import com.talvoria.qtx.activity.field.cluster.FieldClusterRenderer;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;
import com.talvoria.qtx.custom.widget.common.CusBottomDrawer;
import com.talvoria.qtx.custom.widget.common.DateChooseBar;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.event.DateSelectEvent;
import com.talvoria.qtx.model.field.FieldOrgRecord;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldMapDistribtionFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener, DateChooseBar.OnDateChangeListener {

    LocationHelper configManager = LocationHelper.getInstance();
    @BindView(R.id.mapview)
    TextureMapView mMapView;
    @BindView(R.id.lv_bottom)
    RecyclerView lvBottom;
    @BindView(R.id.date_choose_top)
    DateChooseTopBar dateChooseTopBar;
    @BindView(R.id.cus_drawer)
    CusBottomDrawer cusBottomDrawer;

    BaiduMap baiduMap;
    /**
     * darkColor is applied to the info-window text and its line in onActivityCreated.
     */
    int darkColor = Color.parseColor("#0d698d"), lightColor = Color.parseColor("#87dbff");
    Calendar calendar = Calendar.getInstance();

    List<Marker> markers = new ArrayList<>();
    /**
     * Created once in setupClusterManager and kept across rebuilds. onEvent updates its date only
     * once it exists.
     */
    FieldClusterHandler clusterClickHandler;
    View rootView, infoWindowView;
    FieldInfoTextView infoWindowText;
    //覆盖物聚合
    ClusterManager clusterManager;
    /**
     * Null until the first load returns. Each successful load replaces it, with an empty list on a
     * day with no records. showRecordList counts null as zero.
     */
    private List<FieldClusterItem> clusterItems;
    Handler handler = new Handler();

    public FieldMapDistribtionFragment() {
    }

    private void autoRegisterEventBus() {
        // Sets baiduMap, so this must run before any method that touches the map.
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map closes any open info window, refills the drawer from
                // clusterItems and animates the drawer to its bottom position.
                baiduMap.hideInfoWindow();
                showRecordList();//展示列表
                cusBottomDrawer.moveToPosition(CusBottomDrawer.DrawerPosition.BOTTOM, true);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    private void loadRecords(String date) {

        // Both callback paths call hideLoading, so the indicator is removed after success, server
        // failure or network error.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        params.put("time", date);

        HttpManager.getPrimaryService().request(mActivity, UrlConfig.getAppUrl("ms/wq/getOrgRecords"), params, new ResultCallback() {
            @Override
            public void onError(String err_msg) {
                hideLoading();
                AppUtils.showMessage(mActivity, err_msg);
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    FieldOrgRecord orgRecords = response.parseData(new TypeToken<FieldOrgRecord>() {
                    }.getType());
                    if (!AppUtils.isEmpty(orgRecords.getRecords())) {
                        //地图聚合数据显示
                        List<LatLng> latLngs = new ArrayList<>();
                        // Each load gets a fresh list, so items from the previous date are not
                        // carried over.
                        clusterItems = new ArrayList<>();
                        LatLng latLng;
                        FieldOrgRecord.RecordsBean record;
                        String[] point;
                        for (int i = 0; i < orgRecords.getRecords().size(); i++) {
                            record = orgRecords.getRecords().get(i);
                            // Sites are longitude first. For "116.4,39.9" the LatLng gets latitude
                            // 39.9 and longitude 116.4.
                            point = record.getRecord_site_().split(",");
                            latLng = new LatLng(Double.valueOf(point[1]), Double.valueOf(point[0]));
                            latLngs.add(latLng);

                            //添加聚合item
                            clusterItems.add(new FieldClusterItem(getContext(), record));
                        }
                        // The drawer is filled right away, and clustering and camera movement
                        // follow later on the handler.
                        showRecordList();
                        // The lambda reads the clusterItems field when it runs 100 ms later, not
                        // when it is posted. latLngs is local and is captured as it is now.
                        handler.postDelayed(() -> {
                            //地图上标注点聚合
                            renderClusters(clusterItems);
                        },100);
                        // Runs after the clustering step and uses this load's own points.
                        handler.postDelayed(() -> {
                            //放大缩小地图最佳视野
                            fitMapToPoints(latLngs);
                        },300);


                    } else {
                        // On an empty day the drawer is hidden, and the old items are dropped.
                        clusterItems = new ArrayList<>();
                        if (clusterManager != null) clusterManager.clearItems();
                        cusBottomDrawer.setVisibility(View.GONE);
                        AppUtils.showToast(mActivity, "当前日期没有外勤签到");
                    }

                } else {
                    AppUtils.showMessage(mActivity, response.getBean().getMsg());
                }
            }
        });
    }


    /**
     * 地图放大缩小显示当天所有外勤定位点
     */
    private void fitMapToPoints(List<LatLng> latLngs) {
        //计算地图应显示的最佳视野
        MapStatusUpdate status;
        // Needs at least one point, and loadRecords calls it only from the non-empty branch. Two
        // or more points get bounds around all of them, and a single point is centered at zoom
        // level 17.
        if (latLngs.size() > 1) {
            //视野范围包含所有点
            status = MapStatusUpdateFactory.newLatLngBounds(MapTrackOverlays.boundsOf(latLngs));
        } else {
            status = MapStatusUpdateFactory.newLatLngZoom(latLngs.get(0), 17f);
        }

        baiduMap.animateMapStatus(status);
    }

    /**
     * 发送日期变更事件
     */
    private void registerEventBus() {
        // Posting is the only effect here. The reload happens in onEvent when a DATE_CHANGE event
        // is handled.
        de.greenrobot.event.EventBus.getDefault().post(new DateSelectEvent(DateSelectEvent.DateSelectAction.DATE_CHANGE, calendar));
    }

    /**
     * 初始化和展示地图上的标注点
     *
     * @param clusterItems 聚合单元
     */

    private void renderClusters(List<FieldClusterItem> clusterItems) {
        //重置聚合集合
        setupClusterManager();
        // Removes every overlay on the map, including the previous markers, before the new items
        // are added to the fresh manager.
        baiduMap.clear();
        clusterManager.clearItems();
        //加入新的聚合单元
        clusterManager.addItems(clusterItems);
    }

    private void unregisterEventBus() {
        // Removes the old date's info window and overlays before the new request runs.
        baiduMap.hideInfoWindow();

        baiduMap.clear();
        markers.clear();
        loadRecords(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
    }


    private void showRecordList() {
        // A null and an empty clusterItems both show 0 in the title.
        int size = AppUtils.isEmpty(clusterItems) ? 0 : clusterItems.size();
        cusBottomDrawer.setTitle("共有" + size + "个外勤记录");
        // A new adapter over the current items and date is built on every call, so the list
        // follows the latest load.
        ClusterAdapter adapter = new ClusterAdapter(R.layout.item_cluser_list, clusterItems, calendar);
        lvBottom.setAdapter(adapter);

        // Makes the drawer visible again after an empty day hid it.
        cusBottomDrawer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDateChanged(Calendar calendar) {
        // Keeps the bar's calendar object and posts it. The map itself reloads in onEvent.
        this.calendar = calendar;
        registerEventBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view is created before autoRegisterEventBus asks it for the map.
        mMapView.onCreate(mActivity, savedInstanceState);
        autoRegisterEventBus();

        // getLong returns 0 when the key is absent, so 0 means no date argument was given.
        if (getArguments() != null&&getArguments().getLong("date")!=0){
            calendar.setTimeInMillis(getArguments().getLong("date"));
            dateChooseTopBar.setCurrentDate(calendar);
        }
        dateChooseTopBar.setOnDateChangeListener(this);

        // Posts the initial date, so the first load takes the same event path as later changes.
        registerEventBus();
        infoWindowView = LayoutInflater.from(mActivity).inflate(R.layout.info_window_field, null);
        infoWindowText = infoWindowView.findViewById(R.id.tv);
        infoWindowText.setLineColor(darkColor);
        infoWindowText.setTextColor(darkColor);
        //设置 recycler view
        lvBottom.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Adds a divider between drawer rows, in the common top-line color and 1 dp thick.
        lvBottom.addItemDecoration(new DividerItemDecoration(mActivity, 1, new ColorDrawable(ContextCompat.getColor(mActivity, R.color.common_top_line)), AppUtils.dpToPx(1.0F)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_field_map_self, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Map resources are released through MapTrackOverlays and the field is then set to null,
        // which the null checks in onHiddenChanged guard against.
        if (mMapView != null) {
            MapTrackOverlays.destroyMapView(mMapView);
        }
        mMapView = null;
        super.onDestroy();
    }

    public void onEvent(DateSelectEvent event) {
        if (event.getAction() == DateSelectEvent.DateSelectAction.DATE_CHANGE) {
            this.calendar = event.getDate();
            dateChooseTopBar.setCurrentDate(calendar);
            // The click handler exists only after the first clustering, hence the null check.
            // Setting its date here keeps it on the new date.
            if (clusterClickHandler != null) clusterClickHandler.setDate(calendar);
            unregisterEventBus();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On every hide or show the drawer snaps to its bottom position without animation.
        cusBottomDrawer.moveToPosition(CusBottomDrawer.DrawerPosition.BOTTOM, false);

        // Drives the map view and the fragment's own onPause and onResume. Hiding pauses the map,
        // and showing resumes it and reloads the selected date.
        if (hidden) {
            if (mMapView != null) {
                mMapView.onPause();
            }
            super.onPause();
        } else {
            if (mMapView != null) {
                mMapView.onResume();
            }
            super.onResume();
            unregisterEventBus();
        }
    }

    /**
     * 点击标记
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        marker.setTitle("tag");
        // Reads the record stored as a Parcelable under "record" in the marker's extra info. It
        // then opens that record's detail screen for the selected date and returns true to mark
        // the click handled.
        FieldOrgRecord.RecordsBean record = marker.getExtraInfo().getParcelable("record");
        FieldInfoSelfActivity.start(mActivity, record.getOpenId(), record.getMem_name_(), DateUtils.formatDate(this.calendar.getTime(), "yyyy-MM-dd"), false);
        return true;
    }

    /**
     * 设置聚合管理器
     */
    private void setupClusterManager() {
        // The previous manager is emptied and dropped, and a new one is built on every call.
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager = null;
        }
        // The click handler is kept across rebuilds, but its date is refreshed each time.
        if (clusterClickHandler == null) {
            clusterClickHandler = new FieldClusterHandler(this, baiduMap, cusBottomDrawer);
        }
        clusterClickHandler.setDate(calendar);
        clusterManager = new ClusterManager<>(getContext(), baiduMap);
        clusterManager.setRenderer(new FieldClusterRenderer(mActivity, baiduMap, clusterManager));
        // Both map listeners are reset to null and then pointed at the new manager: map-status
        // changes go to the manager, and marker taps go to its marker manager.
        baiduMap.setOnMapStatusChangeListener(null);
        baiduMap.setOnMarkerClickListener(null);
        baiduMap.setOnMapStatusChangeListener(clusterManager);
        baiduMap.setOnMarkerClickListener(clusterManager.getMarkerManager());
        // All four click and info-window callbacks go to the same handler.
        clusterManager.setOnClusterItemClickListener(clusterClickHandler);
        clusterManager.setOnClusterClickListener(clusterClickHandler);
        clusterManager.setOnClusterInfoWindowClickListener(clusterClickHandler);
        clusterManager.setOnClusterItemInfoWindowClickListener(clusterClickHandler);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the save to the map view after the fragment has saved its own state.
        mMapView.onSaveInstanceState(outState);
    }


}
