/*
 * Writes messages to logcat and appends them, with a timestamp, to one text file per day on
 * external storage. Each level method checks logcatLevel first, then rejects null tag or message,
 * and only then checks fileLogLevel. File logging therefore happens only when logcat logging also
 * passes. The caller variants build their tag from the stack frame that called them.
 */
package com.talvoria.qtx.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义日志类
 */
public class LogUtil {
    // 日志的TAG
    public static String tag = "TLog";
    // 日志输出到文件的等级(6:将所有日志全部记录到文件)
    public static int fileLogLevel = 6;
    // 输出到logcat的等级(6:将所有日志全部输出到logcat)
    public static int logcatLevel = 6;

    /**
     * SimpleDateFormat is not thread-safe, so both formats are used only through the synchronized
     * formatNow.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private static SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
    /**
     * Resolved once when the class loads, and shared by every write.
     */
    private static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alive/";


    /**
     * 运行时调用者的信息
     *
     * @return tag:获取到的运行时调用者的信息(如： MainActivity.onResume(L:66))
     */
    public static String callerLocation() {

        StackTraceElement[] traces = new Throwable().getStackTrace();
        StackTraceElement stack = traces[2];
        String className = stack.getClassName();
        String tag = String.format("%s.%s(L:%d)",
                className.substring(className.lastIndexOf(".") + 1),
                stack.getMethodName(), stack.getLineNumber());
        if (TextUtils.isEmpty(LogUtil.tag)) {
            return tag;
        }
        return LogUtil.tag + ":" + tag;
    }

    /**
     * 以 Context 的类名作为 tag 打印 verbose 日志
     *
     * @param context
     * @param msg
     */
    public static void verboseForContext(Context context, String msg) {
        verbose(context.getClass().getSimpleName(), msg);
    }

    /**
     * 将日志写入到文件
     *
     * @param log
     */
    public static void writeToFile(String log) {
        // 获取日志文件路径
        File dir = new File(logDir);
        // The name follows fileDateFormat, so entries roll into a new file each calendar day.
        File file = new File(logDir, "log_" + formatNow(fileDateFormat)
                + ".txt");
        try {
            // 判断当前文件夹是否存在，如果不存在那么新建文件夹
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 判断当前文件是否存在，如果不存在那么新建文件
            if (!file.exists()) {
                file.createNewFile();
            }
            // 将日志写入文件
            try (FileWriter fw = new FileWriter(file, true)) {
                fw.write(log + "\n");
                fw.flush();
            }
        } catch (IOException e) {
            // IO failures are only printed, so a logging call never throws to its caller.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 打印error日志
     *
     * @param tag tag
     * @param msg 日志信息
     */
    public static void error(String tag, String msg) {
        // Level 1 is the lowest threshold. With the defaults of 6, both error and verbose reach
        // logcat and the file.
        if (logcatLevel >= 1) {
            if (isNullArgument(tag, msg)) return;
            Log.e(tag, msg);

            // With logcatLevel 3 and fileLogLevel 6, error is written to both, but verbose writes
            // to neither because the outer check fails.
            if (fileLogLevel >= 1) {
                writeToFile(formatNow(timestampFormat) + " E/" + tag
                        + " : " + msg);
            }
        }
    }

    /**
     * 以方法调用者信息作为 tag 打印error日志
     *
     * @param msg 日志msg
     */
    public static void errorCaller(String msg) {
        error(callerLocation(), msg);
    }

    /**
     * 打印详细的log信息（有日志文件时记录到日志文件）
     *
     * @param tag tag
     * @param msg 日志msg
     */
    public static void verbose(String tag, String msg) {
        if (logcatLevel >= 5) {
            if (isNullArgument(tag, msg)) return;
            Log.v(tag, msg);

            if (fileLogLevel >= 5) {
                writeToFile(formatNow(timestampFormat) + " V/" + tag
                        + " : " + msg);
            }
        }
    }

    /**
     * 以方法调用者信息作为 tag 打印verbose日志
     *
     * @param msg 日志msg
     */
    public static void verboseCallerTrace(String msg) {
        verbose(callerLocation(), msg);
    }


    /**
     * 判断数据是否为null
     *
     * @param tag tag
     * @param msg msg
     */
    private static boolean isNullArgument(String tag, String msg) {
        if (tag == null || msg == null) {
            Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
            return true;
        }
        return false;
    }

    /**
     * Synchronized because the formats are shared static SimpleDateFormat instances.
     */
    private static synchronized String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

}
