/*
 * Shows one user's work track for a chosen day on a Baidu map, as either a polyline track or a
 * heat map. loadTrackInfo asks the app server for track info by the openId from the intent and the
 * day in calendar. queryHistoryTrack then queries the trace service with the returned user id and
 * date list. handleQueryResult keeps the response and passes it to showTrack, which draws it once
 * the map has loaded and shows the distance. The right title button's tag selects the display
 * mode, and the title opens a date picker that reloads the chain for a new day.
 */
package com.talvoria.qtx.activity.trace;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.TrackPoint;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.widget.dialog.DatePickerDialog;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.TrackHistoryEvent;
import com.talvoria.qtx.model.track.TraceInstance;
import com.talvoria.qtx.model.track.TrackInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 工作轨迹：按日期查询用户轨迹，以轨迹线或热力图显示
 */
public class TraceActivity extends BaseActivity {

    @BindView(R.id.baidumap)
    TextureMapView mMapView;
    @BindView(R.id.msg_box_date)
    TextView msg_box_date;
    @BindView(R.id.msg_box_distance)
    TextView msg_box_distance;
    @BindView(R.id.msg_box_unit)
    TextView msg_box_unit;

    BaiduMap baiduMap;

    /**
     * Filled from the track info's user id just before the trace query. It is the trace-side id,
     * unlike openId.
     */
    String userId;
    /**
     * Read from the "openId" intent extra written by start() and sent to the server as "jkopenId".
     * If it is empty, the activity finishes on the first load.
     */
    String openId;

    TrackInfo trackInfo;
    /**
     * The selected day, always kept truncated to 00:00:00.000. It drives the date label, the
     * server "st" parameter and the scroll-to-time mapping.
     */
    Calendar calendar;
    DatePickerDialog datePicker;

    /**
     * Becomes true in the map-loaded callback. Until then showTrack draws nothing, and the
     * callback redraws any response already stored.
     */
    boolean mapLoaded;

    /**
     * The last successful trace response. handleQueryResult sets it to null on failure, so a later
     * map-load callback cannot redraw data from an earlier day.
     */
    HistoryTrackResponse trackResponse;

    /**
     * Shared between the scroll listener, which writes it, and trackHandler, which reads it when
     * the message is handled.
     */
    TrackPoint currentPoint;
    HeatMap heatMap;

    private static MarkerOptions startMarkerOptions;
    private static MarkerOptions endMarkerOptions;
    private static PolylineOptions trackPolylineOptions;
    /**
     * Created lazily by the first moveMarkerTo call and then reused, so only one position marker
     * exists.
     */
    private Marker positionMarker;

    private int spareCounterP = 0;
    private int spareCounterQ = 0;
    private int spareCounterR = 0;
    private int spareCounterS = 0;
    private int spareCounterT = 0;

