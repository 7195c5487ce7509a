/*
 * Lets the user pick a place by panning a map under a fixed center pin, turns the map center into
 * an address by reverse geocoding, and returns the chosen PoiInfo to the caller as an activity
 * result. The static start helpers put an optional initial POI, a history flag and a type into the
 * intent, and onCreate reads them, sets up the map and asks for fine-location permission before
 * LocationHelper starts. Location fixes arrive through onEvent, while map pans, the locate button
 * and the search screen's result all go through reverseGeocode. onGetReverseGeoCodeResult then
 * builds or updates selectedPoi, which the confirm button returns and the search screen starts
 * from.
 */
package com.talvoria.qtx.activity.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.model.apply.ErrandUploadLocItem;

public class ChooseMapLocationActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.tv_address)
    TextView tv_address;//位置

    /**
     * Read in initTitle and defaults to TYPE_TRAVEL when the intent has no "type" extra, as with
     * start(); it picks the title here and in the search screen.
     */
    int type;//1:会议地点 2:出行地点 3:选择地点
    public static int TYPE_MEETING = 1, TYPE_TRAVEL = 2, TYPE_LOCATION = 3;
    BaiduMap mBaiduMap;
    GeoCoder geoCoder;
    /**
     * Latest device position from onEvent; it stays null until the first REFRESH event, and both
     * the locate button and the search entry refuse to act while it is null.
     */
    LatLng myLatLng;
    /**
     * Lets only the first location fix move the camera, so later fixes don't pull the map away
     * from where the user has panned.
     */
    boolean firstLocate = true;
    TranslateAnimation bounceAnimation;
    /**
     * Height of the pin bitmap, set in setupCenterIcon; it is used as the pin's bottom padding and
     * as the bounce distance.
     */
    int arrowOffset;
    /**
     * Current pick: it starts as the intent's POI, is replaced by reverse-geocode results at new
     * coordinates, and is what confirm returns.
     */
    PoiInfo selectedPoi;
    /**
     * True only when the caller passed a POI; confirm then answers with result code 39171 instead
     * of 39170.
     */
    boolean hasInitialLocation;

    /**
     * Launches with request code 39169 and no type extra, so the screen behaves as TYPE_TRAVEL; a
     * null POI is left out of the intent.
     */
    public static void start(Activity activity, PoiInfo selectedPoi, boolean useHistory) {
        Intent intent = new Intent(activity, ChooseMapLocationActivity.class);
        if (selectedPoi != null) {
            intent.putExtra("poiInfo", selectedPoi);
        }
        intent.putExtra("useHistory", useHistory);
        activity.startActivityForResult(intent, 39169);
    }

    public static void startWithType(Activity activity, PoiInfo selectedPoi, boolean useHistory, int type) {
        Intent intent = new Intent(activity, ChooseMapLocationActivity.class);
        if (selectedPoi != null) {
            intent.putExtra("poiInfo", selectedPoi);
        }
        intent.putExtra("useHistory", useHistory);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 39169);
    }

    public static void startMeeting(Activity activity, PoiInfo selectedPoi, boolean useHistory) {
        startWithType(activity, selectedPoi, useHistory, TYPE_MEETING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_choose_map_location);
        initTitle();
        tv_common_right_text.setText("确定");
        tv_common_right_text.setVisibility(View.VISIBLE);
        // Null when the caller passed no POI; the camera then waits for the first location fix in
        // onEvent.
        selectedPoi = getIntent().getParcelableExtra("poiInfo");
        if (selectedPoi != null) {
            hasInitialLocation = true;
        }
        setupMap();
        // Denying the permission closes the screen; granting starts location updates that reach
        // onEvent.
        PermissionUtils.requestPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onGranted() {
                LocationHelper.getInstance().startLocating(mContext);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        // Must come before any reverseGeocode call, because the bounce animation takes arrowOffset
        // when it is first built.
        setupCenterIcon();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        if (selectedPoi != null) {
            // Zoom level 17 matches the first-fix zoom in onEvent. An address passed in is shown
            // as is; only a POI without one is geocoded.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(selectedPoi.location, 17));
            if (!TextUtils.isEmpty(selectedPoi.address)) {
                tv_address.setText(selectedPoi.address);
            } else {
                reverseGeocode(selectedPoi.location);
            }
        }
    }

    public void initTitle() {
        // Any type other than TYPE_MEETING or TYPE_LOCATION, including an unknown value, gets the
        // travel title.
        type = getIntent().getIntExtra("type", TYPE_TRAVEL);
        if (type == TYPE_MEETING) {
            common_title.setText("选择会议地点");
        }else if(type == TYPE_LOCATION){
            common_title.setText("选择地点");
        } else {
            common_title.setText("选择出行地点");
        }
    }


    /**
     * Recenters on the last fix and resolves it again, or shows a toast if no fix has arrived yet.
     */
    @OnClick(R.id.img_m_loc)
    void img_m_loc() {
        if (myLatLng != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(myLatLng));
            reverseGeocode(myLatLng);
        } else {
            AppUtils.showToast(mContext, "未获取到您的位置");
        }
    }

    private void setupCenterIcon() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loc_choose_icon);
        imgCenter.setImageBitmap(bitmap);
        arrowOffset = bitmap.getHeight();
        // Bottom padding equal to the bitmap height lifts the drawn pin by its own height inside
        // the view.
        imgCenter.setPadding(0, 0, 0, arrowOffset);
    }

    /**
     * Built-in zoom gestures are turned off and replaced: a double tap zooms in by one level, and
     * two-finger pinch goes to MapZoomTouchListener.
     */
    private void setupMap() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);
        mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom + 1));
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                stopBounceAnimation();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // The busy text doubles as a flag: while it is shown, the confirm button refuses
                // to finish.
                tv_address.setText("获取出行地点中...");
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The center of the visible bounds is the point under the pin, so that is what
                // gets resolved once panning stops.
                LatLng center = mapStatus.bound.getCenter();
                reverseGeocode(center);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
        mBaiduMap.setOnMapTouchListener(new MapZoomTouchListener(mBaiduMap));
    }

    /**
     * Opens the text search around the current map center; every type except TYPE_TRAVEL,
     * including TYPE_LOCATION, gets the meeting title. Blocked until the first fix.
     */
    @OnClick(R.id.tv_address)
    void toSearch() {
        if (myLatLng == null) {
            AppUtils.showToast(mContext, "定位中...");
            return;
        }
        if (type == TYPE_TRAVEL) {
            ChooseLocationActivity.start(mContext, selectedPoi, false, mBaiduMap.getMapStatus().bound.getCenter(), "选择出行地点", getIntent().getBooleanExtra("useHistory", false));
        } else {
            ChooseLocationActivity.start(mContext, selectedPoi, false, mBaiduMap.getMapStatus().bound.getCenter(), "选择会议地点", getIntent().getBooleanExtra("useHistory", false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2449 is handled. The picked POI is resolved again, and because the
        // callback keeps a POI whose coordinates match exactly, its name survives.
        if (resultCode == 2449) {
            selectedPoi = data.getParcelableExtra("poiInfo");
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(selectedPoi.location));
            reverseGeocode(selectedPoi.location);
        }
    }

    /**
     * Shows the busy text and bounces the pin until onGetReverseGeoCodeResult stops it. The
     * animation is built once: it moves up arrowOffset pixels in 300 ms and reverses, repeating
     * endlessly.
     */
    private void reverseGeocode(LatLng latLng) {
        if (bounceAnimation == null) {
            bounceAnimation = new TranslateAnimation(0, 0, 0, -arrowOffset);
            bounceAnimation.setRepeatMode(Animation.REVERSE);
            bounceAnimation.setRepeatCount(Animation.INFINITE);
            bounceAnimation.setFillAfter(false);
            bounceAnimation.setDuration(300);
        }
        imgCenter.startAnimation(bounceAnimation);

        tv_address.setText("获取出行地点中...");
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private void stopBounceAnimation() {
        if (bounceAnimation != null) {
            imgCenter.clearAnimation();
            bounceAnimation.reset();
        }
    }

    /**
     * Confirms the pick: it refuses while the busy text is shown or when selectedPoi has no
     * address, otherwise returns the POI and finishes.
     */
    @OnClick(R.id.tv_common_right_text)
    void tv_common_right_text() {
        if ("获取出行地点中...".equals(tv_address.getText().toString())) {
            AppUtils.showToast(mContext, "解析地址中,请稍候");
        } else {
            LatLng latLng = mBaiduMap.getMapStatus().bound.getCenter();
            // Logs the map center as "longitude,latitude".
            AppLog.verbose(mContext, latLng.longitude + "," + latLng.latitude);
            Intent intent = new Intent();
            if (selectedPoi != null && !TextUtils.isEmpty(selectedPoi.address)) {
                if (selectedPoi != null) {
                    intent.putExtra("poiInfo", selectedPoi);
                    setResult(hasInitialLocation ? 39171 : 39170, intent);
                }
                finish();
            } else {
                AppUtils.showToast(mContext, "无法获取地址");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Result code 39172 marks a back-out without a pick.
        setResult(39172, new Intent());
    }

    /**
     * Releases the geocoder and map view and stops location updates started in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mMapView != null) {
            MapTrackOverlays.destroyMapView(mMapView);
        }
        LocationHelper.getInstance().stopLocating(mContext);
        super.onDestroy();
    }

    /**
     * Forwards the lifecycle to the map view, as it requires.
     */
    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    /**
     * REFRESH stores the fix, updates the map's own-location layer and keeps the BDLocation as the
     * pin's tag. PASSIVE asks the user to turn on location services.
     */
    public void onEvent(LocationEvent event) {
        if (event.getState() == LocationEvent.LocationState.REFRESH) {
            BDLocation location = event.getLocation();
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            LocationHelper.updateTextureMapView(event.getLocation(), mMapView);
            imgCenter.setTag(location);
            if (firstLocate) {
                // A passed POI keeps the camera on itself; otherwise the first fix centers and
                // resolves the user's position.
                if (selectedPoi == null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(myLatLng, 17));
                    reverseGeocode(myLatLng);
                }
                firstLocate = false;
            }
        } else if (event.getState() == LocationEvent.LocationState.PASSIVE) {
            tv_address.setText("请开启位置服务");
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * Stops the bounce on any result. On success it shows the address, or the "无法获取地址" fallback
     * when the address is empty.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        stopBounceAnimation();
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            tv_address.setTag(null);
            String address = result.getAddress();
            tv_address.setText(TextUtils.isEmpty(address) ? "无法获取地址" : address);
            // Exact double comparison: if nothing is selected or the point differs, a new POI
            // takes its name and city from the result; at the same point the existing POI, name
            // included, is kept and only its address is refreshed.
            if (selectedPoi == null || (result.getLocation().longitude != selectedPoi.location.longitude || result.getLocation().latitude != selectedPoi.location.latitude)) {
                selectedPoi = new PoiInfo();
                selectedPoi.location = result.getLocation();
                // The name comes from the first nearby POI, or is empty when the list is empty.
                selectedPoi.name = AppUtils.isEmpty(result.getPoiList()) ? "" : result.getPoiList().get(0).name;
                selectedPoi.city = result.getAddressDetail() != null ? result.getAddressDetail().city : "";
            }
            // An empty address here makes confirm refuse with a toast.
            selectedPoi.address = result.getAddress();
        } else {
            AppUtils.showToast(mContext, "获取失败");
            tv_address.setText("获取失败");
            // Tag 0 marks the failure. The label no longer shows the busy text, so confirm is held
            // back only by selectedPoi's address.
            tv_address.setTag(0);
        }
    }

    /**
     * Builds an upload item from the returned POI's address and a "longitude,latitude" string; for
     * example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
     */
    public static ErrandUploadLocItem getLocationFromIntent(Intent data) {
        PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
        return new ErrandUploadLocItem(poiInfo.address, poiInfo.location.longitude + "," + poiInfo.location.latitude);
    }
}
