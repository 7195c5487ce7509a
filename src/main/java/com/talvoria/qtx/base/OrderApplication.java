/*
 * The Application subclass: onCreate sets up app-wide services and onTerminate releases network
 * and activity tracking. It exposes itself through a static instance and a static LayoutInflater,
 * both set in onCreate, so reads before then get null. It also offers a debounced post of
 * FreshMainNumberEvent and a check for whether this package belongs to a foreground process.
 */
package com.talvoria.qtx.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.LayoutInflater;

import com.baidu.mapapi.SDKInitializer;
import com.evroren.rxutil.RxUtil;
import com.evroren.rxutil.app.BaseApplication;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.rhino.JsRuntimeReplFactoryBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.helper.app.config.DebugFlags;
import com.orm.SugarContext;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.misc.AlarmController;
import com.talvoria.qtx.custom.misc.LocationHelper;
import com.talvoria.qtx.custom.tools.ActivityTracker;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.NotificationHelper;
import com.talvoria.qtx.event.FreshMainNumberEvent;
import com.talvoria.qtx.model.track.TraceInstance;
import com.talvoria.qtx.model.user.MemberInfo;
import com.talvoria.qtx.receiver.NetStatusManager;
import com.umeng.commonsdk.UMConfigure;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderApplication extends BaseApplication {

    public Handler handler = new Handler();

    /**
     * Matches this package name against each foreground process's pkgList, not against process
     * names; returns false when no foreground process lists it.
     */
    public static boolean isMainProcess(Context context) {
        // 判断前台进程中是否有本应用
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String procName : info.pkgList) {
                    if (procName.equals(mainProcessName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static OrderApplication instance;

    public static OrderApplication getInstance() {
        return instance;
    }

    /**
     * Fills the AppEnvironment singleton through setMobileNo, setUserName and setUserEmail. A
     * NameNotFoundException leaves the version value unset and only prints the trace.
     */
    private void initAppSettings() {
        appSettings = AppEnvironment.getInstance();
        try {
            appSettings.setMobileNo(AppUtils.getVersionName(this.getApplicationContext()));
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }

        appSettings.setUserName(AppUtils.getMacAddress2(this.getApplicationContext()));
        appSettings.setUserEmail(AppUtils.getDeviceId2(this.getApplicationContext()));
    }

    private void initHook() {
    }

    /**
     * Debounces: each call cancels everything pending on handler and schedules a new post 300 ms
     * later. For example, calls at 0, 100 and 250 ms give a single event at about 550 ms. The null
     * argument also removes any other callbacks posted to this handler.
     */
    public void postFreshMainNumberEvent() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Here this is the anonymous Runnable, so the logged hash belongs to that class.
                AppLog.info("send event FreshMainNumberEvent " + this.getClass().hashCode());
                EventBus.getDefault().post(new FreshMainNumberEvent());
            }
        }, 300);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can be loaded by the time
        // onCreate executes.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance and the instance passed to HttpManager.restoreHost below
        // are already non-null.
        instance = this;
        SugarContext.init(this);
        DebugFlags.setLogEnabled(false);
        DebugFlags.setDebugEnabled(false);

        RxUtil.init(this, UrlConfig.rootUrl, UrlConfig.debugEnabled);

        // The Sugar query depends on SugarContext.init above, runs off the main thread, and its
        // result is discarded.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                MemberInfo.find(MemberInfo.class, "ID = 4");
            }
        };
        thread.start();

        AlarmController.getInstance().init(this.getApplicationContext());

        HttpManager.restoreHost(instance);

        AppUtils.appContext = getApplicationContext();
        AppEnvironment.initCacheDir(this.getApplicationContext(), this.getPackageName());
        //初始化百度地图
        SDKInitializer.initialize(this.getApplicationContext());
        SDKInitializer.setHttpsEnable(false);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 初始化异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installed at this point, so a failure in the earlier steps of onCreate is not handled by
        // CrashHandler.
        crashHandler.init(getApplicationContext()); //注册crashHandler

        // Debug builds enable Stetho with a JavaScript console that exposes a variable foo; other
        // builds initialise UMConfigure instead.
        if (UrlConfig.debugEnabled) {
            Stetho.initialize(Stetho.newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                    .enableWebKitInspector(() -> {
                        return new Stetho.DefaultInspectorModulesBuilder(OrderApplication.this)
                                .runtimeRepl(new JsRuntimeReplFactoryBuilder(OrderApplication.this)
                                        .addVariable("foo", "bar")
                                        .build())
                                .finish();
                    })
                    .build());
        } else {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        initHook();
        initAppSettings();
        ImageUtils.initImageLoader(this);

        LocationHelper.getInstance().init(this.getApplicationContext());
        TraceInstance.init(this.getApplicationContext());
        ActivityTracker.getInstance().register(this);
        // TraceInstance.init must come before getInstance().initClient().
        TraceInstance.getInstance().initClient();
        NotificationHelper.createNotificationChannels(this.getApplicationContext());
    }

    private AppEnvironment appSettings;
    public static LayoutInflater layoutInflater;

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        NetStatusManager.getInstance().unregister(getApplicationContext());
        ActivityTracker.getInstance().unregister(this);
        super.onTerminate();
    }
}
