/*
 * Creates home-screen shortcuts into the app's sign-in and scanning screens and routes the
 * launches that come from them. createSystemSwitcherShortCut encodes a shortcut type either as an
 * intent action or as the extras isFromDesktopShot and flag. When the app starts,
 * handleShortcutIntent decodes that into the static UrlConfig.hasNewVersion and
 * UrlConfig.versionNumber, and handleShortcutLaunch later consumes those fields to open the
 * matching screen. The two handlers must run in that order, and the fields are reset after one
 * launch.
 */
package com.talvoria.qtx.custom.tools;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.Keep;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.telbelix.view.sign.SignV2Activity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.SignRxActivity;
import com.talvoria.qtx.activity.sign.service.SignServiceActivity;
import com.talvoria.qtx.activity.start.AppStartActivity;
import com.talvoria.qtx.activity.sys.DecoderActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortCutHelper {

    /**
     * Type 3 is the sign-in v2 shortcut. Any exception from the shortcut APIs is logged, not
     * rethrown.
     */
    public static void addSignShortcut(Activity fromActivity) {
        try {
            createSystemSwitcherShortCut(fromActivity, R.mipmap.ic_sign_in_v2, "易签到2.0", 3);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppLog.error("创建快捷方式异常 " + e.getMessage());
        }
    }


    /**
     * 处理Intent是否来自主屏幕，是则进行处理
     */
    public static void handleShortcutIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.talvoria.qtx.action.shortcut.sign".equals(intent.getAction())) {
            UrlConfig.hasNewVersion = true;
            UrlConfig.versionNumber = 1;
        } else if ("com.talvoria.qtx.action.shortcut.signv2".equals(intent.getAction())) {
            UrlConfig.hasNewVersion = true;
            UrlConfig.versionNumber = 3;
        } else if ("com.talvoria.qtx.action.shortcut.scanQR".equals(intent.getAction())) {
            UrlConfig.hasNewVersion = true;
            UrlConfig.versionNumber = 2;
        } else {
            UrlConfig.hasNewVersion = intent.getBooleanExtra("isFromDesktopShot", false);
            UrlConfig.versionNumber = intent.getIntExtra("flag", 0);
        }
    }

    /**
     * 尝试处理主屏幕快捷方式监听,已经处理进行跳转，外部应该直接return
     */
    public static boolean handleShortcutLaunch(Context activity) {
        // Does nothing until a shortcut flag is set and the current user has organisation info;
        // the flag stays set until a later call succeeds.
        if (!(UrlConfig.hasNewVersion && !AppUtils.isEmpty(AppEnvironment.getCurrentUser().getOrgInfo())))
            return false;
        Intent intent;
        // Example: a signv2 shortcut gives versionNumber 3, which opens SignV2Activity with
        // CLEAR_TOP. A code with no matching case starts nothing but still resets the fields,
        // finishes the caller and returns true.
        switch (UrlConfig.versionNumber) {
            case 1:
                intent = new Intent(activity, SignRxActivity.class);
                activity.startActivity(intent);
                break;

            case 2:
                intent = new Intent(activity, DecoderActivity.class);

                activity.startActivity(intent);
                break;
            case -1:
                intent = new Intent(activity, SignServiceActivity.class);

                activity.startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity, SignV2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
        }
        // Reset so the same shortcut launch is handled only once.
        UrlConfig.hasNewVersion = false;
        UrlConfig.versionNumber = 0;
        // The caller is finished here, so it should return straight after a true result.
        if (activity instanceof Activity) {
            ((Activity) activity).finish();
        }
        return true;
    }


    /**
     * 创建桌面快捷方式
     *
     * @param activity  上下文
     * @param iconResId 图标id
     * @param label     名称
     * @param type      快捷方式类型
     */
    @Keep
    public static void createSystemSwitcherShortCut(final Activity activity, final int iconResId, final String label, final int type) {
        Intent intent;
        // From API 26 the launcher is asked to pin the shortcut; if pinning is unsupported, the
        // method does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);

            if (shortcutManager.isRequestPinShortcutSupported()) {
                // Types 1, 2 and 3 start AppStartActivity with an action that handleShortcutIntent
                // maps back to the same number. Other types except -1 get no action and later
                // decode as false and 0.
                intent = new Intent(activity, AppStartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (type == -1) {
                    // Type -1 replaces the intent and opens SignServiceActivity directly, carrying
                    // the extras as well.
                    intent = new Intent(activity, SignServiceActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isFromDesktopShot", true);
                    intent.putExtra("flag", type);
                } else if (type == 1) {
                    intent.setAction("com.talvoria.qtx.action.shortcut.sign");
                } else if (type == 2) {
                    intent.setAction("com.talvoria.qtx.action.shortcut.scanQR");
                } else if (type == 3) {
                    intent.setAction("com.talvoria.qtx.action.shortcut.signv2");
                }

                // The label doubles as the shortcut id.
                ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(activity, label)
                        .setIcon(Icon.createWithResource(activity, iconResId))
                        .setShortLabel(label).setLongLabel(label)
                        .setIntent(intent)
                        .build();
                // The result intent is wrapped in a broadcast PendingIntent, which the system
                // sends once the user accepts the pin.
                Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0, pinnedShortcutCallbackIntent, 0);
                shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
            }
        } else {
            // Below API 26, the shortcut permission is requested first, and both remaining paths
            // run only after it is granted.
            PermissionUtils.requestPermission(activity, Manifest.permission.INSTALL_SHORTCUT, new PermissionUtils.PermissionResultListener() {
                @Override
                public void onGranted() {
                    // On API 25 the shortcut becomes a dynamic shortcut instead. The currently
                    // pinned shortcuts, minus any with the same id, plus the new one, replace the
                    // app's whole dynamic list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {//7.1桌面快捷方式添加
                        Intent mIntent;
                        if (type == -1) {
                            mIntent = new Intent(activity, SignServiceActivity.class);
                        } else {
                            mIntent = new Intent(activity, AppStartActivity.class);
                            mIntent.putExtra("isFromDesktopShot", true);
                            mIntent.putExtra("flag", type);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mIntent.setAction(Intent.ACTION_VIEW);
                        ShortcutManager manager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
                        ShortcutInfo info = new ShortcutInfo.Builder(activity, label)
                                .setShortLabel(label)
                                .setLongLabel(label)
                                .setIcon(Icon.createWithResource(activity, iconResId))
                                .setIntent(mIntent)
                                .build();
                        List<ShortcutInfo> shortcutList = manager.getPinnedShortcuts();
                        if (shortcutList == null) {
                            shortcutList = new ArrayList<>();
                        }
                        Iterator<ShortcutInfo> iterator = shortcutList.iterator();
                        while (iterator.hasNext()) {
                            // Removes an earlier entry with this id so that the list passed to
                            // setDynamicShortcuts holds this id only once.
                            if (iterator.next().getId().equals(label)) {
                                iterator.remove();
                            }
                        }
                        shortcutList.add(info);
                        manager.setDynamicShortcuts(shortcutList);
                        // Returns so that the legacy broadcast below is not sent as well.
                        return;
                    }
                    // 创建快捷方式的Intent
                    Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    // 要创建快捷方式的图标
                    Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity, iconResId);
                    // 不允许重复创建
                    shortcutIntent.putExtra("duplicate", false);
                    // 快捷方式启动的Activity
                    Intent intent = new Intent(activity, AppStartActivity.class);
                    // These extras are what handleShortcutIntent's fallback branch reads, so a
                    // type 1 shortcut created here later opens SignRxActivity.
                    intent.putExtra("isFromDesktopShot", true);
                    intent.putExtra("flag", type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 快捷方式的标题
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
                    // 指定快捷图片
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                    // 快捷方式启动的Intent
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                    // 发送广播
                    activity.sendBroadcast(shortcutIntent);
                }

                @Override
                public void onDenied() {
                    // On denial, only a toast is shown and no shortcut is created.
                    AppUtils.showToast(activity, "获取权限失败");
                }
            });
        }
    }


}
