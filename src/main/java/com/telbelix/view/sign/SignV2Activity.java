package com.telbelix.view.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.telbelix.model.KqRule;
import com.telbelix.model.KqSettlementDetail;
import com.telbelix.sign.presenter.SignV2Presenter;
import com.telbelix.view.sign.adapter.SignRulesAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.event.LocationEvent;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 考勤打卡 (v2): loads the member's rules and today's settlement (SignV2Presenter), follows the
 * location on the map, and clocks in when in range (and on the rule's Wi-Fi). The menu leads to
 * the calendar, the settings and the management screens.
 */
public class SignV2Activity extends BaseActivity {
    public BaiduMap baiduMap;
    MapView mapView;
    TextView tvRuleName, tvWifi, tvLocStatus, tvArriveStatus, tvSignDetail;
    Button btnSign;
    RecyclerView rvRules;
    SignV2Presenter presenter;
    boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_v2);
        common_title.setText("考勤打卡");
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        tvRuleName = (TextView) findViewById(R.id.tv_rule_name);
        tvWifi = (TextView) findViewById(R.id.tv_wifi);
        tvLocStatus = (TextView) findViewById(R.id.tv_loc_status);
        tvLocStatus.setMovementMethod(LinkMovementMethod.getInstance());
        tvArriveStatus = (TextView) findViewById(R.id.tv_arrive_status);
        tvSignDetail = (TextView) findViewById(R.id.tv_sign_detail);
        btnSign = (Button) findViewById(R.id.btn_sign);
        rvRules = (RecyclerView) findViewById(R.id.rv_rules);
        rvRules.setLayoutManager(new LinearLayoutManager(this));
        presenter = new SignV2Presenter(this);
        btnSign.setOnClickListener(v -> presenter.submitSign());
        findViewById(R.id.tv_more).setOnClickListener(v -> presenter.loadMoreSettlements());
        findViewById(R.id.img_change_address).setOnClickListener(v -> chooseRule());
        right.setOnClickListener(v -> showMenu());
        back.setOnClickListener(v -> finish());
        LocationHelper.getInstance().init(getApplicationContext());
        LocationHelper.getInstance().startLocating(this);
    }

    @Override
    protected void onDestroy() {
        LocationHelper.getInstance().stopLocating(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    public void onEvent(LocationEvent event) {
        BDLocation location = event.getLocation();
        if (event.getState() == LocationEvent.LocationState.REFRESH && location != null) {
            LocationHelper.updateMapView(location, mapView);
            if (!loaded) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
                presenter.loadSignInfo(null, location.getLongitude() + "," + location.getLatitude());
            } else {
                presenter.refreshRuleState();
            }
            loaded = true;
        } else if (event.getState() == LocationEvent.LocationState.ERROR && !loaded) {
            loaded = true;
            presenter.loadSignInfo(null, null);
        }
    }

    private void showMenu() {
        new AlertDialog.Builder(this).setItems(new String[]{"考勤日历", "考勤设置", "考勤管理"}, (d, which) -> {
            if (which == 0) SignCalendarActivity.Companion.start(this, presenter.getCurRoleId());
            else if (which == 1) startActivity(new Intent(this, SignSettingActivity.class));
            else SignManageActivity.start(this);
        }).show();
    }

    private void chooseRule() {
        LatLng me = baiduMap.getLocationData() == null ? null : new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        final List<KqRule> rules = presenter.getSortedRules(me);
        String[] names = new String[rules.size()];
        for (int i = 0; i < names.length; i++) names[i] = rules.get(i).getName() + " (" + rules.get(i).getSiteName() + ")";
        new AlertDialog.Builder(this).setTitle("切换考勤规则").setItems(names, (d, which) ->
                presenter.loadSignInfo(rules.get(which).getId_(), me == null ? null : me.longitude + "," + me.latitude)).show();
    }

    public void showLocStatus(String status, CharSequence action) {
        tvLocStatus.setVisibility(View.VISIBLE);
        tvLocStatus.setText(status);
        tvLocStatus.append(action);
    }

    public void hideStatus() {
        tvLocStatus.setVisibility(View.GONE);
    }

    public void updateArriveStatus(LatLng location, double overMeters, boolean inRange) {
        tvArriveStatus.setText(inRange ? "已进入考勤范围" : overMeters > 0 && location.latitude != 0.0 ? "距考勤范围还有" + (long) overMeters + "米" : "未获取到位置");
    }

    public void onRuleSelected(KqRule rule) {
        tvRuleName.setText(rule.getName());
    }

    public void setRuleNameIcon(boolean needWifi, boolean wifiSatisfied) {
        tvWifi.setText(!needWifi ? "" : wifiSatisfied ? "已连接考勤WiFi" : "未连接考勤WiFi");
        tvWifi.setOnClickListener(needWifi ? v -> presenter.showWifiTips() : null);
    }

    public void setSignButtonEnabled(boolean enabled) {
        btnSign.setEnabled(enabled);
    }

    public void showRuleDetail(String ruleName, KqSettlementDetail detail) {
        tvRuleName.setText(ruleName);
        if (detail == null) {
            tvSignDetail.setText("今日无需打卡");
            return;
        }
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String kind = "0".equals(detail.getSignType()) ? "上班" : "下班";
        tvSignDetail.setText(kind + " " + hm.format(detail.getDay() + detail.getExpectSignTime())
                + (detail.getActualSignTime() != -1L ? "  已打卡 " + hm.format(detail.getDay() + detail.getActualSignTime()) : "  未打卡"));
        btnSign.setText(kind + "打卡");
    }

    public void showRules(List<SignRulesAdapter.RowItem> rows, int selected) {
        rvRules.setVisibility(View.VISIBLE);
        rvRules.setAdapter(new SignRulesAdapter(rows, presenter));
        rvRules.scrollToPosition(selected);
    }

    public void playSignAnimation() {
        btnSign.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(() -> btnSign.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }
}
