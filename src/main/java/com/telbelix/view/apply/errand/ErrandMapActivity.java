/*
 * Shows one field errand on a Baidu map, either its planned destinations or what actually happened
 * on the day picked in the date bar. A pager selects the mode: page 0 is the plan and any other
 * page is the actual view. Loading the map, changing page, changing the date and toggling the heat
 * button each call refreshData, which clears the map and redraws it. In the actual view it zips
 * the check-in query with the track-history query, builds the overlays and a time-sorted item list
 * for the adapter, and sets the drawer subtitle. The shared fields isPlan, heatVisible,
 * boundsBuilder, heatMap and realQueryDisposable carry state between these calls.
 */
package com.telbelix.view.apply.errand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.Point;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.WqRecordApi;
import com.telbelix.view.apply.errand.adapter.ErrandMapViewPagerAdapter;
import com.telbelix.view.apply.errand.adapter.ErrandMapViewPagerAdapter.PointItem;
import com.telbelix.view.apply.errand.adapter.ErrandMapViewPagerAdapter.TraceItem;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;
import com.talvoria.qtx.custom.widget.common.CusBottomDrawer;
import com.talvoria.qtx.custom.widget.common.CusViewPagerPointer;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar2;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.event.TrackHistoryEvent;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.ErrandUploadLocItem;
import com.talvoria.qtx.model.field.FieldRecord;
import com.talvoria.qtx.model.field.FieldRecordResult;
import com.talvoria.qtx.model.sys.TimeInfo;
import com.talvoria.qtx.model.track.TraceInstance;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 外勤详情
 */
public class ErrandMapActivity extends BaseActivity {

    @BindView(R.id.map) MapView map;
    @BindView(R.id.vp) ViewPager vp;
    @BindView(R.id.ll_point) CusViewPagerPointer llPoint;
    @BindView(R.id.cus_date_bar) DateChooseTopBar2 dateChooseTopBar;
    @BindView(R.id.cus_drawer) CusBottomDrawer cusDrawer;
    @BindView(R.id.v_back) View vBack;
    @BindView(R.id.v_heat) View v_heat;

    /**
     * Taken from the MapView in onCreate, so every drawing path depends on onCreate having passed
     * the detail check.
     */
    private BaiduMap baiduMap;
    /**
     * Built again on every refresh; in the actual view the zip combiner replaces it off the main
     * thread and sets it to null when nothing was drawn.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Parcelable extra written by start(); every date calculation parses its getSt_ and getEt_
     * strings with DateUtils.minuteFormat.
     */
    ErrandSpDetail detail;
    boolean isPlan;
    private ErrandMapViewPagerAdapter adapter;
    WqRecordApi api;
    ViewPager.OnPageChangeListener pageListener;
    TraceInstance.Query traceQuery;
    /**
     * Non-null only while a heat layer is on the map; refreshData removes it before clearing,
     * because baiduMap.clear() is called separately.
     */
    HeatMap heatMap;
    /**
     * Recorded in doOnSubscribe so that a newer refresh can dispose a query that is still running
     * before it starts its own.
     */
    private Disposable realQueryDisposable;

    /**
     * topBarHeight stays 0 until the bar is laid out, so it is read on the first scroll callback
     * that sees a real height; heatOffsetX is 46dp, converted in onCreate.
     */
    private int topBarHeight, heatOffsetX;

