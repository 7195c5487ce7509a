/*
 * Shared application state, the Gson instance and the Context set by RxUtil.init, plus network and
 * package-info helpers that read that Context. checkNetEx is the common handler for failed
 * requests: it shows a connectivity toast and logs the error through DebugUtil.
 */
package com.evroren.rxutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.HttpException;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

    /**
     * Dates are read and written in the form "2020-01-31 13:45:00", that is year-month-day, then
     * 24-hour time.
     */
    public static Gson _gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public static Context _context;

    public static void checkNetEx(Throwable e) {
        // The toast appears for every throwable passed in, not only for network failures.
        UIUtil.shortToast("手机网络不给力，请检查网络连接");
        DebugUtil.e(e);
        if (e instanceof HttpException) {
            // Retrofit's HttpException means a response with a non-success status arrived, so its
            // message is logged as well.
            DebugUtil.e("返回值 [RF2]: 连接异常 _" + e.getMessage());
        }
    }

    public static String getAppVersionName() throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException to the caller instead of returning a default.
        return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
    }

    public static String getIpByHost(String str) {
        InetAddress address;
        String ip = null;
        try {
            // Resolves the name through the system resolver and may block while it does; an
            // unknown host leaves ip null.
            address = InetAddress.getByName(str);
            ip = address.getHostAddress();
        } catch (UnknownHostException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ip;
    }

    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
    }

    public static boolean isNetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as unavailable.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean pingHost(String ipAddress) {
        Runtime runtime = Runtime.getRuntime();
        boolean status = true;
        Process proc = null;
        try {
            // Sends one ping packet with a deadline passed as -w; the result depends on the exit
            // code of the system ping command.
            proc = runtime.exec("ping -c 1 -w 100 " + ipAddress);
            // Exit code 0 means a reply arrived, and any exception counts as unreachable.
            status = proc.waitFor() == 0;
        } catch (Exception e) {
            status = false;
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (proc != null) {
                // Destroyed in every outcome so that no ping process is left running.
                proc.destroy();
            }
        }
        return status;
    }
}
