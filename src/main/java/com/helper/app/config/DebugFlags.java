package com.helper.app.config;

/**
 * Log and debug switches called at start-up; nothing in the app reads them, so they only record
 * the value.
 */
public class DebugFlags {
    public static boolean logEnabled, debugEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
