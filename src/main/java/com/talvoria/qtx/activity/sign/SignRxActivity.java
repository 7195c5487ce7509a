package com.talvoria.qtx.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.alarm.SignAlarmActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.misc.SignHelper;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.Pbutton;
import com.talvoria.qtx.event.LocationEvent;
import com.talvoria.qtx.model.sign.SignAddress;
import com.talvoria.qtx.model.sign.SignInfo;
import com.talvoria.qtx.model.sign.SignInfoForUser;
import com.talvoria.qtx.model.sign.SignWifiInfo;
import com.talvoria.qtx.parse.ApiResponse;
import com.telbelix.api.AttendanceApi;

/**
 * 考勤签到 (v1): the organisation's default sign place (getOrgSignMsg), my location and distance
 * from it, the connected Wi-Fi, today's sign in / sign out state (getSignMsg), and the sign buttons
 * (doSignInV2: record_type_ "1" sign in, "2" sign out). The menu leads to the calendar, ranking,
 * statistics, reminders and sign places.
 */
public class SignRxActivity extends BaseActivity {
    TextView tvCompanyAddress;
    RelativeLayout rlCompanyAddress;
    TextView tvMyAddress;
    TextView tvDistance;
    TextView tvNeedTime;
    TextView tvWifi;
    TextView tvWifiInfo;
    RelativeLayout rlWifiState;
    RelativeLayout top;
    TextView tvSignInState;
    TextView tvSignOutState;
    LinearLayout llSignInfo;
    LinearLayout llISignInfo;
    MapView mMapView;
    Button myLoc;
    TextView tvSignL;
    Pbutton signL;
    TextView tvSignR;
    Pbutton signR;
    Button sign;
    RelativeLayout bottom;

