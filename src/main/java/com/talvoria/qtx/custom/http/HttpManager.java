/*
 * Keeps three shared RequestService instances in static fields and switches the server root they
 * talk to. initNetWork builds the services lazily. The getters log, rather than throw, when a
 * service is missing. startExperience, startNormal, fixErrorHost and restoreHost each choose a
 * value for UrlConfig.rootUrl and record mode or host under the "system_config" prefs, then call
 * updateBaseUrls. updateBaseUrls derives the endpoint URLs from that root and rebuilds the
 * services, so requests made after the switch use the new host. RequestService is the contract the
 * requesters implement, plus default methods that route alternative call names onto post2 or
 * upload.
 */
package com.talvoria.qtx.custom.http;

import android.app.Activity;
import android.content.Context;

import com.evroren.rxutil.net.RFUtil;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.update.UpdateChecker;

import java.io.File;
import java.util.Map;

public class HttpManager {
    /**
     * Written by every initNetWork call and read by doUpload's network check and by the
     * RequestService defaults that take no Context, so it is null until initNetWork has run.
     */
    public static Context appContext;
    private static RequestService primaryService;
    private static RequestService okHttpService;
    private static RequestService mirrorService;
    private static String tag = "c";

    /**
     * Creates only the services that are still null, so repeated calls keep the existing
     * instances. updateBaseUrls clears two of them first to force fresh ones.
     */
    public static void initNetWork(Context context) {
        appContext = context;
        if (primaryService == null) {
            primaryService = new OkHttpRequester2(context);
        }
        if (okHttpService == null) {
            okHttpService = new OkHttpRequester(context);
        }
        if (mirrorService == null) {
            mirrorService = new MirrorOkHttpRequester(context);
        }
    }

    /**
     * Before initNetWork this logs an error and returns null, so callers must handle null or
     * initialise first.
     */
    public static RequestService getPrimaryService() {
        if (primaryService == null) {
            AppLog.error(tag, "please call initNetWork before use this method.");
        }
        return primaryService;
    }

    public static RequestService getInstance() {
        return getPrimaryService();
    }

    public static RequestService getOkHttpService() {
        if (okHttpService == null) {
            AppLog.error(tag, "please call initNetWork before use this method.");
        }
        return okHttpService;
    }

    public static RequestService getMirrorService() {
        if (mirrorService == null) {
            AppLog.error(tag, "please call initNetWork before use this method.");
        }
        return mirrorService;
    }

    /**
     * Experience mode turns logging on, persists config_isexperience=true and points rootUrl at
     * productionRoot before rebuilding. Unlike startNormal it runs no update check;
     * startExperienceWithCallback adds one.
     */
    public static void startExperience(Activity activity) {
        UrlConfig.logEnabled = true;
        Prefs prefs = new Prefs(activity, "system_config");
        prefs.putBoolean("config_isexperience", true);
        UrlConfig.rootUrl = UrlConfig.productionRoot;
        updateBaseUrls(activity);
    }

    public static void startExperienceWithCallback(Activity activity, UpdateChecker.UpdateListener listener) {
        startExperience(activity);

        UpdateChecker checker = new UpdateChecker(activity);
        checker.checkUpdate(listener, true);
    }

    /**
     * The root comes from releaseRoot or debugRoot, chosen by useRelease, so fixErrorHost, which
     * overwrites that field first, decides the host used here. After rebuilding, an update check
     * is started with the given listener.
     */
    public static void startNormal(Context context, UpdateChecker.UpdateListener listener) {
        UrlConfig.logEnabled = false;
        Prefs prefs = new Prefs(context, "system_config");
        prefs.putBoolean("config_isexperience", false);
        UrlConfig.rootUrl = UrlConfig.useRelease ? UrlConfig.releaseRoot : UrlConfig.debugRoot;
        updateBaseUrls(context);

        UpdateChecker checker = new UpdateChecker(context);
        checker.checkUpdate(listener, true);
    }

    /**
     * The derived URLs and RFUtil are set from rootUrl before the services are rebuilt. Example:
     * rootUrl "R/" gives appUrl "R/app/", app1Url "R/app1/" and baseUrl "R/base/". Only
     * primaryService and okHttpService are cleared, so mirrorService keeps the instance it was
     * first built with.
     */
    public static void updateBaseUrls(Context context) {
        UrlConfig.appUrl = UrlConfig.rootUrl + "app/";
        UrlConfig.app1Url = UrlConfig.rootUrl + "app1/";
        UrlConfig.baseUrl = UrlConfig.rootUrl + "base/";
        RFUtil.getInstance().init(UrlConfig.rootUrl, UrlConfig.debugEnabled);
        primaryService = null;
        okHttpService = null;
        initNetWork(context);
    }

