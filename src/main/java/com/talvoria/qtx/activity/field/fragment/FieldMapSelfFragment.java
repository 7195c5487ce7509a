/*
 * Shows one user's field check-in records for a chosen day as numbered markers on a Baidu map,
 * with a date bar on top to switch days. onActivityCreated binds views, reads openId and the start
 * date from the arguments, configures the map and starts the first load; every date change clears
 * the map and the marker list and loads again. Loaded records become markers that carry their
 * record in an extra-info bundle, which later supplies the marker number and the info-window text.
 * Tapping a marker marks it selected and draws it dark while the previous selection turns light
 * again; a counter discards load results that a newer load has superseded.
 */
package com.talvoria.qtx.activity.field.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.misc.FieldRecordFetcher;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.widget.FieldInfoTextView;
import com.talvoria.qtx.custom.widget.common.DateChooseBar;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;
import com.talvoria.qtx.model.field.FieldRecord;
import com.talvoria.qtx.model.field.FieldRecordResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FieldMapSelfFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener, DateChooseBar.OnDateChangeListener {

    @BindView(R.id.date_choose_top)
    DateChooseTopBar dateChooseTopBar;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;

    /**
     * Taken from mMapView in autoRegisterEventBus, so it is null until that call has run.
     */
    BaiduMap baiduMap;
    /**
     * markerView is a single view reused for every marker icon; each create*Icon call overwrites
     * its background and text and then renders it to a bitmap, so icons made earlier keep their
     * own look.
     */
    View markerView, infoWindowView;
    FieldInfoTextView infoTextView;
    TextView markerText;
    View rootView;
    LocationHelper helper = LocationHelper.getInstance();
    int darkColor = Color.parseColor("#0d698d");
    int lightColor = Color.parseColor("#34aadc");

    Calendar currentDate = Calendar.getInstance();

    /**
     * Holds the markers in the order they were added; a marker whose title is non-null is the
     * selected one, and at most one carries a title.
     */
    List<Marker> markers = new ArrayList<>();


    private BitmapDescriptor createLightMarkerIcon(String text) {
        markerView.setBackgroundResource(R.drawable.loc_icon_self_blue_light);
        markerText.setText(text);
        markerText.setTextColor(lightColor);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Configures the map: turns on the my-location layer, hides zoom controls, routes marker taps
     * to onMarkerClick, and makes a tap on empty map clear the selection and close the info
     * window.
     */
    private void autoRegisterEventBus() {

        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        baiduMap.setOnMarkerClickListener(this);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                updateMarkerSelection(null);
                baiduMap.hideInfoWindow();
            }
        });

    }

    /**
     * Uses the marker title as the selection flag: any titled marker is turned light and untitled,
     * and the given marker gets title "tag" and a dark icon. clearAll starts true for a null
     * marker, so the loop stops after the first old selection is cleared; otherwise it stops once
     * both the old selection is cleared and the new one set. Example with A, B, C and B selected,
     * tapping C: i=0 does nothing, i=1 lightens B, i=2 darkens C and breaks.
     */
    private void updateMarkerSelection(Marker marker) {

        boolean clearAll = marker == null, markerSelectedFound = false;

        for(int i=0;i<markers.size();i++) {
            Marker m = markers.get(i);

            if(m.getTitle() != null) {
                // The clear step runs before the match check, so tapping the marker that is
                // already selected lightens it and then darkens it again in the same pass.
                setMarkerIcon(m, createLightMarkerIcon(getRecordIndex(markers.get(i)) + ""));
                m.setTitle(null);
                markerSelectedFound = true;
            }

            if(m == marker) {
                m.setTitle("tag");
                setMarkerIcon(m, createDarkMarkerIcon(getRecordIndex(markers.get(i))+""));
                clearAll = true;
            }

            if(markerSelectedFound && clearAll) {
                break;
            }

        }


    }

    private void setMarkerIcon(Marker marker, BitmapDescriptor icon) {
        marker.setIcon(icon);
    }

    /**
     * The record goes into the marker's extra-info bundle under "record"; getRecordIndex and
     * createInfoWindow read it back with the same key.
     */
    private void addMarker(LatLng point, BitmapDescriptor bd, FieldRecord record) {
        MarkerOptions.MarkerAnimateType animType = MarkerOptions.MarkerAnimateType.grow;
        OverlayOptions option = new MarkerOptions().position(point).icon(bd).draggable(false).animateType(animType);
        Marker marker = (Marker)baiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putParcelable("record", record);
        marker.setExtraInfo(bundle);
        markers.add(marker);
    }

    /**
     * Records are walked from last to first and numbered size - i, so the last record gets 1 and
     * the first gets the list size; with 3 records, i=2 gives index 1 and i=0 gives index 3.
     */
    private void showRecords(FieldRecordResult result) {
        hideLoading();
        if(!AppUtils.isEmpty(result.getRecords())) {
            List<LatLng> points = new ArrayList<>();
            int total = result.getRecords().size() - 1;
            for(int i=total;i>=0;i--) {
                FieldRecord record = result.getRecords().get(i);
                record.setIndex(result.getRecords().size()-i);
                // record_site_ must hold two comma-separated numbers, longitude first, since
                // LatLng takes latitude as splits[1] and longitude as splits[0].
                String splits[] = record.getRecord_site_().split(",");
                LatLng point = new LatLng(Double.valueOf(splits[1]),Double.valueOf(splits[0]));
                points.add(point);
                BitmapDescriptor bd = createLightMarkerIcon(record.getIndex() + "");
                addMarker(point, bd, record);
            }


            MapStatusUpdate update;
            // Several points are fitted into view by their bounds; a single point is centred at a
            // zoom derived from the result's distance value. points cannot be empty here because
            // the record list was not empty.
            if(points.size() > 1) {
                update = MapStatusUpdateFactory.newLatLngBounds(MapTrackOverlays.boundsOf(points));
            } else {
                update = MapStatusUpdateFactory.newLatLngZoom(points.get(0), MapTrackOverlays.zoomForDistance(result.getHf_distance_()));
            }
            baiduMap.animateMapStatus(update);
        } else {
            // With no records, a toast says the selected date has no field check-ins and the map
            // stays empty.
            AppUtils.showToast(mActivity, "当前日期没有外勤签到");
        }
    }

    private int getRecordIndex(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        FieldRecord record = bundle.getParcelable("record");
        return record.getIndex();
    }

    private BitmapDescriptor createDarkMarkerIcon(String text) {
        markerView.setBackgroundResource(R.drawable.loc_icon_self_blue_dark);
        markerText.setText(text);
        markerText.setTextColor(darkColor);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    /**
     * Closes the info window and clears both the map overlays and the markers list so markers of
     * the previous date are gone, then loads the date string currently held by the date bar.
     */
    private void registerEventBus() {
        baiduMap.hideInfoWindow();
        baiduMap.clear();
        markers.clear();
        loadRecords(dateChooseTopBar.getCurrentDateStr());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound here against rootView from onCreateView, so dateChooseTopBar and
        // mMapView are usable only from this point on.
        ButterKnife.bind(this, rootView);
        mMapView.onCreate(mActivity, savedInstanceState);

        if(getArguments() != null) {
            // openId is read before registerEventBus below, because loadRecords passes it to the
            // fetcher.
            openId = getArguments().getString("openId");

            try {
                currentDate.setTime(DateUtils.dateFormat.parse(getArguments().getString("date")));

            } catch (ParseException e) {
                // If the date argument cannot be parsed, currentDate keeps the current time and
                // the bar is still set to it.
                ThrowableExtension.printStackTrace(e);
            }

            dateChooseTopBar.setCurrentDate(currentDate);

        }

        autoRegisterEventBus();
        registerEventBus();

        dateChooseTopBar.setOnDateChangeListener(this);

        // markerView and markerText are inflated here; createLightMarkerIcon and
        // createDarkMarkerIcon draw into them, so they must exist before any records are shown.
        markerView = LayoutInflater.from(mActivity).inflate(R.layout.view_mark_with_num, null);
        markerText = (TextView)markerView.findViewById(R.id.tv);


        infoWindowView = LayoutInflater.from(mActivity).inflate(R.layout.info_window_field, null);
        infoTextView = (FieldInfoTextView)infoWindowView.findViewById(R.id.tv);
        infoTextView.setLineColor(darkColor);
        infoTextView.setTextColor(darkColor);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates and keeps the layout; binding and map setup wait for onActivityCreated.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_field_map_self, container, false);
        return rootView;
    }

    @Override
    public void onDateChanged(Calendar calendar) {
        // currentDate is kept, but the reload reads its date from the bar's string rather than
        // from this calendar.
        currentDate = calendar;
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        if(mMapView != null) {
            MapTrackOverlays.destroyMapView(mMapView);
        }
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding pauses and hides the map, showing resumes it, and the fragment's own
        // onPause/onResume are called so hide and show are handled like pause and resume.
        if(hidden) {
            if(mMapView != null) {
                mMapView.setVisibility(View.INVISIBLE);
                mMapView.onPause();
            }
            super.onPause();
        } else {
            if(mMapView != null) {
                mMapView.onResume();
                mMapView.setVisibility(View.VISIBLE);
            }
            super.onResume();
        }

    }

    String openId;

    /**
     * Text always starts with the site name; the trip line and the time line are added only when
     * their values are non-empty. The window is anchored at the marker position with -126 as its
     * vertical offset.
     */
    private InfoWindow createInfoWindow(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        FieldRecord record = bundle.getParcelable("record");
        String day = record.getRecord_site_name_();
        infoTextView.setText("地点: " + day);

        if(!TextUtils.isEmpty(record.getCx_name_())) {
            infoTextView.append("\n");
            String cx = record.getCx_name_();
            infoTextView.append("出行: " + cx);
        }

        if(!TextUtils.isEmpty(record.getRecord_time_())) {
            infoTextView.append("\n");
            infoTextView.append("时间: "+record.getRecord_time_());
        }

        return new InfoWindow(infoWindowView, marker.getPosition(), -126);
    }


    /**
     * Raised by every loadRecords call; a callback holding an older number ignores its records, so
     * only the latest date's result is drawn.
     */
    private int loadGeneration;

    private void loadRecords(String date) {
        showLoading();
        // Example: two quick date changes start loads 1 and 2; if load 1 answers after load 2,
        // generation 1 no longer equals 2 and the answer is dropped.
        final int generation = ++loadGeneration;

        FieldRecordFetcher.fetchRecords(mActivity, date, null, openId, new FieldRecordFetcher.RecordCallback() {
            @Override
            public void onRecordsLoaded(FieldRecordResult obj) {
                if(generation != loadGeneration) {
                    return;
                }
                showRecords(obj);
            }

            @Override
            public void onRecordsError(String msg) {
                showError(msg);
            }
        });

    }

    private void showError(String msg) {
        hideLoading();
        AppUtils.showMessage(mActivity, msg);

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        updateMarkerSelection(marker);
        InfoWindow infoWindow = createInfoWindow(marker);
        baiduMap.showInfoWindow(infoWindow);
        return true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle as the fragment.
        mMapView.onSaveInstanceState(outState);
    }
}