    private MapStatusUpdate initialMapStatus = null;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            currentPoint = findPointByScroll(recyclerView);
            if (currentPoint == null) {
                return;
            }
            // Dropping pending messages before sending a new one folds a burst of scroll events
            // into one marker move. That move uses the latest currentPoint.
            trackHandler.removeCallbacksAndMessages(null);
            trackHandler.sendEmptyMessage(0);
        }
    };

    Handler trackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            moveMarkerTo(currentPoint);
        }
    };

    TraceInstance.Query traceQuery;

    SimpleDateFormat titleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    SimpleDateFormat dateFormat = DateUtils.dateTimeFormat;


    /**
     * Maps the scroll position onto the selected day and returns the last track point before that time.
     */
    private TrackPoint findPointByScroll(RecyclerView childListView) {
        HistoryTrackResponse response = this.trackResponse;
        if (response != null) {
            if (AppUtils.isEmpty(this.trackResponse.getTrackPoints())) {
                return null;
            }
            System.currentTimeMillis();
            int offset = childListView.computeVerticalScrollOffset();
            // When the list cannot scroll, this is 0. The quotient is then NaN or infinite, no
            // comparison succeeds, and the loop falls through to the last point.
            double extent = childListView.computeVerticalScrollRange() - childListView.computeVerticalScrollExtent();
            double targetTime = DateUtils.getDayRange(calendar).getStartTime() / 1000L + offset / extent * 86400.0;
            List<TrackPoint> points = this.trackResponse.getTrackPoints();
            int size = points.size();
            for (int i = 0; i < size; i++) {
                if (points.get(i).getLocTime() > targetTime) {
                    AppLog.verbose("i" + (i - 1));
                    return i > 0 ? points.get(i - 1) : null;
                }
            }
            return points.get(size - 1);
        }
        return null;
    }

    public static void start(Context context, String openId) {
        Intent intent = new Intent(context, TraceActivity.class);
        intent.putExtra("openId", openId);
        context.startActivity(intent);
    }

    /**
     * Centers the map on the point each time. The marker sits at zIndex 10 so it draws above the
     * track overlays.
     */
    private void moveMarkerTo(TrackPoint point) {
        if (point == null) {
            return;
        }
        if (positionMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka));
            options.position(MapTrackOverlays.toBaiduLatLng(point.getLocation()));
            options.zIndex(10);
            this.positionMarker = (Marker) baiduMap.addOverlay(options);
        } else {
            positionMarker.setPosition(MapTrackOverlays.toBaiduLatLng(point.getLocation()));
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(MapTrackOverlays.toBaiduLatLng(point.getLocation())));
    }

    /**
     * The finish and error callbacks both arrive here. Failure is a missing or unfetched response;
     * a fetched response with a non-zero status shows the service message instead of drawing.
     */
    private void handleQueryResult(TrackHistoryEvent event) {
        dismissProgress();
        if (event.getFetched() == false || event.getResponse() == null) {
            trackResponse = null;
            dismissProgress();
            AppUtils.showMessage(mContext, "请求失败");
        } else {
            // Stored before drawing so the map-loaded callback can draw it if showTrack returns
            // early.
            this.trackResponse = event.getResponse();
            String msg = trackResponse.getMessage();
            if (trackResponse.getStatus() == 0) {
                showTrack(trackResponse);
            } else {
                dismissProgress();
                AppUtils.showMessage(mContext, msg);
            }
        }
    }

    /**
     * 显示热力图
     */
    private void drawHeatMap(List<TrackPoint> trackPoints) {
        if (AppUtils.isEmpty(trackPoints)) {
            showNoTrackMessage();
            return;
        }
        // Kept so clearOverlays can remove it separately from the other map overlays.
        heatMap = MapTrackOverlays.showHeatMap(baiduMap, trackPoints);
    }

    private void initTitleBar() {
        common_title.setText("工作轨迹");
        right.setVisibility(View.VISIBLE);
        // A null tag on this button means line-track mode and tag 1 means heat mode. The line icon
        // matches the initial null tag.
        right.setImageResource(R.drawable.track_map_type_line);

        // The down arrow marks the title as the date picker trigger, which is bound to
        // showDatePicker.
        common_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrow_graydown, 0);
        common_title.setCompoundDrawablePadding(AppUtils.dpToPx(5.0F));
    }

    private void drawTrack(final HistoryTrackResponse result) {

        if (result == null || result.getTrackPoints().size() == 0) {
            AppUtils.showToast(mContext, "暂无轨迹历史");
            return;
        }

        // overlays are built off the UI thread and added to the map afterwards
        new AsyncTask<Void, Void, List<OverlayOptions>>() {
            @Override
            protected void onPostExecute(List<OverlayOptions> optionsList) {
                super.onPostExecute(optionsList);
                MapTrackOverlays.addOverlays(baiduMap, optionsList);
            }

            @Override
            protected List<OverlayOptions> doInBackground(Void... params) {
                return MapTrackOverlays.buildTraceOverlays(baiduMap, result, true);
            }
        }.execute();


    }

    /**
     * Both mode switches reload from the server rather than redrawing the stored response. The new
     * tag is read in showTrack once the data arrives.
     */
    private void showTrackMode() {
        right.setImageResource(R.drawable.track_map_type_line);
        right.setTag(null);
        showProgress();
        loadTrackInfo();
    }

    private void showHeatMode() {
        right.setImageResource(R.drawable.track_map_type_heat);
        right.setTag(1);
        showProgress();
        loadTrackInfo();
    }

    /**
     * Called before every reload so that overlays from the previous day or mode do not stay on the
     * map.
     */
    private void clearOverlays() {
        baiduMap.clear();
        if (heatMap != null) {
            heatMap.removeHeatMap();
        }
    }

    private void loadTrackInfo() {

        // The label updates right away, before any network result. This date format produces year,
        // month and day in Chinese.
        msg_box_date.setText(titleDateFormat.format(calendar.getTime()).toString());

        if (TextUtils.isEmpty(openId)) {
            AppUtils.showToast(mContext, "请传入用户id");
            finish();
            return;
        }

        showProgress();

        Map<String, String> params = new HashMap<>();
        // The calendar is at midnight, so this sends the day as, for example, "2020-05-01 00:00",
        // with "days" set to 0.
        params.put("st", DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"));
        params.put("jkopenId", openId);
        params.put("days", String.valueOf(0));

        HttpManager.getPrimaryService().request(mContext,
                UrlConfig.getAppUrl("ms/yingyan/getJkInfoByJkopenId"), params, new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        dismissProgress();
                        AppUtils.showMessage(mContext, msg);
                    }

                    @Override
                    public void onSuccess(String o) {
                        dismissProgress();
                        ApiResponse response = new ApiResponse(o);
                        if (response.isSuccess()) {
                            // On success the parsed info is stored. The history query then runs
                            // even if parsing yielded null, and queryHistoryTrack reports no track
                            // in that case.
                            trackInfo = (TrackInfo) response.parseData(new TypeToken<TrackInfo>() {
                            }.getType());
                        } else {
                            String msg = response.getBean().getMsg();
                            AppUtils.showMessage(mContext, msg);
                            return;
                        }
                        try {
                            queryHistoryTrack();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requires trackInfo with a non-empty date list and a user id; otherwise it shows the
     * zero-distance no-track message. The date list is passed with the user id to the trace query,
     * and its result returns through handleQueryResult.
     */
    private void queryHistoryTrack() throws ParseException {
        if (trackInfo == null || AppUtils.isEmpty(trackInfo.getJk_date_list_())) {
            showNoTrackMessage();
            return;
        } else {
            String userID = trackInfo.getUser_id_();
            if (AppUtils.isEmpty(trackInfo.getJk_date_list_()) || TextUtils.isEmpty(userID)) {
                showNoTrackMessage();
                return;
            }
            userId = userID;
            showProgress();

            traceQuery.queryProcessedHistoryTrackByArray(userId, new TraceInstance.QueryHistoryCallback() {
                @Override
                public void onBusyQuery() {
                    AppUtils.showToast(mContext, "查询繁忙");
                    dismissProgress();
                }

                @Override
                public void onFinish(TrackHistoryEvent event) {
                    handleQueryResult(event);
                }

                @Override
                public void onError(TrackHistoryEvent event) {
                    handleQueryResult(event);
                }
            }, trackInfo.getJk_date_list_());
        }
    }

    private void showNoTrackMessage() {
        msg_box_distance.setText("0");
        msg_box_unit.setText("m");
        AppUtils.showToast(mContext, "暂无轨迹历史");
    }

    protected void showTrack(final HistoryTrackResponse result) {
        if (!mapLoaded) {
            return;
        }

        // Wrapped in runOnUiThread so the view and map updates run on the UI thread, whichever
        // thread delivers the query result.
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissProgress();
                final List<TrackPoint> points = new ArrayList<>();
                if (result != null && result.getStatus() == 0) {
                    if (!AppUtils.isEmpty(result.getTrackPoints())) {
                        points.addAll(result.getTrackPoints());
                        double distance = result.getDistance();
                        // The mode is read from the button tag at draw time, so the display
                        // follows whichever mode the user last selected.
                        if (right.getTag() == null) {
                            drawTrack(result);
                        } else {
                            drawHeatMap(points);
                        }

                        // Below 1000 the value is truncated to whole meters, for example 845.7
                        // becomes "845" m. From 1000 upward it is divided by 1000 and formatted
                        // with the pattern "0.0", so 2345 becomes 2.345 before formatting, in km.
                        if (distance < 1000) {
                            msg_box_distance.setText(String.valueOf((int) distance));
                            msg_box_unit.setText("m");
                        } else {
                            msg_box_distance.setText(AppUtils.formatDecimalDeprecated(distance / 1000, "0.0"));
                            msg_box_unit.setText("km");
                        }

                    } else {
                        showNoTrackMessage();
                    }
                } else {
                    showNoTrackMessage();
                }
            }
        });
    }

    @OnClick(R.id.common_right)
    void common_right(ImageButton ib) {
        clearOverlays();
        if (ib.getTag() == null) {
            showHeatMode();
        } else {
            showTrackMode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_trackquery);

        traceQuery = new TraceInstance.Query(mContext);

        baiduMap = mMapView.getMap();


        // The map may finish loading after the track data arrives. This callback sets the flag and
        // draws any response that showTrack skipped.
        baiduMap.setOnMapLoadedCallback(() -> {
            this.mapLoaded = true;
            if (this.trackResponse != null) {
                showTrack(trackResponse);
            }
        });
        baiduMap.setMyLocationEnabled(false);
        mMapView.showZoomControls(false);
        baiduMap.setMaxAndMinZoomLevel(20, 4);

        openId = getIntent().getStringExtra("openId");
        // Starts on today truncated to midnight, the same form the date picker listener restores.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        initTitleBar();
        loadTrackInfo();


        showHelp("工作轨迹");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map view teardown is delegated to the overlay helper after the base activity is
        // destroyed.
        MapTrackOverlays.destroyMapView(mMapView);
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity and resumed before it, following the map
        // view's own lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @OnClick(R.id.common_title)
    void showDatePicker() {
        if (datePicker == null) {
            // Built once and reused, and setDate syncs it to the current calendar on every show.
            // The listener zeroes the time of day and then sets the date. It subtracts 1 from
            // month because Calendar.MONTH is zero-based while the listener's month is one-based.
            this.datePicker = new DefaultAlertDialog.DatePickerBuilder(mContext)
                    .setListener((v, year, month, day) -> {
                        clearOverlays();
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DATE, day);
                        loadTrackInfo();
                    })
                    .build();
            datePicker.setDate(calendar);
            datePicker.setPositiveButtonText("查询");
        } else {
            datePicker.setDate(calendar);
        }
        datePicker.show();
    }
}
