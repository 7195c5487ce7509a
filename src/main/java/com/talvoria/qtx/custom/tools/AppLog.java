/*
 * Sends messages to android.util.Log at info, error, verbose and debug levels, and prints to
 * standard output, but only while debugEnabled is true. A Context gives its class's simple name as
 * the tag, a bare message gets one from callerLocation, and an explicit tag is used as given; all
 * of these reach the two-argument method of the level. A null tag or message is not logged; an
 * error line under the tag "Debug" is written instead.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvoria.qtx.custom.config.UrlConfig;

/**
 * 日志
 */
public class AppLog {
    public static String TAG = "TLog";
    /**
     * Copied from UrlConfig once, when this class is initialized; a later change to
     * UrlConfig.debugEnabled is not seen unless this field is assigned too.
     */
    public static boolean debugEnabled = UrlConfig.debugEnabled;

    public static String callerLocation() {
        // Frame 0 is this method and frame 1 the one-argument logging overload, so frame 2 is the
        // code that called that overload; any other depth of wrappers names the wrong frame.
        StackTraceElement ste = new Throwable().getStackTrace()[2];
        String fullName = ste.getClassName();
        String className = fullName.substring(fullName.lastIndexOf(".") + 1);
        String location = String.format("%s.%s(L:%d)", className, ste.getMethodName(), ste.getLineNumber());
        if (TextUtils.isEmpty(TAG))
            return location;
        else
            return TAG + ":" + location;
    }

    public static void info(Context context, String str) {
        info(context.getClass().getSimpleName(), str);
    }

    public static void info(String str) {
        info(callerLocation(), str);
    }

    public static void info(String tag, String str) {
        if (debugEnabled) {
            if (tag == null || str == null) {
                Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
                return;
            }
            Log.i(tag, str);
        }
    }

    public static void error(String TAG, String msg, Throwable throwable) {
        if (debugEnabled) {
            if (TAG == null || msg == null) {
                Log.e("Debug", "TAG:" + TAG + ",Debug数据==null");
                return;
            }
            Log.e(TAG, msg, throwable);
        }
    }

    public static void error(Context context, String str) {
        error(context.getClass().getSimpleName(), str);
    }

    public static void error(String str) {
        error(callerLocation(), str);
    }

    public static void error(String TAG, String msg) {
        if (debugEnabled) {
            if (TAG == null || msg == null) {
                Log.e("Debug", "TAG:" + TAG + ",Debug数据==null");
                return;
            }
            Log.e(TAG, msg);
        }
    }

    public static void verbose(Context context, String msg) {
        verbose(context.getClass().getSimpleName(), msg);
    }

    public static void verbose(String msg) {
        verbose(callerLocation(), msg);
    }

    public static void verbose(String TAG, String msg) {
        if (debugEnabled) {
            if (TAG == null || msg == null) {
                Log.e("Debug", "TAG:" + TAG + ",Debug数据==null");
                return;
            }
            Log.v(TAG, msg);
        }
    }

    public static void debug(String str) {
        debug(callerLocation(), str);
    }

    public static void debug(String TAG, String msg) {
        if (debugEnabled) {
            if (TAG == null || msg == null) {
                Log.e("Debug", "TAG:" + TAG + ",Debug数据==null");
                return;
            }
            Log.d(TAG, msg);
        }
    }

    public static void printLine(String msg) {
        if (debugEnabled) {
            if (msg == null) {
                Log.e("Debug", "printlnString数据==null");
                return;
            }
            System.out.println(msg);
        }
    }
}
