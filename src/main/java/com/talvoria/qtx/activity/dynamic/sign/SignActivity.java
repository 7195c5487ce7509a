/*
 * Shows a map with the device's live position and lets the user sign in, sign out and attach a
 * remark for the day, each sent to the server with the current coordinates. A Baidu LocationClient
 * asks for a fix every second, and MyLocationListener copies each fix into locData, loc and the
 * address label. registration and checkOut read those fields and refuse to send until an address
 * exists. Each success is recorded in a SignDate that is saved to a per-user, per-day cache file
 * keyed by calendar. A Timer posts a message every second, and the handler advances calendar and
 * redraws the clock.
 */
package com.talvoria.qtx.activity.dynamic.sign;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qiguolong.myanotation.MyViewAnnotation;
import com.richsoft.afinal.tools.io.ObjectFileUtils;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.alarm.SignAlarmActivity;
import com.talvoria.qtx.customView.sign.MyApplication;
import com.talvoria.qtx.customView.sign.RightDownPop;
import com.talvoria.qtx.domain.sign.DutyTimeData;
import com.talvoria.qtx.domain.sign.ResultDate;
import com.talvoria.qtx.domain.sign.SignDate;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.EditMatch;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.OtherUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 签到
 *
 */
public class SignActivity extends BaseInnerAc {

    /**
     * Filled in by the MyViewAnnotation mechanism of the base class, so these fields have no
     * findViewById calls here.
     */
    @MyViewAnnotation
    TextView time, time1, address;
    @MyViewAnnotation
    EditText mark;
    @MyViewAnnotation
    Button signStart, signEnd, post;

    private MapView mMapView;
    private MapController mMapController;
    private MyLocationOverlay overLay;
    /**
     * User and company identifiers read from the "users" preferences in onCreate. They default to
     * empty, which leaves empty path segments in every request URL.
     */
    private String uid = "";
    private String companykey = "";
    private RightDownPop tPop;

    private static final String TAG = "SignActivity";

    private LocationClient mLocClient;
    /**
     * Created in initMap and updated in place by MyLocationListener; sign-in and sign-out read its
     * latitude and longitude.
     */
    private LocationData locData = null;

    DutyTimeData dutyTimeData;
    /**
     * The sign state for the day held in calendar. readDate always leaves it non-null, so
     * callbacks can set flags on it without checks.
     */
    private SignDate sDate;

