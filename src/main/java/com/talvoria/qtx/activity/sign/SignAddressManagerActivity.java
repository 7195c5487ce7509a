/*
 * Shows one attendance site's name, address, check-in and check-out times and range, and lets the
 * user toggle whether attendance there requires Wi-Fi. The screen is opened through start with a
 * SignAddress extra. onCreate fills the views and hands the saved Wi-Fi list to an adapter. Each
 * toggle flips the flag on signAddress and calls updateWifiSwitch to redraw the switch and show or
 * hide the list. Save posts the flag and the list to the server, and on success returns the
 * updated SignAddress to the caller with result code 257.
 */
package com.talvoria.qtx.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telbelix.holder.ErrandCancelParams;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.adapter.SignAddressManagerAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.model.sign.SignAddress;
import com.talvoria.qtx.model.sign.SignWifiInfo;
import com.talvoria.qtx.parse.ApiResponse;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 类说明：考勤地点设置
 */
public class SignAddressManagerActivity extends BaseActivity {

    /**
     * Serializes wifiList for the "data" request field, writing any date fields in the "yyyy-MM-dd
     * HH:mm:ss" pattern.
     */
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    @BindView(R.id.rl_name)
    RelativeLayout rlName;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_in_time)
    RelativeLayout rlInTime;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.rl_out_time)
    RelativeLayout rlOutTime;
    @BindView(R.id.tv_out_time)
    TextView tvOutTime;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_round)
    RelativeLayout rlRound;
    @BindView(R.id.tv_round)
    TextView tvRound;
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.tv_enable)
    TextView tvEnable;
    @BindView(R.id.cb_enable)
    TextView cbEnable;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindDrawable(R.drawable.swicher_default)
    Drawable swicherDefault;
    @BindDrawable(R.drawable.swicher_checked)
    Drawable swicherChecked;
    /**
     * Comes from the launching Intent and is changed in place by the toggle; the activity assumes
     * it is non-null from onCreate onward.
     */
    SignAddress signAddress;
    WifiManager wifiManager;
    SignAddressManagerAdapter wifiAdapter;
    /**
     * The same list instance is given to the adapter and serialized on save, so the list and the
     * adapter rows always agree.
     */
    List<SignWifiInfo> wifiList;
    String initialWifiRequired;

    /**
     * Redraws the switch from signAddress. Only the string "1" counts as on; "0", null or any
     * other value shows the default drawable and hides the Wi-Fi list. The drawables need bounds
     * set first, because setCompoundDrawables uses the bounds already on each drawable.
     */
    private void updateWifiSwitch() {
        cbEnable.setTag(signAddress.getIs_kq_need_wifi_());
        boolean checked = "1".equals(cbEnable.getTag());
        cbEnable.setCompoundDrawables(checked ? swicherChecked : swicherDefault, null, null, null);
        lv.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Launches for a result with request code 257; saveSettings replies with the same number as
     * the result code and the same "signAddress" extra key.
     */
    public static void start(Activity activity, SignAddress signAddress) {
        Intent intent = new Intent(activity, SignAddressManagerActivity.class);
        intent.putExtra("signAddress", signAddress);
        activity.startActivityForResult(intent, 257);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_address_manager);
        common_title.setText("考勤地点设置");
        signAddress = getIntent().getParcelableExtra("signAddress");

        // Wifi
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // Starts from a copy of the saved settings, so an empty or missing list gives an empty,
        // still non-null list.
        wifiList = new ArrayList<>();
        // 已保存的wifi列表
        if (!AppUtils.isEmpty(signAddress.getWifiSettings())) {
            wifiList.addAll(signAddress.getWifiSettings());
        }
        wifiAdapter = new SignAddressManagerAdapter(SignAddressManagerActivity.this, wifiList, signAddress);
        lv.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_main_top_bg)));
        lv.setDividerHeight(AppUtils.dpToPx(1.0F));
        lv.setAdapter(wifiAdapter);


        tvName.setText(signAddress.getDef_name_());
        tvAddress.setText(signAddress.getSite_name_());
        // Shows the range with a metre suffix, so a range of 300 displays as "300m".
        tvRound.setText(signAddress.getKq_site_range_() + "m");
        tvInTime.setText(signAddress.getQd_time_());
        tvOutTime.setText(signAddress.getQt_time_());

        // Bounds must be set before the first updateWifiSwitch call below, or the switch icon
        // draws with zero size.
        swicherChecked.setBounds(0, 0, swicherChecked.getMinimumWidth(), swicherChecked.getMinimumHeight());
        swicherDefault.setBounds(0, 0, swicherDefault.getMinimumWidth(), swicherDefault.getMinimumHeight());

        // Keeps the flag as it was when the screen opened, before any toggle changes signAddress.
        initialWifiRequired = signAddress.getIs_kq_need_wifi_();

        updateWifiSwitch();
        cbEnable.setOnClickListener(v -> {
            // Any toggle reveals the save button, so it appears as soon as the flag has been
            // changed.
            findViewById(R.id.btn_save).setVisibility(View.VISIBLE);

            // Flips "1" to "0" and turns every other value, including null, into "1";
            // updateWifiSwitch then redraws from the new value.
            signAddress.setIs_kq_need_wifi_("1".equals(signAddress.getIs_kq_need_wifi_()) ? "0" : "1");
            updateWifiSwitch();
        });
    }

    @OnClick(R.id.btn_save)
    void onBtnSaveClick() {
        saveSettings();
    }

    /**
     * 保存设置
     */
    private void saveSettings() {
        // Sends the organisation id, the site id, the current flag and the whole Wi-Fi list as
        // JSON. The progress dialog is dismissed on both the success and the error path.
        showProgress();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("orgId", AppEnvironment.getCurrentUser().getMrOrg().getId_());
        hashMap.put("kq_def_id_", signAddress.getId_());
        hashMap.put("is_kq_need_wifi_", signAddress.getIs_kq_need_wifi_());
        hashMap.put("data", gson.toJson(wifiList));
        HttpManager.getInstance().request(mContext, UrlConfig.getAppUrl("ms/signin/kq/wifiSettings/add"), hashMap, new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(json);
                if (apiResponse.isSuccess()) {
                    // Writes the submitted list back into signAddress so the object returned to
                    // the caller matches what the server accepted.
                    signAddress.setWifiSettings(wifiList);

                    Intent intent = new Intent();
                    intent.putExtra("signAddress", signAddress);
                    SignAddressManagerActivity.this.setResult(257, intent);

                    AppUtils.showToast(mContext, "保存成功");
                    finish();
                    // Posts the event after finish so that other listeners can react to the
                    // change.
                    EventBus.getDefault().post(new ErrandCancelParams());
                } else {
                    // A failed response leaves the screen open with the server's message, so the
                    // user can retry.
                    AppUtils.showToast(mContext, apiResponse.getBean().getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgress();
                AppUtils.showToast(mContext, msg);
            }
        });
    }

}
