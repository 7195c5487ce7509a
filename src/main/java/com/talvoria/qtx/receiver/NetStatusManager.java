/*
 * Tracks the device's connection type and publishes a NetworkEvent on EventBus, posted through a
 * main-thread handler, when the tracked state changes. start must run first because it creates
 * mainHandler. On Lollipop and later it registers a ConnectivityManager NetworkCallback; below
 * that it registers a CONNECTIVITY_ACTION receiver. Both feed updateNetworkState or the switch
 * methods. currentNetworkType, plus wifiConnected for wifi, is the shared state the switch methods
 * compare against to drop repeated reports. getNetworkStatus combines that state with a fresh
 * availability check.
 */
package com.talvoria.qtx.receiver;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.tools.PermissionUtils;
import com.talvoria.qtx.event.NetworkEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 提供网络改变广播，及网络切换
 */
public class NetStatusManager {

    // -1 为无网络/默认状态，-2 为尚未确定
    int currentNetworkType = -2;
    /**
     * Used only on the pre-Lollipop path; null means no receiver is registered.
     */
    private NetworkChangeReceiver changeReceiver;
    /**
     * Created lazily by getInstance and kept in this static field for the process.
     */
    private static NetStatusManager instance;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetworkInfo;
    /**
     * Built in start from the activity's main looper, so every event reaches subscribers on the
     * main thread. start must run before any switch method posts through it.
     */
    private Handler mainHandler;
    /**
     * The last availability reported for wifi. switchToWifi compares against it, so a change in
     * availability while staying on wifi still emits.
     */
    private boolean wifiConnected;


    public static NetStatusManager getInstance() {
        if (instance == null) {
            instance = new NetStatusManager();
        }
        return instance;
    }

    /**
     * An inner class, so onReceive can call the manager's updateNetworkState.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.verbose(intent.getAction());
            AppLog.verbose(intent.getType());
            updateNetworkState(context);
        }
    }

    /**
     * The null check keeps repeated start calls from registering a second receiver. unregister
     * clears the field, so a later start can register again.
     */
    private void registerChangeReceiver(Context context) {
        //网络变化的时候会发送通知
        if (changeReceiver == null) {
            changeReceiver = new NetworkChangeReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(changeReceiver, filter);
        }
    }

    /**
     * Any previous callback is dropped first, so repeated start calls leave a single callback. A
     * failure while unregistering is only logged.
     */
    private void registerNetworkCallback(final Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // onAvailable and onLost read the active network again. onCapabilitiesChanged picks the
        // switch directly from the capability's transport.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            //网络可用的回调
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                updateNetworkState(context);
                AppLog.verbose("onAvailable");
            }