    /**
     * Starts at device time and is then moved forward only by the one-second handler tick, or
     * replaced with the server date in getTime. It therefore also picks which day's cache file
     * readDate and writeDate use.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Address text of the latest fix. Empty until the first fix arrives, and used as the "location
     * known" test before signing.
     */
    String loc = "";
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener = new MyLocationListener();
    private MyLocationOverlay mLocationOverlay;
    private BDLocation mBDLocation = null;
    /**
     * Base path of the per-user cache directory; each user's files live under file + "_" + uid.
     */
    String file;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 使用地图sdk前需先初始化BMapManager. BMapManager是全局的，可为多个MapView共用，它需要地图模块创建前创建，
         * 并在地图地图模块销毁后销毁，只要还有地图模块在使用，BMapManager就不应该销毁
         */
        MyApplication app = (MyApplication) this.getApplication();
        // The manager is shared through the application and made only once. It is created before
        // setContentView because the layout inflates the MapView.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(app.mContext);
            /**
             * 如果BMapManager没有初始化则初始化BMapManager
             */
            app.initEngineManager();
        }
        setContentView(R.layout.tabdynamic_sign);
        setMainTitle("签到");
        companykey = UtilTool.getSharedPre(this, "users", "companykey",
                "");
        uid = UtilTool.getSharedPre(this, "users", "uid", "");
        // Must be set before init and readDate, which both build paths from it.
        file = getCacheDir() + File.separator + "sign";
        init();
        initMap();
        readDate();
        // Safe to read here only because initMap has already created locData. No fix has arrived
        // yet, so the coordinates are still the initial values.
        Log.i(TAG, "===========" + locData.longitude);
        Log.i(TAG, "===========" + loc);
    }

    private void init() {
        // For example, with cache dir /cache and uid "42", daily records go in /cache/sign_42/ as
        // one file per date string.
        File fi = new File(file + "_" + uid);
        if (!fi.exists()) {
            System.out.println(fi.mkdirs());
        }
        String[] t = {"查询历史", "设置"};
        tPop = new RightDownPop(this);
        tPop.initButtons(t, this);
        timer = new Timer();
        // Starts at once and fires every 1000 ms on the timer's thread. The work is handed to
        // handler so the views are touched only on the thread that created it.
        timer.schedule(new timers(), 0, 1000);
    }

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.setBuiltInZoomControls(true);
        mMapController = mMapView.getController();
        mMapController.enableClick(true);
        // Zooms close enough to show the user's immediate surroundings around the position marker.
        mMapController.setZoom(17);
        locData = new LocationData();
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);// 打开gps
        locationOption.setAddrType("all");// 返回的定位结果包含地址信息
        locationOption.setCoorType("bd09ll");
        // 设置百度经纬度坐标系格式
        locationOption.setPriority(LocationClientOption.GpsFirst); // 设置GPS优先
        locationOption.setAddrType("all");// 返回的定位结果包含地址信息
        locationOption.setPoiExtraInfo(true); // 打开poi定位
        // Asks for a fix every 1000 ms, so loc and locData are refreshed about once a second while
        // the client runs.
        locationOption.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        locationOption.setProdName("自我定位");// 设置产品线名称
        mLocationClient.setLocOption(locationOption);

        // Starting the client begins delivering fixes to mLocationListener. Until the first one
        // arrives, the sign buttons only show a toast.
        mLocationClient.start();
        // The custom overlay is added to the map so that tapping the position marker shows the
        // address toast.
        mLocationOverlay = new MLocationOverlay(mMapView);
        mMapView.getOverlays().add(mLocationOverlay);
    }

    @Override
    public void onClick(View v) {
        if (v == ib_right) {
            tPop.show(v);
        } else if (v == signStart) {    //开始签到
            registration();

        } else if (v == signEnd) {//结束签到
            checkOut();
        } else if (v == post) {   //提交备注
            if (!EditMatch.isNUll(mark)) {
                postMark(getStringFromText(mark));
            }
        } else {
            //Tag 在这里依次充当第几个列表的 序号
            if ((int) v.getTag() == 1) {
                toActivity(SignAlarmActivity.class);
            } else {
                toActivity(SignHistoryActivity.class);
            }
        }
    }

    @Override
    protected void onPause() {
        // The MapView is kept in step with the activity lifecycle so it can pause and resume its
        // rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no tick posts to handler after the views are torn down.
        if (timer != null) {
            timer.cancel();
        }
        // 退出时销毁定位
        if (mLocationClient != null) {
            mLocationClient.stop();
            // The client is stopped and the listener removed, so no late fix calls mMapView after
            // it is destroyed and nulled below.
            mLocationClient.unRegisterLocationListener(mLocationListener); // 注销掉监听
        }

        // 释放地图
        mMapView.destroy();
        mMapView = null;

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's own state is saved and restored with the activity's bundle.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fetches the user's on and off duty times. On error "0" it chains into getTime; any other
     * error shows the server's tip.
     */
    private void getWorkTime() {

        String loadUrl = "http://203.0.113.10:8889/app/webservice/employee/findonoffdutytime/{uid}/{companykey}";

        // Placeholders in the path are replaced by plain text substitution, so uid and companykey
        // are inserted as they are.
        loadUrl = loadUrl.replace("{companykey}", companykey).replace("{uid}",
                uid);
        HashMap<String, String> sigParams = new HashMap<String, String>();

        sigParams.put("findOnOffDutyTime", "223578findOnOffDutyTime");
        sigParams.put("toc", "toc28948");
        sigParams.put("toc", "19048");
        loadUrl = appendUrl(loadUrl, sigParams);
        FinalTools.getData(true, loadUrl, null, this, true,
                new FinalTools.respones() {
                    @Override
                    public void toDo(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            dutyTimeData = FastjsonUtil.json2object(result,
                                    DutyTimeData.class);
                            // Only a successful answer continues to the server date request.
                            if (dutyTimeData.getError().equals("0")) {
                                getTime();
                            } else {
                                UtilTool.showToast(SignActivity.this,
                                        dutyTimeData.getTip());
                            }

                        }
                    }
                });
    }

    /**
     * Asks the server for the current date and sets calendar from it, then reloads that day's
     * record and enables only the buttons whose action is not yet done.
     */
    private void getTime() {

        String loadUrl = "http://203.0.113.10:8889/app/webservice/employee/getdate";
        HashMap<String, String> sigParams = new HashMap<String, String>();

        String sig = "getDate" + "3451";
        sigParams.put("getDate", sig);
        sigParams.put("toc", "toc" + "8913");
        sigParams.put("toc", "00123");
        loadUrl = appendUrl(loadUrl, sigParams);
        FinalTools.getData(true, loadUrl, null, this, true,
                new FinalTools.respones() {
                    @Override
                    public void toDo(String result) {
                        // With no response, the record for the current local calendar day is
                        // loaded instead, so the buttons still reflect saved state.
                        if (TextUtils.isEmpty(result)) {
                            readDate();
                            signStart.setEnabled(!sDate.isQiandao());
                            signEnd.setEnabled(!sDate.isQiantui());
                        } else {
                            ResultDate tResultDate = FastjsonUtil.json2object(
                                    result, ResultDate.class);
                            if (tResultDate.getError().equals("0")) {
                                try {
                                    // A date that string2Date cannot parse throws, and the catch
                                    // leaves calendar and the buttons unchanged.
                                    calendar.setTime(OtherUtil
                                            .string2Date(tResultDate.getDate()));
                                    readDate();
                                    signStart.setEnabled(!sDate.isQiandao());
                                    signEnd.setEnabled(!sDate.isQiantui());
                                    // A remark saved earlier that day is put back in the edit box.
                                    if (!TextUtils.isEmpty(sDate.getMark()))
                                        mark.setText(sDate.getMark());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });


    }

    /**
     * Serialises sDate to file_uid/<date of calendar>, overwriting that day's record. Failures are
     * only printed, so the in-memory state may then be ahead of the file.
     */
    void writeDate() {
        try {
            ObjectFileUtils.writeObject(
                    sDate,
                    new StringBuilder(String.valueOf(file)).append("_").append(uid)
                            .append(File.separator)
                            .append(OtherUtil.date2String(calendar.getTime()))
                            .toString());

            System.out.println(sDate + "!"
                    + file + "_" + uid
                    + File.separator
                    + OtherUtil.date2String(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the record for calendar's day. A missing file, a null result or any exception,
     * including a failed cast, gives a fresh SignDate, so sDate is never null afterwards.
     */
    void readDate() {
        try {

            Object o = ObjectFileUtils.readObject(new StringBuilder(String.valueOf(file))
                    .append("_").append(uid).append(File.separator)
                    .append(OtherUtil.date2String(calendar.getTime()))
                    .toString());
            if (o != null)
                sDate = (SignDate) o;
            else
                sDate = new SignDate();
            System.out.println(sDate + "$$" + file + "_" + uid
                    + File.separator
                    + OtherUtil.date2String(calendar.getTime()));
        } catch (Exception e) {
            sDate = new SignDate();
            e.printStackTrace();
        }
    }

    private void registration() {
        // Blocks signing until at least one fix with a non-empty address has arrived.
        if (TextUtils.isEmpty(loc))
            showToast("未获取定位地点");
        else {
            String loadUrl = "http://203.0.113.10:8889/app/webservice/employee/dosignin/{longitude}/{latitude}/{uid}/{companykey}";

            // Coordinates are written as Java double strings, so a latitude of 39.9 becomes "39.9"
            // in the path. The same values go into sigParams for appendUrl.
            loadUrl = loadUrl.replace("{companykey}", companykey)
                    .replace("{uid}", uid)
                    .replace("{longitude}", locData.longitude + "")
                    .replace("{latitude}", locData.latitude + "");
            HashMap<String, String> sigParams = new HashMap<String, String>();
            sigParams.put("longitude", locData.longitude + "");
            sigParams.put("latitude", locData.latitude + "");
            loadUrl = appendUrl(loadUrl, sigParams);
            FinalTools.getData(true, loadUrl, null, this, true,
                    new FinalTools.respones() {
                        @Override
                        public void toDo(String result) {
                            System.out.println("#" + result);
                            if (!TextUtils.isEmpty(result)) {
                                NormalResultData data = FastjsonUtil
                                        .json2object(result,
                                                NormalResultData.class);
                                // Error "10" is handled like success, so the button is disabled
                                // and the state saved. The tip is shown in every case.
                                if (data.getError().equals("0")
                                        || data.getError().equals("10")) {
                                    signStart.setEnabled(false);
                                    sDate.setQiandao(true);
                                    writeDate();
                                }
                                showToast(data.getTip());
                            }
                        }
                    });
        }
    }

    private void checkOut() {
        if (TextUtils.isEmpty(loc))
            showToast("未获取定位地点");
        else {
            String loadUrl = "http://203.0.113.10:8889/app/webservice/employee/dosignout/{longitude}/{latitude}/{uid}/{companykey}";
            loadUrl = loadUrl.replace("{companykey}", companykey)
                    .replace("{uid}", uid)
                    .replace("{longitude}", locData.longitude + "")
                    .replace("{latitude}", locData.latitude + "");
            HashMap<String, String> sigParams = new HashMap<String, String>();
            sigParams.put("longitude", locData.longitude + "");
            sigParams.put("latitude", locData.latitude + "");
            sigParams.put("toc", "34589");
            System.out.println(loadUrl + "!");
            loadUrl = appendUrl(loadUrl, sigParams);
            FinalTools.getData(true, loadUrl, null, this, true,
                    new FinalTools.respones() {
                        @Override
                        public void toDo(String result) {
                            System.out.println("#" + result);
                            if (!TextUtils.isEmpty(result)) {
                                NormalResultData data = FastjsonUtil
                                        .json2object(result,
                                                NormalResultData.class);
                                // Same flow as registration, with "11" accepted alongside "0" as
                                // marking the sign-out done.
                                if (data.getError().equals("0")
                                        || data.getError().equals("11")) {
                                    signEnd.setEnabled(false);
                                    sDate.setQiantui(true);
                                    writeDate();
                                }
                                showToast(data.getTip());
                            }
                        }
                    });
        }
    }

    /**
     * The last remark the server accepted; it is kept in sDate as well.
     */
    String marks = "";

    public void postMark(final String t) {

        String loadUrl = "http://203.0.113.10:8889/app/webservice/employee/addremarks/{uid}/{companykey}?remarks={remarks}";

        loadUrl = loadUrl.replace("{companykey}", companykey)
                .replace("{uid}", uid).replace("{remarks}", Uri.encode(t));
        HashMap<String, String> sigParams = new HashMap<String, String>();

        String sig = "addRemarks" + "53243";
        sigParams.put("addRemarks", sig);
        sigParams.put("toc", "toc" + "9266");
        sigParams.put("toc", "67646");
        loadUrl = appendUrl(loadUrl, sigParams);
        FinalTools.getData(true, loadUrl, null, this, true,
                new FinalTools.respones() {
                    @Override
                    public void toDo(String result) {
                        System.out.println("#" + result);
                        if (!TextUtils.isEmpty(result)) {
                            NormalResultData data = FastjsonUtil.json2object(
                                    result, NormalResultData.class);
                            // Only on success are the remark stored, the box cleared and the
                            // record saved. A failure leaves the typed text for another try.
                            if (data.getError().equals("0")) {
                                marks = t;
                                sDate.setMark(marks);
                                mark.setText("");
                                writeDate();
                            }
                            showToast(data.getTip());
                        }
                    }
                });
    }

    /**
     * Map overlay for the user's position. Its only added behaviour is a toast with the latest
     * address when the marker is tapped.
     */
    class MLocationOverlay extends MyLocationOverlay {

        public MLocationOverlay(MapView mapView) {
            super(mapView);
        }

        @Override
        public boolean enableCompass() {
            return super.enableCompass();
        }

        @Override
        public void setData(LocationData data) {
            super.setData(data);
        }

        @Override
        protected boolean dispatchTap() {
            // Reads the BDLocation stored by MyLocationListener on its last fix.
            if (mBDLocation.getAddrStr() != null) {
                Toast.makeText(SignActivity.this,
                        "我的位置" + mBDLocation.getAddrStr(), Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(SignActivity.this, "无法获得我的位置",
                        Toast.LENGTH_LONG).show();
            }
            return super.dispatchTap();
        }

    }

    /**
     * Receives each fix from mLocationClient and spreads it to the map overlay, the camera, the
     * address label and the fields that the sign requests read.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix is ignored, so the previous position and address stay in effect.
            if (location != null) {
                locData.latitude = location.getLatitude();
                locData.longitude = location.getLongitude();
                locData.accuracy = location.getRadius();

                if (location.hasRadius()) { // 判断是否有定位精度半径
                    locData.accuracy = location.getRadius();
                }
                mLocationOverlay.enableCompass(); // 显示指南针
                mLocationOverlay.setData(locData);
                mMapView.refresh();
                // GeoPoint takes microdegrees. For example, latitude 39.915 becomes (int)
                // 39915000.0 = 39915000, and the cast drops any digits beyond the sixth decimal.
                mMapController.animateTo(new GeoPoint(
                        (int) (locData.latitude * 1E6),
                        (int) (locData.longitude * 1E6)));

                // Setting loc is what enables registration and checkOut.
                loc = location.getAddrStr();
                address.setText("" + loc);
                mBDLocation = location;
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }


    }

    /**
     * Runs on the Timer thread and only posts a message, leaving the view updates to handler.
     */
    class timers extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(mes);
        }

    }

    /**
     * Message code used between timers and handler; the handler acts on no other code.
     */
    final int mes = 0x186A1;
    // 每秒把显示的时间向前推一秒
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mes) {
                // Each tick adds one second. A missed or delayed tick makes the clock fall behind
                // real time, because it never re-reads the system or server clock.
                calendar.add(Calendar.SECOND, 1);
                time.setText("时间："
                        + UtilTool.DateFormat(calendar.getTime(), "yyyy-MM-dd"));
                time1.setText(" "
                        + UtilTool.DateFormat(calendar.getTime(), "HH:mm:ss"));
            }
        }
    };

}
