/*
 * Displays a Baidu map in one of two modes picked from intent extras. When the latitude extra is 0
 * or absent, it runs the Baidu location client, redraws one marker on each new fix and keeps the
 * latest fix in the static lastLocation, which sendLocation returns as the activity result.
 * Otherwise it places a single marker at the given coordinates, converted first unless needConvert
 * is false, and hides the send text. onPause stops the client and clears lastLocation, onResume
 * starts it, and an ErrorReceiver registered in onCreate turns two broadcast actions into toasts
 * until onDestroy unregisters it.
 */
package com.telbelix.view.sys;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;

public class BaiduMapActivity extends BaseActivity {
    /**
     * Points at the most recently created instance. ErrorReceiver uses it as the toast context,
     * and onDestroy clears it only while it still refers to this activity, so closing an older
     * instance doesn't null a newer one.
     */
    public static BaiduMapActivity instance;

    TextureMapView mapView = null;

    public LocationListener locationListener = new LocationListener();
    public NotifyListener notifyListener = null;

    FrameLayout frameLayout = null;
    TextView rightText = null;
    EditText addressEdit = null;
    int counter = 0;
    /**
     * Created only by startLocating, so it stays null in marker mode and the lifecycle methods
     * skip it.
     */
    LocationClient locationClient;
    ProgressDialog progressDialog;
    private ErrorReceiver errorReceiver;
    /**
     * Static, so it is shared by every instance. Null means no fix yet, which makes sendLocation a
     * no-op and turns off the duplicate check in LocationListener.
     */
    static BDLocation lastLocation;
    private MyLocationConfiguration.LocationMode locationMode;
    private BaiduMap baiduMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Initializes the map SDK before initActivity inflates the layout holding the map view.
        SDKInitializer.initialize(getApplicationContext());
        super.initActivity(R.layout.activity_baidumap);
        mapView = (TextureMapView) findViewById(R.id.bmapView);
        rightText = tv_common_right_text;
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发送");
        common_title.setText("位置信息");
        Intent intent = getIntent();
        // A default of 0 doubles as "no location given": a launch with latitude exactly 0 also
        // lands in tracking mode.
        double latitude = intent.getDoubleExtra("latitude", 0);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap = mapView.getMap();
        // Starting zoom; both marker paths and each location fix later animate to zoom 17.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(mapStatusUpdate);
        enableLongClick();
        // if has no location
        if (latitude == 0) {
            // Enables my-location display in NORMAL mode with direction on and the default icon.
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
            startLocating();
        } else {

            double longitude = intent.getDoubleExtra("longitude", 0);
            String addr = intent.getStringExtra("address");
            common_title.setText(addr);
            // Defaults to true, so a caller that omits the extra gets the COMMON-coordinate
            // conversion.
            boolean needConvert = getIntent().getBooleanExtra("needConvert", true);
            if (needConvert) {
                addConvertedMarker(latitude, longitude, addr);
            } else {
                addMarker(latitude, longitude, addr);
            }
        }

        // These action strings must match the ones compared in ErrorReceiver.onReceive; any other
        // action is ignored there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("permission check error");
        filter.addAction("network error");
        errorReceiver = new ErrorReceiver();
        registerReceiver(errorReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mapView != null) {
            MapTrackOverlays.destroyMapView(mapView);
        }
        unregisterReceiver(errorReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onPause();
        // Cleared after pausing so the first fix after onResume is drawn even if it equals the old
        // one, and sending stays a no-op until that fix arrives.
        lastLocation = null;
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        // startLocating only configures the client. This call, which follows onCreate, is what
        // first starts it, and it restarts the client after each pause.
        if (locationClient != null) {
            locationClient.start();
        }
        super.onResume();
    }

