/*
 * Settings screen with two optional entries. One asks the system to exempt this app from battery
 * optimization, shown only on API 23 or later. The other opens MIUI's power-keeper hidden-apps
 * configuration for this package, shown only on MIUI 7 or later. onCreate sets the layout and
 * title, then updateMenuVisibility decides which rows appear. Clicks arrive through methods wired
 * by BatterySettingActivity_ViewBinding.
 */
package com.talvoria.qtx.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.RomUtil;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class BatterySettingActivity extends BaseActivity {

    @BindView(R.id.cus_top_bar)
    CusTopBar cusTopBar;

    @BindView(R.id.setting_battery)
    TextView settingBattery;

    @BindView(R.id.relative_battery)
    LinearLayout relativeBattery;

    @BindView(R.id.setting_miui_god)
    TextView settingMiuiGod;

    @BindView(R.id.relative_miui_god)
    LinearLayout relativeMiuiGod;

    private void updateMenuVisibility() {
        // isIgnoringBatteryOptimizations and the request action exist from API 23 (M), so the row
        // is hidden below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            findViewById(R.id.relative_battery).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relative_battery).setVisibility(View.VISIBLE);
        }
        // The MIUI version string has lowercase "v" removed and is parsed as an integer, so "v9"
        // gives 9 and the row shows. A string that is still not an integer makes Integer.valueOf
        // throw.
        if (RomUtil.getRomType() == RomUtil.RomType.MIUI && Integer.valueOf(RomUtil.getMiuiVersion().replace("v", "")) >= 7) {
            findViewById(R.id.relative_miui_god).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relative_miui_god).setVisibility(View.GONE);
        }
    }

    /**
     * The power service comes from this activity, while the package name comes from the argument.
     * On any exception it shows the unsupported toast and returns true, so requestIgnoreBattery
     * then also shows its else-branch toast.
     */
    private boolean isIgnoringBattery(Activity context) {
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Exception e) {
            AppUtils.showToast(mContext, "您的手机不支持忽略电池优化");
            return true;
        }
    }

    /**
     * 请求忽略电量优化
     */
    @SuppressLint("BatteryLife")
    public void requestIgnoreBattery(Activity context) {
        try {
            if (!isIgnoringBattery(context)) {
                // Opens the system prompt for this package's exemption, addressed with a
                // "package:" URI.
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivity(intent);
            } else {
                AppUtils.showToast(mContext, "已忽略");
            }
        } catch (Exception e) {
            // Covers failures such as no activity handling the request action on the device.
            AppUtils.showToast(mContext, "您的手机不支持忽略电池优化");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_battery_setting);
        cusTopBar.setTitle("应用优化");

        updateMenuVisibility();
    }

    @OnClick(R.id.setting_battery)
    void relative_battery() {
        // Repeats the API 23 guard inside the handler, because requestIgnoreBattery calls platform
        // APIs that only exist from M onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        requestIgnoreBattery(this);

    }

    @OnClick(R.id.relative_miui_god)
    void relative_miui_god() {
        Intent intent = new Intent();
        // Targets a fixed activity inside MIUI's power-keeper app by explicit component name.
        intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
        String packageName = getPackageName();
        intent.putExtra("package_name", packageName);

        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // The label is added only when the package lookup succeeds. startActivity sits outside
            // the try, so only a lookup failure is caught here.
            intent.putExtra("package_label", applicationInfo.loadLabel(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        startActivity(intent);
    }
}