    SignInfo signInfo;
    SignAddress address;
    BDLocation location;
    SignInfoForUser today;
    AttendanceApi api = RFUtil.initApi(AttendanceApi.class, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_rx);
        common_title.setText("考勤签到");
        LocationHelper.getInstance().init(getApplicationContext());
        LocationHelper.getInstance().startLocating(this);
        showWifi();
        loadSignPlace();
        loadToday();
    }

    @Override
    protected void onDestroy() {
        LocationHelper.getInstance().stopLocating(this);
        super.onDestroy();
    }

    private void loadSignPlace() {
        SignHelper.fetchOrgSignMsg(mContext, new SignHelper.SignCallback() {
            @Override
            public void onSuccess(String result) {
                ApiResponse rsp = new ApiResponse(result);
                if (!rsp.isSuccess()) {
                    AppUtils.showToast(mContext, rsp.getBean().getMsg());
                    return;
                }
                signInfo = (SignInfo) rsp.parseData(SignInfo.class);
                address = SignHelper.findDefaultAddress(signInfo);
                if (address == null) {
                    tvCompanyAddress.setText("未设置考勤地点");
                    return;
                }
                tvCompanyAddress.setText(address.getSite_name_());
                tvNeedTime.setText("上班 " + address.getQd_time_() + "  下班 " + address.getQt_time_());
                refreshState();
            }

            @Override
            public void onError(String reason) {
                AppUtils.showToast(mContext, "获取考勤地点失败");
            }
        });
    }

    private void loadToday() {
        api.getSignMsg(AppEnvironment.getInstance().getOpenId()).compose(RFUtil.fix2Parser()).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                if (!parser.isSuccess()) return;
                today = (SignInfoForUser) parser.returnObj(new TypeToken<SignInfoForUser>() {
                }.getType());
                refreshState();
            }
        });
    }

    /** The company place as "lng,lat" (site_), or null. */
    private LatLng companyLatLng() {
        if (address == null || TextUtils.isEmpty(address.getSite_()) || !address.getSite_().contains(",")) return null;
        String[] sps = address.getSite_().split(",");
        return new LatLng(Double.parseDouble(sps[1]), Double.parseDouble(sps[0]));
    }

    /** Distance to the company place in metres, or -1 without a fix or a place. */
    private double distance() {
        LatLng company = companyLatLng();
        if (company == null || location == null) return -1;
        return DistanceUtil.getDistance(company, new LatLng(location.getLatitude(), location.getLongitude()));
    }

    private boolean inRange() {
        double d = distance();
        int range = address == null || TextUtils.isEmpty(address.getKq_site_range_()) ? 0 : (int) Double.parseDouble(address.getKq_site_range_());
        return d >= 0 && d <= range;
    }

    /** The sign setting of the connected Wi-Fi (matched by BSSID), or null. */
    private SignWifiInfo matchWifi() {
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (address == null || address.getWifiSettings() == null || info == null || info.getBSSID() == null) return null;
        for (SignWifiInfo w : address.getWifiSettings()) {
            if (info.getBSSID().equalsIgnoreCase(w.getWifi_id_())) return w;
        }
        return null;
    }

    private void showWifi() {
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        boolean connected = info != null && info.getBSSID() != null;
        tvWifi.setText(connected ? info.getSSID() : "未连接WiFi");
        tvWifiInfo.setText(address != null && "1".equals(address.getIs_kq_need_wifi_())
                ? (matchWifi() != null ? "已连接考勤WiFi" : "需连接考勤WiFi") : "");
    }

    private void refreshState() {
        double d = distance();
        tvDistance.setText(d < 0 ? "" : (inRange() ? "已进入考勤范围" : "距考勤地点" + (int) d + "米"));
        showWifi();
        boolean signedIn = today != null && !TextUtils.isEmpty(today.getQd_time_());
        boolean signedOut = today != null && !TextUtils.isEmpty(today.getQt_time_());
        tvSignInState.setText(signedIn ? "签到 " + today.getQd_time_() + ("1".equals(today.getQd_is_hf_()) ? " 正常" : " 迟到") : "未签到");
        tvSignOutState.setText(signedOut ? "签退 " + today.getQt_time_() + ("1".equals(today.getQt_is_hf_()) ? " 正常" : " 早退") : "未签退");
        sign.setText(signedIn ? "签退" : "签到");
    }

    public void onEvent(LocationEvent event) {
        if (event.getState() != LocationEvent.LocationState.REFRESH || event.getLocation() == null) return;
        boolean first = location == null;
        location = event.getLocation();
        tvMyAddress.setText(location.getAddrStr());
        LocationHelper.updateMapView(location, mMapView);
        if (first) my_loc();
        refreshState();
    }

    /** Signs in ("1") or out ("2") at the default place; needs a fix in range and, if the place asks, its Wi-Fi. */
    void doSign(final String type, boolean force) {
        if (address == null) {
            AppUtils.showToast(mContext, "未设置考勤地点");
            return;
        }
        if (location == null) {
            AppUtils.showToast(mContext, "正在定位，请稍候");
            return;
        }
        if (!force && !inRange()) {
            AppUtils.showToast(mContext, "您不在考勤范围内");
            return;
        }
        SignWifiInfo wifi = matchWifi();
        if ("1".equals(address.getIs_kq_need_wifi_()) && wifi == null) {
            AppUtils.showToast(mContext, "请连接考勤WiFi后再签到");
            return;
        }
        showProgress();
        api.doSignInV2(address.getOrg_id_(), "A", location.getLongitude() + "," + location.getLatitude(), type,
                location.getAddrStr(), "A_" + AppEnvironment.getInstance().getDeviceId(), address.getId_(),
                wifi == null ? null : wifi.getId_(), AppEnvironment.getInstance().getOpenId())
                .compose(RFUtil.fix2Parser()).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                dismissProgress();
                AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                if (parser.isSuccess()) loadToday();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgress();
            }
        });
    }

    void company_loc() {
        LatLng company = companyLatLng();
        if (company != null) mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(company, 17));
    }

    void my_loc() {
        if (location != null) {
            BaiduMap map = mMapView.getMap();
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
        }
    }

    void ll_i_sign_info() {
        startActivity(new Intent(mContext, SignHistoryNewActivity.class));
    }

    void sign_l() {
        doSign("1", false);
    }

    void sign_r() {
        doSign("2", false);
    }

    void sign() {
        doSign(today != null && !TextUtils.isEmpty(today.getQd_time_()) ? "2" : "1", false);
    }

    /** A long press signs out even outside the range (the server marks it). */
    boolean btnForceSignOut() {
        doSign("2", true);
        return true;
    }

    void common_right(View v) {
        final Class<?>[] screens = {CalendarActivity.class, SignRankActivity.class, SignStatisticActivity.class, SignAddressListActivity.class};
        new AlertDialog.Builder(mContext).setItems(new String[]{"考勤日历", "勤奋排行", "考勤统计", "考勤WiFi", "签到提醒"}, (d, which) -> {
            if (which < screens.length) startActivity(new Intent(mContext, screens[which]));
            else if (address != null) SignAlarmActivity.start(mContext, address);
        }).show();
    }
}
