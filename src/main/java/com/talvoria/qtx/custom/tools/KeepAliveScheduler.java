package com.talvoria.qtx.custom.tools;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvoria.qtx.service.AliveServices;
import com.talvoria.qtx.service.KeepLiveJobService;

/**
 * Keeps the background work going after login: AliveServices runs at each wake and has
 * AlarmReceiver arm the next one wakeInterval later; a periodic job restarts the chain if the
 * process was killed.
 */
public class KeepAliveScheduler {
    /**
     * Time between wakes, in ms; a trace window is started when it opens within a minute.
     */
    public static long wakeInterval = 60 * 1000;

    public static void schedule(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(1, new ComponentName(context, KeepLiveJobService.class))
                    .setPeriodic(15 * wakeInterval).build());
        }
        startKeepAliveService(context);
    }

    public static void startKeepAliveService(Context context) {
        context.startService(new Intent(context, AliveServices.class));
    }
}