    /**
     * newHost is backupHost2 when rootUrl equals backupHost1, otherwise backupHost1. It replaces
     * the current environment's root field and is saved as config_last_host, so restoreHost reuses
     * it on a later start. startNormal then applies it immediately.
     */
    public static void fixErrorHost(Context context, UpdateChecker.UpdateListener listener) {
        AppLog.info("start fix error Host");
        String backupHost1 = UrlConfig.useRelease ? "https://www.release-server.example:6448/tt/" : "https://www.test-server.example:6445/tt/";
        String backupHost2 = UrlConfig.useRelease ? "https://www.release-server.example:6448/tt/" : "https://www.test-server.example:6445/tt/";
        String newHost = UrlConfig.rootUrl.equals(backupHost1) ? backupHost2 : backupHost1;
        if (UrlConfig.useRelease) {
            UrlConfig.releaseRoot = newHost;
        } else {
            UrlConfig.debugRoot = newHost;
        }
        Prefs prefs = new Prefs(context, "system_config");
        prefs.putString("config_last_host", newHost);
        startNormal(context, listener);
    }

    /**
     * Restores the last used host from the config file.
     * When the release environment has changed since the last run,
     * the stored host is reset to the environment's default one.
     */
    public static void restoreHost(Context context) {
        Prefs prefs = new Prefs(context, "system_config");
        boolean lastReleaseConfig = prefs.getBoolean("config_last_isrelease", false);

        String defaultHost = UrlConfig.useRelease ? "https://www.release-server.example:6448/tt/" : "https://www.test-server.example:6445/tt/";

        // Override the last host when the environment switched.
        if (lastReleaseConfig != UrlConfig.useRelease) {
            prefs.putString("config_last_host", defaultHost);
        }
        // Stored after the comparison so the next run compares against this run's environment.
        prefs.putBoolean("config_last_isrelease", UrlConfig.useRelease);

        // Example: the last run was release and this one is debug, so config_last_host was just
        // reset and fixedHost is the debug default. If the environment is unchanged, a host saved
        // earlier by fixErrorHost is kept.
        String fixedHost = prefs.getString("config_last_host", defaultHost);
        if (UrlConfig.useRelease) {
            UrlConfig.releaseRoot = fixedHost;
        } else {
            UrlConfig.debugRoot = fixedHost;
        }
        // rootUrl is set directly instead of through startNormal, so no update check runs and
        // logEnabled keeps its value.
        UrlConfig.rootUrl = fixedHost;
        updateBaseUrls(context);
    }


    /**
     * In OkHttpRequester, get, post2, upload and download deliver results on the given Context's
     * main looper, while doGet and doPost call back on OkHttp's worker thread.
     */
    public interface RequestService {

        void get(Context context, String url, Map<String, String> params, ResultCallback callback);

        void doGet(String url, Map<String, String> params, ResultCallback callback);

        void download(Context context, String url, File file, DownloadCallback callback);

        void upload(Context context, String url, Map<String, Object> params, ResultCallback callback);

        void post2(Context context, String url, Map<String, String> params, ResultCallback callback);

        void doPost(String url, Map<String, String> params, ResultCallback callback);

        /**
         * The other names callers use: each form posts through post2 (upload for files), with
         * the result on the main thread; without a Context the application's is used.
         */
        default void request(Context context, String url, Map params, ResultCallback callback) {
            post2(context, url, params, callback);
        }

        default void request(String url, Map params, ResultCallback callback) {
            post2(appContext, url, params, callback);
        }

        /**
         * tag is used as the Context only when it is one. Any other object, including null, falls
         * back to appContext.
         */
        default void post(Object tag, String url, Map params, ResultCallback callback) {
            post2(tag instanceof Context ? (Context) tag : appContext, url, params, callback);
        }

        default void sendRequest(Context context, String url, Map params, ResultCallback callback) {
            post2(context, url, params, callback);
        }

        default void submitRequest(Context context, String url, Map params, ResultCallback callback) {
            post2(context, url, params, callback);
        }

        default void requestPage(Context context, String url, Map params, ResultCallback callback) {
            post2(context, url, params, callback);
        }

        default void requestWithContext(Context context, String url, Map params, ResultCallback callback) {
            post2(context, url, params, callback);
        }

        default void uploadFile(Context context, String url, Map params, ResultCallback callback) {
            upload(context, url, params, callback);
        }

        default void postMultipart(Context context, String url, Map params, ResultCallback callback) {
            upload(context, url, params, callback);
        }
    }
}
