/*
 * Runs each scheduled job by handing its JobParameters to a main-thread handler. The handler
 * starts the keep-alive service on an AsyncTask thread and reports the job finished once that task
 * completes. onStartJob returns true, so the job stays open until jobFinished. onStopJob returns
 * false, so a stopped job is not rescheduled.
 */
package com.talvoria.qtx.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.KeepAliveScheduler;

public class KeepLiveJobService extends JobService {
    public static int jobCount = 0;

    /**
     * With no looper given, the handler binds to the creating thread, which for a service is the
     * main thread.
     */
    private Handler jobHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final JobParameters jobParameters = (JobParameters) msg.obj;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        AppLog.verbose("KeepLiveJobService call alarm");
                        KeepAliveScheduler.startKeepAliveService(getApplicationContext());
                    } catch (Exception ex) {
                        // A failure is only logged, and the job is still finished in
                        // onPostExecute.
                        Log.e("KeepLiveJobService", "startKeepAliveService failed", ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // false means the job is not rescheduled as a failure.
                    jobFinished(jobParameters, false);
                }
            }.execute();
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. It applies only
        // when the service is started with startService.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AppLog.verbose("onStartJob");
        Message msg = Message.obtain();
        msg.obj = params;
        jobHandler.sendMessage(msg);
        // Returning true tells the scheduler the job is still running; the posted work calls
        // jobFinished when it is done.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        AppLog.verbose("onStopJob");
        return false;
    }
}
