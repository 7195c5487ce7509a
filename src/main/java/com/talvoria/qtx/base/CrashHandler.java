/*
 * A process-wide uncaught-exception handler, installed through init. On a crash it gathers the app
 * version and android.os.Build fields into a shared map. It writes these, together with every
 * throwable in the cause chain, to a timestamped text file under AppEnvironment.errorDir, then
 * ends the process. The singleton keeps the Context passed to init, which collectDeviceInfo needs,
 * so init must run first. The infos map is never cleared; repeated keys overwrite earlier values.
 */
package com.talvoria.qtx.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was default before init; it receives the throwable only when
     * handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context context;
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * Supplies the second-resolution part of the file name; the millisecond timestamp appended
     * after it keeps names distinct within the same second.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 保存错误信息到文件中
     *
     * @return 返回文件名称
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Each entry becomes one key=value line ahead of the traces; HashMap iteration leaves the
        // line order unspecified.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Prints each throwable down the cause chain in turn, so a cause appears nested in its
        // wrapper's trace and again on its own. The first iteration needs ex to be non-null, which
        // handleException ensures.
        do {
            ThrowableExtension.printStackTrace(ex, printWriter);
            ex = ex.getCause();
        } while (ex != null);
        printWriter.close();
        String result = writer.toString();
        Log.e("taotao_error->", result);
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + "-" + timestamp + ".txt";
            // Without mounted external storage, no file is written, but the computed name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(AppEnvironment.errorDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The path joins errorDir and the name with no separator added, so errorDir has to
                // end with one.
                try (FileOutputStream fos = new FileOutputStream(AppEnvironment.errorDir + fileName)) {
                    fos.write(sb.toString().getBytes());
                }
            }
            return fileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    public void init(Context context) {
        this.context = context;
        // The previous default is saved before this instance replaces it as the handler for every
        // thread.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(context);
        saveCrashInfoToFile(ex);
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // setAccessible allows non-public Build fields to be read. A field whose value is
                // null makes toString throw; the per-field catch logs it and the loop goes on to
                // the next field.
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any non-null throwable makes handleException return true, so this else branch runs. It
        // logs the error; in debug builds it shows a toast and sleeps 5000 ms so the toast can be
        // read. It then exits with status 1.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            AppLog.error("CrashHandler", "error : ", ex);
            if (UrlConfig.debugEnabled) {
                try {
                    AppUtils.showToast(context, "程序异常，5秒后退出");
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
            }
            System.exit(1);
        }
    }
}