            //网络丢失的回调
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                AppLog.verbose("onLost");
                // The state is read again, so a network that is still up keeps being reported.
                updateNetworkState(context);
            }

            //当建立网络连接时，回调连接的属性
            @Override
            public void onCapabilitiesChanged(Network network,
                                              NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // A downstream bandwidth above 0 kbps counts as connected. Cellular is tested
                // first, so a network reporting both transports is treated as mobile.
                if (networkCapabilities.hasTransport(NetworkCapabilities
                        .TRANSPORT_CELLULAR)) {
                    //是手机网络连接
                    switchToMobile(networkCapabilities.getLinkDownstreamBandwidthKbps() > 0);
                } else if (networkCapabilities.hasTransport(NetworkCapabilities
                        .TRANSPORT_WIFI)) {
                    //如果是wifi网络连接
                    switchToWifi(networkCapabilities.getLinkDownstreamBandwidthKbps() > 0);
                }
            }


            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                AppLog.verbose("onLinkPropertiesChanged");
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                AppLog.verbose("onLosing");
            }
        };
        // The request is built with default settings. An exception thrown here propagates to
        // start, which reports the failure and returns false.
        connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback);
    }

    /**
     * activeNetworkInfo is read again on every call, so the switch below uses the current type.
     */
    private void updateNetworkState(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stored in the field as well as checked here, replacing the previous reading on every
        // call.
        activeNetworkInfo = connectivity.getActiveNetworkInfo();
        // From the initial -2, the first null reading still reaches switchToDefault and emits one
        // event with false. Later null readings stop at the -1 check.
        if (activeNetworkInfo == null) {
            //初始化后直接失败状态不作事件发送
            if (currentNetworkType != -1) {
                switchToDefault(false);
            }
            return;
        }
        // When NetworkUtils reports no availability, the state is reported as default even if
        // activeNetworkInfo names wifi or mobile.
        boolean isConnected = NetworkUtils.isNetworkAvailable(context);
        if (!isConnected) {
            switchToDefault(isConnected);
            return;
        }
        // Types other than mobile and wifi fall through to default with connected true. Example:
        // wifi is active and available, so switchToWifi(true) runs.
        switch (activeNetworkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                switchToMobile(isConnected);
                break;
            case ConnectivityManager.TYPE_WIFI:
                switchToWifi(isConnected);
                break;
            default:
                switchToDefault(isConnected);
                break;
        }
    }

    /**
     * Events are emitted when the type changes, or when isConnected changes while on wifi.
     */
    private void switchToWifi(boolean isConnected) {
        // Example: on wifi with wifiConnected true, a call with false passes this check and emits
        // a disconnected wifi event. A repeat call with false then returns here.
        if (currentNetworkType == ConnectivityManager.TYPE_WIFI && wifiConnected == isConnected) {
            return;
        }
        currentNetworkType = ConnectivityManager.TYPE_WIFI;
        wifiConnected = isConnected;
        AppLog.verbose("切换到 WIFI " + (isConnected ? "网络可用" : "网络不可用"));
        mainHandler.post(() -> EventBus.getDefault().post(new NetworkEvent(isConnected, NetworkEvent.NetworkType.WIFI)));
    }

    private void switchToMobile(boolean isConnected) {
        // Unlike wifi, only the type is compared, so a change in availability while staying on
        // mobile emits nothing.
        if (currentNetworkType == ConnectivityManager.TYPE_MOBILE) {
            return;
        }
        currentNetworkType = ConnectivityManager.TYPE_MOBILE;
        AppLog.verbose("切换到 移动网络 " + (isConnected ? "网络可用" : "网络不可用"));
        mainHandler.post(() -> EventBus.getDefault().post(new NetworkEvent(isConnected, NetworkEvent.NetworkType.GPRS)));
    }

    private void switchToDefault(boolean isConnected) {
        if (currentNetworkType == -1) {
            return;
        }
        currentNetworkType = -1;
        AppLog.verbose("切换到 default " + (isConnected ? "网络可用" : "网络不可用"));
        // A null type in the event means neither wifi nor mobile.
        mainHandler.post(() -> EventBus.getDefault().post(new NetworkEvent(isConnected, null)));
    }

    /**
     * Mirrors start: the callback on Lollipop and later, the receiver below it. Only the receiver
     * field is cleared.
     */
    public void unregister(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } else {
            if (changeReceiver != null) {
                context.unregisterReceiver(changeReceiver);
                changeReceiver = null;
            }
        }
    }

    /**
     * @return 是否注册成功
     */
    public boolean start(Activity activity) {
        // Created before registration, because callbacks can arrive as soon as registration
        // completes and post through it.
        mainHandler = new Handler(activity.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The application context is passed, so the registration does not hold onto the
                // activity.
                registerNetworkCallback(activity.getApplicationContext());
                return true;
            } catch (Exception e) {
                // Cleared so a later start does not try to unregister a callback that was never
                // registered.
                networkCallback = null;
                ThrowableExtension.printStackTrace(e);
                // A failure other than SecurityException, when the write-settings app op is
                // already granted, is sent as an analytics event with device fields and shown as a
                // toast. Any other failure asks the user to open the write-settings screen for
                // this package.
                if (!(e instanceof SecurityException)
                        && PermissionUtils.checkAppOp(activity, "android:write_settings") == PackageManager.PERMISSION_GRANTED) {
                    HashMap<String, String> deviceInfo = new HashMap<>();
                    deviceInfo.put("BOARD", Build.BOARD);
                    deviceInfo.put("MANUFACTURER", Build.MANUFACTURER);
                    deviceInfo.put("MODEL", Build.MODEL);
                    deviceInfo.put("DEVICE", Build.DEVICE);
                    deviceInfo.put("SDK_INT", Build.VERSION.SDK_INT + "");
                    MobclickAgent.onEvent(activity, "NetStatusManager", deviceInfo);
                    AppUtils.showToastWithDuration(activity, "网络监听模块注册失败，请检查您的设备状态", Toast.LENGTH_LONG);
                } else {
                    // The dialog cannot be dismissed by back or outside taps, and its only button
                    // opens the settings screen in a new task.
                    new AlertDialog.Builder(activity)
                            .setMessage("请允许获取修改系统设置权限，用于获取签到时网络状态")
                            .setPositiveButton("去设置", (dialog, which) -> {
                                Intent mIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                                mIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(mIntent);
                            })
                            .setCancelable(false)
                            .show();
                }
                // Both failure branches return false, and no receiver is registered as a fallback.
                return false;
            }
        } else {
            registerChangeReceiver(activity.getApplicationContext());
            return true;
        }
    }

    /**
     * The type comes from the tracked state, while availability is read now, so the two can
     * disagree between updates. Before any update, -2 gives a null type.
     */
    public NetworkEvent getNetworkStatus() {
        if (currentNetworkType == ConnectivityManager.TYPE_WIFI) {
            return new NetworkEvent(NetworkUtils.isNetworkAvailable(AppUtils.appContext), NetworkEvent.NetworkType.WIFI);
        } else if (currentNetworkType == ConnectivityManager.TYPE_MOBILE) {
            return new NetworkEvent(NetworkUtils.isNetworkAvailable(AppUtils.appContext), NetworkEvent.NetworkType.GPRS);
        } else {
            return new NetworkEvent(NetworkUtils.isNetworkAvailable(AppUtils.appContext), null);
        }
    }
}
