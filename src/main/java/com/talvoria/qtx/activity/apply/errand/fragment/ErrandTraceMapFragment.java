/*
 * Shows the field records and location track for a chosen day on a Baidu map, limited to an
 * optional time window passed in the arguments. Once the map has loaded, the current date is
 * posted as a DateChangeEvent, and onEvent handles it by clearing the map and starting two
 * requests: one for records and one for the track. Each request adds one to finishedRequestCount
 * when it completes, fails or is skipped, and the loading indicator is hidden once the count
 * reaches two. The track result is kept in historyResponse, so the img_state toggle can redraw it
 * as line overlays or as a heat map without fetching it again. Numbered record markers are
 * rendered from one shared view and are highlighted when tapped.
 */
package com.talvoria.qtx.activity.apply.errand.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.TrackPoint;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.FieldRecordFetcher;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;
import com.talvoria.qtx.custom.widget.common.DateChooseBar;
import com.talvoria.qtx.event.DateChangeEvent;
import com.talvoria.qtx.event.TrackHistoryEvent;
import com.talvoria.qtx.model.field.FieldConfig;
import com.talvoria.qtx.model.field.FieldRecord;
import com.talvoria.qtx.model.field.FieldRecordResult;
import com.talvoria.qtx.model.sys.TimeInfo;
import com.talvoria.qtx.model.track.TraceInstance;
import com.talvoria.qtx.model.track.TrackInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Date picks from the top bar arrive through OnDateChangeListener and are posted as events instead
 * of triggering a reload directly.
 */
