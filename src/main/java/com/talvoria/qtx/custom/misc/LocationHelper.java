/*
 * Shares one Baidu location client among several holders and delivers fixes as LocationEvent posts
 * on EventBus. init configures the client once and must run before startLocating. startLocating
 * records a holder that is registered with EventBus, reports PASSIVE when no active provider is
 * enabled, and starts the client, asking for fine location permission if starting throws
 * SecurityException. stopLocating removes the holder and stops the client once none remain. The
 * listener posts REFRESH for successful fix types and ERROR otherwise, and the static helpers draw
 * a fix on a map.
 */
package com.talvoria.qtx.custom.misc;

import de.greenrobot.event.EventBus;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.event.LocationEvent;

import java.util.HashSet;
import java.util.List;

public class LocationHelper {

    Context appContext;
    private static LocationHelper instance;
    LocationManager locationManager;
    //持有监听器的对象可以是activity也可以是fragment
    private HashSet<Object> listeners = new HashSet<>();
    private LocationClient locationClient;
    private Handler handler;

    /**
     * Set at the end of init; later init calls return early and keep the first context.
     */
    private boolean initialized = false;

    /**
     * 获取单例
     * @return
     */
    public static synchronized LocationHelper getInstance() {//类锁
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * 更新我的位置
     * @param location
     * @param map
     */
    private static void updateMyLocation(BDLocation location, BaiduMap map) {
        //更新我的地址
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                // 方向信息
                .direction(location.getDirection())
                .speed(location.getSpeed())
                .accuracy(0)
                .build();
        //设置定位数据
        map.setMyLocationData(locData);
    }

    /**
     * A null location or view is ignored; the texture variant below does the same.
     */
    public static void updateMapView(BDLocation location, MapView mapView) {
        if (location == null || mapView == null) {
            return;
        }
        updateMyLocation(location,mapView.getMap());
    }

    public static void updateTextureMapView(BDLocation location, TextureMapView mapView) {
        if (location == null || mapView == null) {
            return;
        }
        updateMyLocation(location,mapView.getMap());
    }

    class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null == bdLocation) {
                return;
            }
            int errorCode = bdLocation.getLocType();
            //61、66、161 视为定位成功，其余为定位失败
            switch (errorCode) {
                case 61:
                case 66:
                case 161:
                    // Success events go through the main-looper handler, so subscribers get them
                    // after this callback returns; ERROR is posted directly on whichever thread
                    // runs this callback.
                    handler.post(() -> EventBus.getDefault().post(new LocationEvent(LocationEvent.LocationState.REFRESH,bdLocation)));
                    break;
                default:
                    EventBus.getDefault().post(new LocationEvent(LocationEvent.LocationState.ERROR,null));
                    break;
            }
        }
    }

    /**
     * The handler and client are created only here, so listener callbacks and startLocating rely
     * on init having run.
     */
    public synchronized void init(Context context) {
        if(initialized)
            return;
        this.appContext = context;
        handler = new Handler(context.getMainLooper());
        locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        AppLog.debug("LocationManager", "初始化百度定位");
        //注册监听函数
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(new LocationListener());

        //设置选项
        LocationClientOption option = new LocationClientOption();
        //设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //设置需要地址信息
        option.setIsNeedAddress(true);
        //设置需要设备方向结果
        option.setNeedDeviceDirect(true);
        //设置需要返回海拔高度信息
        option.setIsNeedAltitude(true);
        //返回所有地址信息
        option.setAddrType("all");
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(false);
        option.setLocationNotify(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置locationClientOption
        locationClient.setLocOption(option);
        initialized = true;
    }

    /**
     * 启动定位
     */
    public synchronized void startLocating(Object who) {
        // A holder that EventBus.getDefault().isRegistered rejects is never added, and locating is not started for it.
        if (!EventBus.getDefault().isRegistered(who)) {
            AppLog.error("启动失败，请先注册 EventBus");
            return;
        }
        // The holder is added before the provider check, so it stays registered even when only the
        // passive provider is enabled.
        listeners.add(who);
        List<String> providers = locationManager.getProviders(true);
        //没有可用的 Location Provider
        if(providers.size()==0 || (providers.size()==1 && LocationManager.PASSIVE_PROVIDER.equals(providers.get(0)) )) {
            // PASSIVE is reported, but the client is still started below.
            handler.post(() -> EventBus.getDefault().post(new LocationEvent(LocationEvent.LocationState.PASSIVE,null)));
        }
        AppLog.debug("LocationManager", "启动定位，监听位置中" + listeners.size());
        // Started only once; later holders just join the set.
        if (!locationClient.isStarted()) {
            try {
                locationClient.start();
            } catch (SecurityException se) {
                //动态权限申请
                PermissionUtils.requestPermission(ActivityTracker.getInstance().getTopActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        //动态权限返回成功
                        locationClient.start();
                    }

                    @Override
                    public void onDenied() {
                        AppUtils.showToast(appContext,"您拒绝了定位权限");
                    }
                });
            }
        }
    }


    /**
     * 停止位置监听器的注册
     */
    public synchronized void stopLocating(Object who) {
        // Removing an unknown holder changes nothing. The client stops only when the set becomes
        // empty, and a null client, meaning init never ran, is skipped.
        listeners.remove(who);
        AppLog.debug("LocationManager", "停止定位，监听位置中" + listeners.size());
        if(listeners.isEmpty()) {
            if(locationClient!=null && locationClient.isStarted())
                locationClient.stop();
        }
    }

}