    /**
     * The listener and the API client are created before onCreate, but the listener only touches
     * views after it is registered, and views are bound by then.
     */
    public ErrandMapActivity() {
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the plan view; any other page counts as the actual view.
                isPlan = (position == 0);
                refreshData();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The date bar and heat button are hidden only while the pager rests exactly on
                // page 0; checking visibility first avoids setting the same state on every scroll
                // frame.
                if (position == 0 && positionOffset == 0 && dateChooseTopBar.getVisibility() != View.GONE) {
                    dateChooseTopBar.setVisibility(View.GONE);
                    v_heat.setVisibility(View.GONE);
                } else if ((position != 0 || positionOffset != 0) && dateChooseTopBar.getVisibility() != View.VISIBLE) {
                    dateChooseTopBar.setVisibility(View.VISIBLE);
                    v_heat.setVisibility(View.VISIBLE);
                }

                // aph moves from 0 on page 0 to 1 on page 1 as the user swipes. Halfway through
                // the swipe aph is 0.5, so the bar is half transparent and shifted down by half
                // its height, and the heat button is shifted by 23dp of its 46dp offset.
                float aph = position + positionOffset;
                dateChooseTopBar.setAlpha(aph);
                v_heat.setAlpha(aph);
                if (topBarHeight == 0) {
                    topBarHeight = dateChooseTopBar.getHeight();
                }
                dateChooseTopBar.setTranslationY(topBarHeight - (topBarHeight * aph));
                v_heat.setTranslationX(heatOffsetX - (heatOffsetX * aph));
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        };
        // Used only by queryFieldRecords.
        api = RFUtil.initApi(WqRecordApi.class, false);
    }

    /**
     * True draws the track line with start and end labels, the numbered check-in markers and the
     * planned-point icons; false draws only a heat layer of the track points plus the planned
     * circles.
     */
    boolean heatVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the value while it creates the
        // activity.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_errand_map, true);
        detail = getIntent().getParcelableExtra("detail");
        // Defaults to the plan view when the caller gave no flag.
        isPlan = getIntent().getBooleanExtra("isPlan", true);
        heatOffsetX = AppUtils.dpToPx(46.0F);

        cusDrawer.setTitle("实际出行");
        cusDrawer.setVisibility(View.VISIBLE);

        // With no detail the adapter, the map callbacks and the date listener are never set up, so
        // the screen stays empty.
        if (detail == null) {
            return;
        }

        adapter = new ErrandMapViewPagerAdapter(mContext, map);
        vp.setAdapter(adapter);

        traceQuery = new TraceInstance.Query(mContext);

        // The page is set before the listener is added, so onPageSelected does not fire here; the
        // first draw comes from the map-loaded callback instead.
        if (!isPlan) {
            vp.setCurrentItem(1);
        }
        vp.addOnPageChangeListener(pageListener);
        llPoint.setViewPager(vp);

        // 初始化地图
        map.onCreate(mContext, savedInstanceState);
        baiduMap = map.getMap();
        map.showZoomControls(false);
        baiduMap.setCompassEnable(false);
        // The first refresh waits for the map to load so that bounds and zoom can be applied.
        baiduMap.setOnMapLoadedCallback(() -> refreshData());
        // Returning true consumes the click; the marker's title, such as a check-in or track-end
        // label, is shown as a toast.
        baiduMap.setOnMarkerClickListener(marker -> {
            String title = marker.getTitle();
            if (!TextUtils.isEmpty(title)) {
                AppUtils.showToast(mContext, title);
            }
            return true;
        });
        // Zoom is limited to levels 3 to 19.
        baiduMap.setMaxAndMinZoomLevel(19, 3);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map collapses the bottom drawer.
                cusDrawer.moveToPosition(CusBottomDrawer.DrawerPosition.BOTTOM, true);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {

                // Returning false leaves POI taps to the map's default handling.
                return false;
            }
        });

        // date bar
        dateChooseTopBar.setOnDateChangeListener(null);
        // The listener is cleared above while the initial date is set, so setting it cannot start
        // a refresh before the map has loaded; it is attached again after the try block.
        try {
            Calendar calendar = Calendar.getInstance();
            long timeMills = getIntent().getLongExtra("currentDate", 0);
            // A currentDate of 0, which the three-argument start() passes, means the bar opens on
            // the errand's start date; if that string fails to parse, the bar keeps its own
            // default.
            if (0 == timeMills) {
                calendar.setTime(DateUtils.minuteFormat.parse(detail.getSt_()));
                dateChooseTopBar.setCurrentDate(calendar);
            } else {
                calendar.setTimeInMillis(timeMills);
                dateChooseTopBar.setCurrentDate(calendar);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateChooseTopBar.setOnDateChangeListener(calendar -> refreshData());
    }

    @Override
    protected void onDestroy() {
        // Stops the map first, then cancels any running track query so that its callback does not
        // reach an emitter after the activity is gone.
        map.onDestroy();
        if (traceQuery != null) {
            traceQuery.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * Clears everything drawn by the previous call and redraws for the current isPlan and date; an
     * actual-view query that is still running is disposed and its progress dialog dismissed first.
     */
    private void refreshData() {
        if (realQueryDisposable != null && !realQueryDisposable.isDisposed()) {
            realQueryDisposable.dispose();
            dismissProgress();
        }
        cusDrawer.setTitle(isPlan ? "计划出行" : "实际出行");
        cusDrawer.setSubTitleRight("");
        if (heatMap != null) {
            heatMap.removeHeatMap();
            heatMap = null;
        }
        baiduMap.clear();
        boundsBuilder = new LatLngBounds.Builder();
        if (isPlan) {
            // The bounds are filled synchronously even though addPlannedMarkers adds its overlays
            // on another thread, so the zoom with 300 padding can run at once.
            addPlannedMarkers(boundsBuilder);
            MapTrackOverlays.zoomToBounds(baiduMap, boundsBuilder.build(), 300);
            cusDrawer.setSubTitle(detail.getCx_addrs_().size() + "个计划出行目的地");
            adapter.getPlanHolder().bindDetail(detail);
        } else {
            cusDrawer.setSubTitle("查询实际出行中...");
            showProgress();
            // zip waits for both queries; each result is moved to a new thread, so the combiner
            // runs off the main thread and sends its UI updates through post and runOnUiThread.
            // The Boolean it returns decides whether the error dialog appears.
            Observable.zip(
                    queryFieldRecords().observeOn(Schedulers.newThread()),
                    queryTrackHistory().observeOn(Schedulers.newThread()),
                    (parser, historyEvent) -> {
                        List<Object> items = new ArrayList<>();
                        // trackFetched only says the query ran; hasTrackPoints is set when the
                        // response actually holds points.
                        boolean success, trackFetched = historyEvent.getFetched();
                        List<OverlayOptions> overlayOptions = new ArrayList<>();
                        // Planned markers were only drawn in the plan branch above, so the actual
                        // view adds them here and also includes them in the bounds.
                        boundsBuilder = new LatLngBounds.Builder();
                        addPlannedMarkers(boundsBuilder);
                        boolean hasTrackPoints = false, hasArrive = false;
                        int arriveCount = 0;
                        // The track is used only when the query ran and returned at least one
                        // point; an empty or missing response draws no track at all.
                        if (trackFetched && historyEvent.getResponse() != null && historyEvent.getResponse().getSize() > 0) {
                            hasTrackPoints = true;
                            // The start and end points also become TraceItems, so they appear in
                            // the sorted list next to check-ins.
                            Point start = historyEvent.getResponse().getStartPoint(),
                                    end = historyEvent.getResponse().getEndPoint();
                            if (start != null) {
                                TraceItem traceItem = new TraceItem(start);
                                traceItem.setStart(true);
                                items.add(traceItem);
                            }
                            if (end != null) {
                                TraceItem traceItem = new TraceItem(end);
                                traceItem.setEnd(true);
                                items.add(traceItem);
                            }
                            for (TrackPoint tp : historyEvent.getResponse().getTrackPoints()) {
                                boundsBuilder.include(MapTrackOverlays.toBaiduLatLng(tp.getLocation()));
                            }

                            if (heatVisible) {
                                MarkerOptions mo1 = null, mo2 = null;
                                // A single inflated label view serves both markers: each fromView
                                // call captures the view as styled at that moment, which lets the
                                // end marker restyle it after the start icon is made.
                                View iwView = LayoutInflater.from(mContext).inflate(R.layout.info_window_field, null);
                                FieldInfoTextView tv = (FieldInfoTextView) iwView.findViewById(R.id.tv);
                                if (start != null) {
                                    tv.setFillColor(Color.parseColor("#3a93ff"));
                                    tv.setLineColor(Color.parseColor("#3a93ff"));
                                    tv.setTextColor(Color.WHITE);
                                    UnitFormatter.FormattedValue distance = UnitFormatter.formatDistanceShort(historyEvent.getResponse().getDistance());
                                    // Posted because this code runs on a worker thread, while the
                                    // drawer is a view.
                                    cusDrawer.post(() -> cusDrawer.setSubTitleRight("行程 " + distance.getText() + " " + distance.getUnit()));

                                    tv.setText("开始 " +
                                            new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(start.getLocTime() * 1000L)));
                                    mo1 = new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(iwView))
                                            .title("轨迹开始位置")
                                            .position(MapTrackOverlays.toBaiduLatLng(start.getLocation()))
                                            .zIndex(101);
                                }
                                if (end != null) {
                                    tv.setFillColor(Color.parseColor("#ff3f3f"));
                                    tv.setLineColor(Color.parseColor("#ff3f3f"));
                                    tv.setTextColor(Color.WHITE);
                                    tv.setText("结束 " +
                                            new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(end.getLocTime() * 1000L)));
                                    mo2 = new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(iwView))
                                            .position(MapTrackOverlays.toBaiduLatLng(end.getLocation()))
                                            .zIndex(102)
                                            .title("轨迹结束位置");
                                }
                                // When the two labels would cover each other on screen, the label
                                // view is flipped and the end marker is rebuilt rotated by 180
                                // degrees so the labels point in different directions.
                                if (MapTrackOverlays.markersOverlap(baiduMap, mo1, mo2)) {
                                    tv.updateRotation(true);
                                    mo2 = new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.fromView(iwView))
                                            .position(MapTrackOverlays.toBaiduLatLng(end.getLocation()))
                                            .rotate(180)
                                            .zIndex(102)
                                            .title("轨迹结束位置");
                                }
                                // The track line and both label markers are collected with the
                                // other overlays and added in one batch further down.
                                overlayOptions.addAll(MapTrackOverlays
                                        .buildHistoryOverlays(baiduMap, historyEvent.getResponse(), mo1, mo2, false));
                            } else {
                                if (!AppUtils.isEmpty(historyEvent.getResponse().getTrackPoints())) {
                                    // Stored in heatMap so the next refresh can remove the layer.
                                    heatMap = MapTrackOverlays.showHeatMap(baiduMap, historyEvent.getResponse().getTrackPoints());
                                }
                            }
                        }
                        // A failed check-in query still lets the track be drawn, but it makes the
                        // combiner return false.
                        success = parser.isSuccess();
                        if (success) {
                            FieldRecordResult result = (FieldRecordResult) parser.returnObj(
                                    new TypeToken<FieldRecordResult>() {
                                    }.getType());
                            if (result != null) {
                                List<FieldRecord> records = result.getRecords();
                                int size;
                                // Check-ins get markers only when heatVisible is true. The loop
                                // runs backwards, yet label i+1 and zIndex 110+i follow list
                                // position; for 3 records the labels are 1, 2 and 3 with zIndex
                                // 110 to 112, all above the track labels at 101 and 102.
                                if (heatVisible && records != null && (size = records.size()) > 0) {
                                    hasArrive = true;
                                    arriveCount = size;
                                    for (int i = size - 1; i >= 0; --i) {
                                        FieldRecord record = records.get(i);
                                        LatLng ll = MapTrackOverlays.parseLatLng(record.getRecord_site_());
                                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.map_errand_loc_needle, null);
                                        tv.setText(String.valueOf(i + 1));
                                        overlayOptions.add(new MarkerOptions()
                                                .icon(BitmapDescriptorFactory.fromView(tv))
                                                .position(ll)
                                                .zIndex(110 + i)
                                                .title("外勤签到位置"));
                                        boundsBuilder.include(ll);
                                        items.add(record);
                                    }
                                }
                            }
                        }
                        // With a track and 2 check-ins the text becomes 有轨迹,出行签到 2 次. The two
                        // spans start at str.length() and cover exactly the digits of the count;
                        // for str 出行签到 plus a space (length 5) and a count of 12, they cover
                        // indices 5 to 7.
                        String str = "";
                        if (hasTrackPoints) {
                            str += "有轨迹,";
                        }
                        str += "出行签到 ";
                        final String mesg = str + arriveCount + " 次";

                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mesg);
                        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3a9efe")),
                                str.length(), str.length() + String.valueOf(arriveCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.setSpan(new RelativeSizeSpan(1.4f),
                                str.length(), str.length() + String.valueOf(arriveCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cusDrawer.post(() -> cusDrawer.setSubTitle(stringBuilder));
                        baiduMap.addOverlays(overlayOptions);

                        // The padding is 0 when the errand has no planned addresses and 300
                        // otherwise; when nothing was drawn there is no zoom.
                        if (hasArrive || hasTrackPoints) {
                            MapTrackOverlays.zoomToBounds(baiduMap, boundsBuilder.build(),
                                    AppUtils.isEmpty(detail.getCx_addrs_()) ? 0 : 300);
                        } else {
                            boundsBuilder = null;
                        }

                        // 出行开始/结束时间点
                        long startT = DateUtils.minuteFormat.parse(detail.getSt_()).getTime(),
                                endT = DateUtils.minuteFormat.parse(detail.getEt_()).getTime();

                        TimeInfo visibilityInfo = dateChooseTopBar.getStartAndEndTime();
                        long dayStart = visibilityInfo.getStartTime(), dayEnd = visibilityInfo.getEndTime();

                        // The first 10 characters of the errand start are compared with the bar's
                        // date string. If the errand starts on the shown day, its start time is
                        // marked; otherwise the day's start is marked if it falls strictly inside
                        // the errand.
                        if (detail.getSt_().substring(0, 10).equals(dateChooseTopBar.getCurrentDateStr())) {
                            items.add(new PointItem(startT, 0));
                        } else {
                            if (dayStart > startT && dayStart < endT) {
                                items.add(new PointItem(dayStart, 1));
                            }
                        }
                        // The end side works the same way: the errand's end is marked if it falls
                        // on the shown day, otherwise the day's end is marked if it falls strictly
                        // inside the errand.
                        if (detail.getEt_().substring(0, 10).equals(dateChooseTopBar.getCurrentDateStr())) {
                            items.add(new PointItem(endT, 3));
                        } else {
                            if (dayEnd > startT && dayEnd < endT) {
                                items.add(new PointItem(dayEnd, 2));
                            }
                        }
                        // Items are sorted by time. Ties are broken by kind, with check-ins before
                        // track points and track points before markers; a record whose time fails
                        // to parse sorts with time 0, at the front.
                        Collections.sort(items, (o1, o2) -> {
                            long sort1 = getSortTime(o1), sort2 = getSortTime(o2);
                            if (sort1 > sort2) {
                                return 1;
                            } else if (sort1 < sort2) {
                                return -1;
                            } else {
                                int type1 = getSortType(o1), type2 = getSortType(o2);
                                if (type1 > type2) {
                                    return 1;
                                } else if (type1 < type2) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        final int curIndex;
                        // If the shown day starts after the errand start, the index is 2 plus the
                        // whole days between them: 1 day 16 hours gives 2 + 1 = 3. If the errand
                        // starts inside the shown day the index is 1; otherwise it is -1.
                        if (dayStart - startT > 0) {
                            curIndex = 2 + (int) ((dayStart - startT) / (24 * 60 * 60 * 1000));
                        } else if (startT < dayEnd && startT > dayStart) {
                            curIndex = 1;
                        } else {
                            curIndex = -1;
                        }
                        AppUtils.runOnUiThread(() -> {
                            adapter.getRealHolder().bindItems(items, curIndex);
                        });
                        // False when either the check-in query was unsuccessful or the track query
                        // did not report itself as fetched.
                        if (!success || !trackFetched) {
                            return false;
                        }
                        return true;
                    })
                            .compose(RFUtil.fixNetThread())
                            .compose(bindToLifecycle())
                            .doOnSubscribe(d -> realQueryDisposable = d)
                            .subscribe(new RxObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // A false result keeps what was drawn on the map and still
                                    // offers a retry through the dialog.
                                    super.onNext(aBoolean);
                                    dismissProgress();
                                    if (!aBoolean) {
                                        showLoadError();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissProgress();
                                    showLoadError();
                                }
                            });
        }
    }

    /**
     * Check-ins are fetched for the errand's proposer, organisation and id on the date shown in
     * the bar; the first argument is passed as null.
     */
    private Observable<BaseParser> queryFieldRecords() {
        return api.getMemberWqRecords(null,
                detail.getProposer_(),
                detail.getOrg_id_(),
                dateChooseTopBar.getCurrentDateStr(),
                detail.getId_())
                .compose(bindToLifecycle());
    }

    /**
     * Emits exactly one TrackHistoryEvent or one error, and never completes; zip only needs the
     * single item to pair with the check-in result.
     */
    private Observable<TrackHistoryEvent> queryTrackHistory() {
        return Observable.create(emitter -> {
            long startTime = 0, endTime = 0;
            try {
                startTime = DateUtils.minuteFormat.parse(detail.getSt_()).getTime();
                // One second is subtracted so the window stops just before the errand end, for
                // example at 17:59:59 for an errand ending at 18:00. The window is then narrowed
                // to the day shown in the bar.
                endTime = DateUtils.minuteFormat.parse(detail.getEt_()).getTime() - 1000;
                TimeInfo topbarTimeInfo = dateChooseTopBar.getStartAndEndTime();
                TimeInfo timeInfo = DateUtils.intersectRange(startTime, endTime,
                        topbarTimeInfo.getStartTime(), topbarTimeInfo.getEndTime());
                startTime = timeInfo.getStartTime();
                endTime = timeInfo.getEndTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both bounds stay 0 when the errand start fails to parse. A non-positive bound skips
            // the track service and emits an event with no response, so the combiner draws no
            // track and the error dialog does not appear for that reason.
            if (startTime <= 0 || endTime <= 0) {
                AppLog.verbose("不在出行时间内");
                emitter.onNext(new TrackHistoryEvent(null, true));
            } else {
                traceQuery.queryProcessedHistoryTrackOverOneDay(detail.getUser_id_(), new TraceInstance.QueryHistoryCallback() {
                    @Override
                    public void onBusyQuery() {
                        // A busy or failed query becomes an Rx error, so zip fails and the
                        // subscriber shows the retry dialog.
                        emitter.onError(new Throwable("查询繁忙"));
                    }

                    @Override
                    public void onError(TrackHistoryEvent historyEvent) {
                        emitter.onError(new Throwable(historyEvent.getResponse().getMessage()));
                    }

                    @Override
                    public void onFinish(TrackHistoryEvent historyEvent) {
                        emitter.onNext(historyEvent);
                    }
                }, startTime, endTime);
            }
        });
    }

    /**
     * The positive button reruns refreshData with the current page and date; the negative button
     * only closes the dialog.
     */
    private void showLoadError() {
        dismissProgress();
        DefaultAlertDialog.buildDefaultAlert(mContext,
                "获取实际出行信息失败",
                "重试",
                "",
                new DefaultAlertDialog.ButtonListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive(String content) {
                        refreshData();
                    }
                });
    }

    /**
     * Adds a 300-radius circle for each planned address, plus an icon marker while heatVisible is
     * true. Each point goes into the given bounds synchronously, while the overlays are added to
     * the map on a new thread.
     */
    private void addPlannedMarkers(LatLngBounds.Builder boundsBuilder) {
        List<ErrandUploadLocItem> points = detail.getCx_addrs_();
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            LatLng ll = MapTrackOverlays.parseLatLngUnchecked(points.get(i).getAddr_site_());
            overlayOptions.add(MapTrackOverlays.circleOptions(ll, 300, Color.parseColor("#4d5fba9f")));
            if (heatVisible) {
                overlayOptions.add(new MarkerOptions()
                        .position(ll)
                        .icon(MapTrackOverlays.createTextIcon(mContext, ""))
                        .anchor(0.5f, 0.5f)
                        .title("计划出行位置"));
            }
            boundsBuilder.include(ll);
        }
        new Thread(() -> baiduMap.addOverlays(overlayOptions)).start();
    }

    /**
     * Returns epoch milliseconds for each list item kind: a check-in's day and time joined with a
     * space, a track point's seconds times 1000, or a marker's stored timestamp. Unknown items and
     * unparsable check-ins return 0.
     */
    public static long getSortTime(Object item) {
        if (item instanceof FieldRecord) {
            FieldRecord record = (FieldRecord) item;
            try {
                return DateUtils.dateTimeFormat.parse(record.getRecord_day_() + " " + record.getRecord_time_()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (item instanceof TraceItem) {
            TraceItem trackItem = (TraceItem) item;
            return trackItem.getLocation2().getLocTime() * 1000L;
        } else if (item instanceof PointItem) {
            PointItem pointItem = (PointItem) item;
            return pointItem.getTimestamp();
        }
        return 0;
    }

    /**
     * Tie-break rank for items with equal times; unknown items share rank 0 with check-ins.
     */
    public int getSortType(Object item) {
        if (item instanceof FieldRecord) {
            return 0;
        } else if (item instanceof TraceItem) {
            return 1;
        } else if (item instanceof PointItem) {
            return 2;
        }
        return 0;
    }

    /**
     * Passes currentDate 0, so the date bar opens on the errand's start date.
     */
    public static void start(Context context, ErrandSpDetail detail, boolean isPlan) {
        start(context, detail, isPlan, 0);
    }

    public static void start(Context context, ErrandSpDetail detail, boolean isPlan, long currentDate) {
        Intent intent = new Intent(context, ErrandMapActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("isPlan", isPlan);
        intent.putExtra("currentDate", currentDate);
        context.startActivity(intent);
    }

    @OnClick(R.id.v_back)
    void v_back() {
        finish();
    }

    @OnClick(R.id.v_heat)
    void v_heat() {
        heatVisible = !heatVisible;
        v_heat.setBackgroundResource(heatVisible ? R.drawable.ic_errand_map_heat : R.drawable.ic_errand_map_trace2);
        refreshData();
    }
}