    /**
     * Shows a spinner that ignores outside touches and that LocationListener dismisses on the
     * first fix. It then creates the client, registers locationListener and sets its options, but
     * does not start it.
     */
    private void startLocating() {
        String str = getResources().getString(R.string.Making_sure_your_location);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(str);
        // Canceling the dialog gives up on locating and closes the activity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("map", "cancel retrieve location");
                finish();
            }
        });

        progressDialog.show();

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");// 返回国测局经纬度坐标
        option.setScanSpan(1000 * 30);// 设置发起定位请求的间隔时间为30000ms
        option.setAddrType("all");// 返回的定位结果包含地址信息
        locationClient.setLocOption(option);
    }

    private void enableLongClick() {
        mapView.setLongClickable(true);
    }

    /**
     * Marks the given coordinates as they are, with no conversion, titles the marker with the
     * address when one is given, and animates to zoom 17. The send text is hidden since
     * lastLocation is only filled in tracking mode.
     */
    private void addMarker(double latitude, double longitude, String address) {

        rightText.setVisibility(View.GONE);
        LatLng ll = new LatLng(latitude, longitude);

        MarkerOptions ooA = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding)).zIndex(4).draggable(false);
        if (!TextUtils.isEmpty(address)) {
            ooA.title(address);
        }
        baiduMap.addOverlay(ooA);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 17);
        baiduMap.animateMapStatus(u);
    }

    /**
     * Same as addMarker except the point is first converted from CoordType.COMMON, and both the
     * marker and the camera use the converted point.
     */
    private void addConvertedMarker(double latitude, double longitude, String address) {

        rightText.setVisibility(View.GONE);
        LatLng ll = new LatLng(latitude, longitude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(ll);
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng convertLatLng = converter.convert();

        MarkerOptions ooA = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding)).zIndex(4).draggable(false);
        if (!TextUtils.isEmpty(address)) {
            ooA.title(address);
        }
        baiduMap.addOverlay(ooA);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 17);
        baiduMap.animateMapStatus(u);
    }

    /**
     * Passing latitude 0 opens the activity in location-tracking mode; any other value shows a
     * marker at the given point.
     */
    public static void launch(Context context, double latitude, double longitude, String address,
            boolean needConvert) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        intent.putExtra("needConvert", needConvert);
        context.startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Starts from the network-error message and swaps in please_check for the permission action.
     * Any other action returns before a toast is made.
     */
    public class ErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String errorMsg = getResources().getString(R.string.Network_error);
            Toast toast;
            if (action.equals("permission check error")) {
                // permission check error
                errorMsg = getResources().getString(R.string.please_check);
                toast = Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT);
            } else if (action.equals("network error")) {
                // network error
                toast = Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT);
            } else {
                return;
            }
            toast.show();
        }
    }

    /**
     * Handles each fix: it dismisses the spinner, enables the send text, and skips fixes with
     * exactly the same latitude and longitude as lastLocation. A new fix replaces lastLocation and
     * is drawn as the only marker, after conversion from COMMON, at zoom 17.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }

            AppLog.error("sssss", "locType:" + location.getLocType());
            Log.d("map", "On location change received:" + location);
            Log.d("map", "addr:" + location.getAddrStr());
            rightText.setEnabled(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (lastLocation != null) {
                if (lastLocation.getLatitude() == location.getLatitude()
                        && lastLocation.getLongitude() == location.getLongitude()) {
                    // same location, skip refresh
                    Log.d("map", "same location, skip refresh");
                    return;
                }
            }
            lastLocation = location;

            // Removes every overlay so only the newest fix is marked.
            baiduMap.clear();

            LatLng ll = new LatLng(lastLocation.getLatitude(), lastLocation
                    .getLongitude());
            CoordinateConverter converter = new CoordinateConverter();
            converter.coord(ll);
            converter.from(CoordinateConverter.CoordType.COMMON);
            // Only the drawn marker uses the converted point; lastLocation keeps the client's raw
            // coordinates, which is what sendLocation returns.
            LatLng convertLatLng = converter.convert();

            // 显示标注
            MarkerOptions ooA = new MarkerOptions().position(convertLatLng).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).zIndex(4).draggable(false);
            baiduMap.addOverlay(ooA);

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 17);
            baiduMap.animateMapStatus(u);
        }
    }

    public class NotifyListener extends BDNotifyListener {

        @Override
        public void onNotify(BDLocation mlocation, float distance) {
        }
    }

    /**
     * Wired to the right title text by the view binding; does nothing until a fix has arrived.
     */
    @OnClick(R.id.tv_common_right_text)
    public void sendLocation(View view) {
        // no location received yet
        if (lastLocation == null) {
            return;
        }
        // Reuses the launching intent as the result, so extras it already had stay, and latitude,
        // longitude and address are overwritten with the last fix.
        Intent i = getIntent();
        i.putExtra("latitude", lastLocation.getLatitude());
        i.putExtra("longitude", lastLocation.getLongitude());
        i.putExtra("address", lastLocation.getAddrStr());
        setResult(RESULT_OK, i);
        finish();
        // Runs after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

}
