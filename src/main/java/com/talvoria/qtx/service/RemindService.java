package com.talvoria.qtx.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.Vibrator;

/**
 * Rings the alarm tone and/or vibrates until stopRemind.
 */
public class RemindService extends Service {
    private Ringtone ringtone;
    private Vibrator vibrator;

    public static void startRemind(Context context, boolean sound, boolean vibrate) {
        context.startService(new Intent(context, RemindService.class).putExtra("sound", sound).putExtra("vibrate", vibrate));
    }

    public static void stopRemind(Context context) {
        context.stopService(new Intent(context, RemindService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stop();
        if (intent != null && intent.getBooleanExtra("sound", false)) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (intent != null && intent.getBooleanExtra("vibrate", false)) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{0, 800, 600}, 0);
        }
        return START_NOT_STICKY;
    }

    private void stop() {
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