public class ErrandTraceMapFragment extends BaseFragment implements DateChooseBar.OnDateChangeListener {
    @BindView(R.id.date_choose_top)
    DateChooseTopBar dateChooseTopBar;
    View rootView;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.msg_box_unit)
    TextView msg_box_unit;
    @BindView(R.id.msg_box_distance)
    TextView msg_box_distance;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    /**
     * Counts completed requests for the current load and is reset to 0 in onEvent; the record path
     * and the track path each add exactly one, whether they succeed, fail or are skipped.
     */
    int finishedRequestCount;
    /**
     * The raw window bounds from the arguments, expected in yyyy-MM-dd HH:mm form.
     */
    String startTimeArg;
    String endTimeArg;
    String cxId, queryOpenId;
    /**
     * The parsed window bounds. They are null when an argument is absent or cannot be parsed,
     * which means no clamping on that side.
     */
    Date startDate = null;
    Date endDate = null;
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    int darkColor = Color.parseColor("#0d698d");
    /**
     * The day currently shown; it is replaced by the calendar carried in the event or picked in
     * the top bar.
     */
    Calendar selectedCalendar = Calendar.getInstance();
    TraceInstance.Query query;
    private BaiduMap baiduMap;
    HeatMap heatMap;
    /**
     * When true, the track is drawn as line overlays by drawHistoryTrack; when false, it is drawn
     * as a heat map by drawTrackPoints.
     */
    boolean showHeatMap = true;
    /**
     * Holds only the numbered record markers, because highlightMarker casts every entry to Marker
     * and reads its record extras.
     */
    List<Overlay> markerOverlays = new ArrayList<>();
    /**
     * The line overlays added by the last overlay task that was still current, or null when there
     * are none.
     */
    List<Overlay> trackOverlays;
    /**
     * The last track response, kept so the toggle can redraw it; handleQueryResult resets it to
     * null before reading a new result.
     */
    HistoryTrackResponse historyResponse;
    /**
     * Holds the address markers and their radius circles.
     */
    List<Overlay> pointOverlays = new ArrayList<>();
    int lightColor = Color.parseColor("#34aadc");
    /**
     * Bumped on every reload and every track draw; an overlay task adds its lines only if it is
     * still the latest.
     */
    int trackTaskId;
    /**
     * A single view, inflated once, that is reused to render every numbered marker icon.
     */
    View markerView;
    TextView markerText;
    View infoWindowView;
    FieldInfoTextView infoWindowText;
    /**
     * An optional map center from the arguments; when it is set, fitMapToPoints centers on it
     * instead of fitting the loaded points.
     */
    LatLng center;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding needs rootView, which onCreateView has already set by this point in the
        // lifecycle.
        ButterKnife.bind(this, rootView);
        query = new TraceInstance.Query(rootView.getContext());

        mMapView.onCreate(mActivity, savedInstanceState);
        if (getArguments() != null) {
            endTimeArg = getArguments().getString("endTime");
            startTimeArg = getArguments().getString("startTime");
            center = getArguments().getParcelable("center");
            try {
                // Both arguments must match this pattern. On a ParseException, startDate and
                // endDate stay null, so the reload sets no bound, and the calendars keep the
                // current time.
                startDate = DateUtils.parseDate(startTimeArg, "yyyy-MM-dd HH:mm");
                endDate = DateUtils.parseDate(endTimeArg, "yyyy-MM-dd HH:mm");
                // Widens the window to whole days: the start of the start day and the end of the
                // end day.
                long startMille = DateUtils.getDayRange(startDate).getStartTime();
                long endMille = DateUtils.getDayRange(endDate).getEndTime();
                startCalendar.setTimeInMillis(startMille);
                if (DateUtils.getTodayRange().getEndTime() <= endMille) {
                    endCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
                }
                endCalendar.setTimeInMillis(endMille);
                // Set one second after the start of the first allowed day so the selected date
                // falls inside that day, and the top bar opens on it.
                selectedCalendar.setTimeInMillis(startMille + 1000);
                dateChooseTopBar.setCurrentDate(selectedCalendar);
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
            cxId = getArguments().getString("cxId");
            queryOpenId = getArguments().getString("queryOpenId");
        }
        dateChooseTopBar.setOnDateChangeListener(this);

        baiduMap = mMapView.getMap();
        // Limits zoom to levels 4 through 20.
        baiduMap.setMaxAndMinZoomLevel(20.0f, 4.0f);
        // Every marker tap is consumed by returning true. A record marker is highlighted and shows
        // its site plus an optional time; an address marker clears any highlight and shows the
        // address name; a marker whose extras are missing or hold neither key shows nothing.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extras = marker.getExtraInfo();
                if (extras == null) {
                    return true;
                }
                String infoWindowMsg = null;
                if (extras.getParcelable("record") != null) {
                    highlightMarker(marker);
                    FieldRecord fieldRecord = extras.getParcelable("record");
                    infoWindowMsg = "地点: " + fieldRecord.getRecord_site_name_();
                    if (!TextUtils.isEmpty(fieldRecord.getRecord_time_())) {
                        infoWindowMsg += "\n";
                        infoWindowMsg += "时间: " + fieldRecord.getRecord_time_();
                    }
                } else if (extras.getParcelable("address") != null) {
                    highlightMarker((Marker) null);
                    FieldConfig.CxAddrsBean cxAddrsBean = extras.getParcelable("address");
                    infoWindowMsg = "地点: " + cxAddrsBean.getAddr_name_();
                }
                if (null == infoWindowMsg) {
                    return true;
                }
                InfoWindow infoWindow = buildInfoWindow(infoWindowMsg, marker.getPosition());
                baiduMap.showInfoWindow(infoWindow);
                return true;
            }
        });
        // A plain map tap clears the highlight and the info window; taps on a POI are not
        // consumed.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                highlightMarker((Marker) null);
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mMapView.showZoomControls(false);
        // Inflated without a parent; createLightIcon and createDarkIcon restyle this view and turn
        // it into bitmaps.
        markerView = LayoutInflater.from(mActivity).inflate(R.layout.view_mark_with_num, null);
        markerText = (TextView) markerView.findViewById(R.id.tv);
        // The first load waits until the map has loaded, and then starts by posting the selected
        // date as an event.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                registerEventBus();
            }
        });
    }

    // Both the record request and the track request have completed
    private boolean isLoadFinished() {
        return finishedRequestCount >= 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_errand_trace_map, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Setting the map view to null lets the null checks in the later lifecycle callbacks skip
        // it.
        if (null != mMapView) {
            MapTrackOverlays.destroyMapView(mMapView);
        }
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Resets the counter for any action, but only DATE_CHANGE replaces the selected day and starts
     * the reload.
     */
    public void onEvent(DateChangeEvent event) {
        finishedRequestCount = 0;
        if (event.getAction() == DateChangeEvent.DateAction.DATE_CHANGE) {
            selectedCalendar = event.getDate();
            unregisterEventBus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.verbose("onHiddenChanged " + hidden);
        // This calls the superclass lifecycle methods directly, so this class's onPause and
        // onResume, which forward to the map view, do not run here; the map view is only hidden or
        // shown.
        if (hidden) {
            if (null != mMapView) {
                mMapView.setVisibility(View.INVISIBLE);
            }
            super.onPause();
        } else {
            if (null != mMapView) {
                mMapView.setVisibility(View.VISIBLE);
            }
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        AppLog.verbose("onPause");
        if (mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.verbose("onResume");
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.img_state)
    void img_state() {
        // Removes whatever is drawn, flips the mode and redraws from historyResponse without a new
        // request. With no response, both branches end in showEmptyState: heat-map mode calls it
        // directly, and line mode reaches it through the null branch of showHistoryResult.
        if (null != heatMap) {
            heatMap.removeHeatMap();
        }
        if (null != trackOverlays) {
            MapTrackOverlays.removeOverlays(trackOverlays);
        }
        baiduMap.hideInfoWindow();
        showHeatMap = !showHeatMap;
        if (showHeatMap) {
            img_state.setImageResource(R.drawable.heat_map_icon);
            showHistoryResult(historyResponse);
        } else {
            img_state.setImageResource(R.drawable.trace_line_icon);
            if (historyResponse != null) {
                drawTrackPoints(historyResponse.getTrackPoints());
            } else {
                showEmptyState();
            }
        }
    }

    /**
     * Clears the map and all overlay state, then starts both requests for selectedCalendar. The
     * day's range is clamped to the argument window; if the clamped range falls wholly outside
     * that window, the track request is counted as done without being sent.
     */
    private void unregisterEventBus() {
        showLoading();
        baiduMap.hideInfoWindow();
        baiduMap.clear();
        clearOverlays();
        if (null != heatMap) {
            heatMap.removeHeatMap();
        }

        // Invalidates any overlay task still running for an earlier day, so its lines are never
        // added over the new day.
        trackTaskId++;
        if (null != trackOverlays) {
            MapTrackOverlays.removeOverlays(trackOverlays);
        }
        // The distance reads 0 m until a track result arrives.
        msg_box_distance.setText(String.valueOf(0));
        msg_box_unit.setText("m");
        loadRecords(dateChooseTopBar.getCurrentDateStr()); // 加载表单上报数据

        TimeInfo timeInfo = DateUtils.getDayRange(selectedCalendar);
        long beginTime = timeInfo.getStartTime();
        // Clamps the query to the allowed range. For example, on the start day a start at 09:30
        // makes the query begin at 09:30, not 00:00. A time that did not parse sets no bound.
        if (startDate != null && timeInfo.getStartTime() < startDate.getTime()) {
            beginTime = startDate.getTime();
        }
        long endTime = timeInfo.getEndTime();
        if (endDate != null && timeInfo.getEndTime() > endDate.getTime()) {
            // Ends the query one second before endDate.
            endTime = endDate.getTime() - 1000;
        }

        // Example: if the window starts on the 10th and the 9th is chosen, endTime is the end of
        // the 9th, which is before startDate, so no track is queried.
        if ((startDate != null && endTime < startDate.getTime()) || (endDate != null && beginTime > endDate.getTime())) {
            finishedRequestCount++;
            if (isLoadFinished()) {
                hideLoading();
            }
            return;
        }

        queryTrack(beginTime, endTime); // 加载轨迹数据
    }

    /**
     * Posts selectedCalendar as a DATE_CHANGE event; when this fragment receives it, onEvent
     * starts the reload.
     */
    private void registerEventBus() {
        de.greenrobot.event.EventBus.getDefault().post(new DateChangeEvent(DateChangeEvent.DateAction.DATE_CHANGE, selectedCalendar));
    }

    // 加载轨迹数据
    private void queryTrack(long beginTime, long endTime) {
        Map<String, String> params = new HashMap<>();
        // st is the selected day at midnight; beginTime and endTime are used only in the history
        // query.
        params.put("st", dateChooseTopBar.getCurrentDateStr() + " 00:00");
        params.put("jkopenId", queryOpenId);
        params.put("days", String.valueOf(0));
        HttpManager.getPrimaryService().request(mActivity, UrlConfig
                .getAppUrl("ms/yingyan/getJkInfoByJkopenId"), params, new ResultCallback() {
            @Override
            public void onError(String s) {
                finishedRequestCount++;
                if (isLoadFinished()) {
                    hideLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                ApiResponse response = new ApiResponse(json);
                if (response.isSuccess()) {
                    TrackInfo trackInfo = (TrackInfo) response.parseData(new TypeToken<TrackInfo>() {
                    }.getType());
                    query.queryProcessedHistoryTrackOverOneDay(trackInfo.getUser_id_(), new TraceInstance
                            .QueryHistoryCallback() {
                        @Override
                        public void onFinish(TrackHistoryEvent querySubmit) {
                            handleQueryResult(querySubmit);
                        }

                        @Override
                        public void onError(TrackHistoryEvent e) {
                            // Errors also go through handleQueryResult, so the request is counted
                            // and historyResponse is cleared.
                            super.onError(e);
                            handleQueryResult(e);
                        }
                    }, beginTime, endTime);
                } else {
                    finishedRequestCount++;
                    if (isLoadFinished()) {
                        hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Counts the track request as done and clears historyResponse before reading the event, so a
     * failed or unfetched query leaves nothing for the toggle to redraw. Only a fetched response
     * with status 0 is drawn; any other status shows the response message instead.
     */
    public void handleQueryResult(TrackHistoryEvent event) {
        finishedRequestCount++;
        historyResponse = null;
        if (isLoadFinished()) {
            hideLoading();
        }
        if (event.getFetched()) {
            if (null == event.getResponse()) {
                return;
            }
            HistoryTrackResponse response = event.getResponse();
            historyResponse = response;
            String msg = response.getMessage();
            if (response.getStatus() == 0) {
                showHistoryResult(response);
            } else {
                AppUtils.showMessage(mActivity, msg);
            }
        }
    }

    protected void showHistoryResult(final HistoryTrackResponse response) {
        // Runs on the UI thread, because it changes views and map overlays whichever thread calls
        // it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<TrackPoint> recordPoints = new ArrayList<>();
                if (null != response && response.getStatus() == 0) {
                    if (AppUtils.isEmpty(response.getTrackPoints())) {
                        showEmptyState();
                        return;
                    }
                    recordPoints.addAll(response.getTrackPoints());
                    double distance = response.getDistance();
                    response.getTrackPoints();
                    if (showHeatMap) {
                        drawHistoryTrack(response);
                    } else {
                        drawTrackPoints(recordPoints);
                    }
                    // Below 1000 m the distance is truncated to whole metres, so 850.7 shows as
                    // 850 m. From 1000 m up it is divided by 1000 and formatted with the pattern
                    // 0.0 as km, so 2345 becomes 2.345 before formatting.
                    if (distance < 1000) {
                        msg_box_distance.setText(String.valueOf((int) distance));
                        msg_box_unit.setText("m");
                    } else {
                        msg_box_distance.setText(AppUtils.formatDecimalDeprecated(distance / 1000.0, "0.0"));
                        msg_box_unit.setText("km");
                    }
                } else {
                    showEmptyState();
                }
            }
        });
    }

    /**
     * Keeps the heat map in heatMap so that later toggles and reloads can remove it.
     */
    private void drawTrackPoints(List<TrackPoint> points) {
        if (AppUtils.isEmpty(points)) {
            showEmptyState();
            return;
        }
        heatMap = MapTrackOverlays.showHeatMap(baiduMap, points);
    }

    private void drawHistoryTrack(final HistoryTrackResponse response) {
        // With no points, no line overlays exist, so the toggle has nothing to remove.
        if (null == response || response.getTrackPoints().size() == 0) {
            trackOverlays = null;
            return;
        }
        // Takes a fresh id. The result is dropped if a later draw or a reload has bumped
        // trackTaskId, or if heat-map mode was chosen, before the overlays are ready.
        final int taskId = ++trackTaskId;
        new AsyncTask<Void, Void, List<OverlayOptions>>() {
            @Override
            protected List<OverlayOptions> doInBackground(Void... voids) {
                // Overlay options are built off the UI thread; only adding them to the map happens
                // in onPostExecute.
                return MapTrackOverlays.buildTraceOverlays(baiduMap, response, true);
            }

            @Override
            protected void onPostExecute(List<OverlayOptions> overlayOptionses) {
                super.onPostExecute(overlayOptionses);
                if (taskId != trackTaskId || !showHeatMap) {
                    return;
                }
                trackOverlays = MapTrackOverlays.addOverlays(baiduMap, overlayOptionses);
            }
        }.execute();

    }

    @Override
    public void onDateChanged(Calendar date) {
        selectedCalendar = date;
        registerEventBus();
    }

    /**
     * Does nothing until both requests are done, so when the first request finds no data, the
     * second one decides the outcome. The toast appears when there are no record markers or no
     * track response.
     */
    private void showEmptyState() {
        if (isLoadFinished()) {
            hideLoading();
            if (AppUtils.isEmpty(markerOverlays) || historyResponse == null) {
                AppUtils.showToast(mActivity, "暂无轨迹签到历史");
            }
        }
    }

    private void loadRecords(String loadDate) {
        FieldRecordFetcher.fetchRecords(mActivity, loadDate, cxId, queryOpenId, new FieldRecordFetcher
                .RecordCallback() {
            @Override
            public void onRecordsLoaded(FieldRecordResult fieldRecordResult) {
                handleRecordResult(fieldRecordResult);
            }

            @Override
            public void onRecordsError(String error) {
                handleRecordError(error);
            }
        });
    }

    /**
     * Address markers with circles of radius hf_distance_ go into pointOverlays, and records
     * become numbered markers in markerOverlays. Both kinds add their positions to points, which
     * then sets the camera.
     */
    private void handleRecordResult(FieldRecordResult fieldRecordResult) {
        finishedRequestCount++;
        List<LatLng> points = new ArrayList<>();
        if (fieldRecordResult.getCx_addrs() != null) {
            for (FieldConfig.CxAddrsBean cx_addr : fieldRecordResult.getCx_addrs()) {
                LatLng latLng = MapTrackOverlays.parseLatLng(cx_addr.getAddr_site_());
                points.add(latLng);
                Bundle extras = new Bundle();
                extras.putParcelable("address", cx_addr);
                pointOverlays.add(MapTrackOverlays.addMarker(baiduMap, latLng, BitmapDescriptorFactory.fromResource(R.drawable.loc_choose_icon), extras));
                pointOverlays.add(MapTrackOverlays.addCircle(baiduMap, latLng, fieldRecordResult.getHf_distance_()));
            }
        }
        if (AppUtils.isEmpty(fieldRecordResult.getRecords())) {
            showEmptyState();
        } else {
            // Walks the records backwards and numbers them from the end: with 3 records, the last
            // one gets 1 and the first gets 3.
            for (int i = fieldRecordResult.getRecords().size() - 1; i >= 0; i--) {
                FieldRecord record = fieldRecordResult.getRecords().get(i);
                record.setIndex(fieldRecordResult.getRecords().size() - i);
                String record_site = record.getRecord_site_();
                // record_site_ holds longitude, then latitude, separated by a comma, so the two
                // parts are swapped into LatLng(latitude, longitude).
                String[] split = record_site.split(",");
                LatLng latLng = new LatLng(Double.valueOf(split[1]), Double.valueOf(split[0]));
                points.add(latLng);
                Overlay marker = addRecordMarker(latLng, createLightIcon(record.getIndex() + ""), record);
                markerOverlays.add(marker);
            }
            if (isLoadFinished()) {
                hideLoading();
            }
        }
        fitMapToPoints(fieldRecordResult, points);
    }

    /**
     * Without a center argument, the camera fits all points when there are two or more, zooms to
     * the single point by hf_distance_ when there is one, and stays where it is when there are
     * none. With a center, it always zooms there and ignores the points.
     */
    private void fitMapToPoints(FieldRecordResult fieldRecordResult, List<LatLng> points) {
        // 再以上报位置设置新中心点
        if (center == null) {
            if (null != points) {
                MapStatusUpdate newMapStatus = null;
                if (points.size() > 1) {
                    newMapStatus = MapStatusUpdateFactory.newLatLngBounds(MapTrackOverlays.boundsOf(points));
                } else if (points.size() == 1) {
                    newMapStatus = MapStatusUpdateFactory.newLatLngZoom(points.get(0), MapTrackOverlays
                            .zoomForDistance(fieldRecordResult.getHf_distance_()));
                }
                if (newMapStatus != null) {
                    baiduMap.animateMapStatus(newMapStatus);
                }
            }
        } else {
            float zoom = MapTrackOverlays.zoomForDistance(fieldRecordResult.getHf_distance_());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(center, zoom);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * The record request counts as done even when it fails, and the error text is shown.
     */
    private void handleRecordError(String error) {
        finishedRequestCount++;
        if (isLoadFinished()) {
            hideLoading();
        }
        AppUtils.showMessage(mActivity, error);
    }

    /**
     * The record travels in the marker's extras under the key record; the click listener and
     * getMarkerIndex read it back from there.
     */
    private Overlay addRecordMarker(LatLng latLng, BitmapDescriptor descriptor, FieldRecord record) {
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) baiduMap.addOverlay(option);
        Bundle extras = new Bundle();
        extras.putParcelable("record", record);
        marker.setExtraInfo(extras);
        return marker;
    }

    /**
     * Restyles the shared markerView and renders it right away, so each descriptor keeps the text
     * and colors set just before it. createDarkIcon works the same way.
     */
    private BitmapDescriptor createLightIcon(String str) {
        markerView.setBackgroundResource(R.drawable.loc_icon_self_blue_light);
        markerText.setText(str);
        markerText.setTextColor(lightColor);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    private BitmapDescriptor createDarkIcon(String markerNum) {
        markerView.setBackgroundResource(R.drawable.loc_icon_self_blue_dark);
        markerText.setText(markerNum);
        markerText.setTextColor(darkColor);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * The info window view is inflated once and reused; only its text changes between taps.
     */
    private InfoWindow buildInfoWindow(String contentTxt, LatLng latLng) {
        if (null == infoWindowView) {
            infoWindowView = LayoutInflater.from(mActivity).inflate(R.layout.info_window_field, null);
            infoWindowText = (FieldInfoTextView) infoWindowView.findViewById(R.id.tv);
            infoWindowText.setLineColor(darkColor);
            infoWindowText.setTextColor(darkColor);
        }
        infoWindowText.setText(contentTxt);
        return new InfoWindow(infoWindowView, latLng, -126);
    }

    /**
     * The title works as a selection flag: a marker with a non-null title is the highlighted one.
     * That marker is reset to a light icon and its title cleared, then selectMarker, if given,
     * gets a dark icon and the title tag. Passing null only clears, and foundErrand starts true so
     * the loop can stop at the first highlighted marker.
     */
    private void highlightMarker(Marker selectMarker) {
        boolean foundErrand = selectMarker == null, foundRecord = false;
        for (int i = 0; i < markerOverlays.size(); i++) {
            Marker marker = (Marker) markerOverlays.get(i);
            if (marker.getTitle() != null) {
                foundRecord = true;
                setMarkerIcon(marker, createLightIcon(getMarkerIndex((Marker) markerOverlays.get(i)) + ""));
                marker.setTitle(null);
            }
            if (marker == selectMarker) {
                foundErrand = true;
                marker.setTitle("tag");
                setMarkerIcon(marker, createDarkIcon(getMarkerIndex((Marker) markerOverlays.get(i)) + ""));
            }
            if (foundRecord && foundErrand) {
                break;
            }
        }
    }

    /**
     * Expects a record marker with record extras, which every entry of markerOverlays has.
     */
    private int getMarkerIndex(Marker marker) {
        return ((FieldRecord) marker.getExtraInfo().getParcelable("record")).getIndex();
    }

    private void setMarkerIcon(Marker marker, BitmapDescriptor icon) {
        marker.setIcon(icon);
    }

    /**
     * Removes the address and record overlays from the map and empties both lists, so a reload
     * starts without stale markers or a stale highlight.
     */
    private void clearOverlays() {
        if (isLoadFinished()) {
            hideLoading();
        }
        for (Overlay overlay : markerOverlays) {
            overlay.remove();
        }
        markerOverlays.clear();
        for (Overlay overlay : pointOverlays) {
            overlay.remove();
        }
        pointOverlays.clear();
    }
}
