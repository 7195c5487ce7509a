/*
 * Sets up notification plumbing: PendingIntents that route a notification tap through
 * StartActivityService with its type, value and openId extras, and the app's notification channels
 * on Android 8.0 and newer.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.talvoria.qtx.custom.config.IntentConstants;
import com.talvoria.qtx.service.StartActivityService;

public class NotificationHelper {
    /**
     * Each call takes a fresh request code from IntentConstants.nextRequestCode, so PendingIntents
     * that differ only in extras are not merged; FLAG_UPDATE_CURRENT replaces extras only when
     * code and intent both match.
     */
    public static PendingIntent createServiceIntent(Context context, int ti, String val,String openId) {
        Intent intent = new Intent(context, StartActivityService.class);
        intent.putExtra("isFromIntent", true);
        intent.putExtra(IntentConstants.intentTypeKey, ti);
        intent.putExtra("val", val);
        intent.putExtra(IntentConstants.openIdKey, openId);
        return PendingIntent.getService(context, IntentConstants.nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void createNotificationChannels(Context context) {
        // Channels exist only from API 26; older versions need no setup.
        if (Build.VERSION.SDK_INT < 26) return;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "";
        String channelName = "";
        // The first channel uses default importance and private lock-screen visibility; the next
        // two use high importance and public visibility.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.GREEN);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Creating a channel whose id already exists does not reset settings the user has changed,
        // such as importance, so this can run on every start.
        mNotificationManager.createNotificationChannel(mChannel);

        channelId = "com.talvoria.qtx.activity.huanxin";
        channelName = "\u5373\u65f6\u901a\u4fe1\u6d88\u606f";
        importance = NotificationManager.IMPORTANCE_HIGH;
        mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.GRAY);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(mChannel);

        channelId = "com.talvoria.qtx.activity.default";
        channelName = "";
        importance = NotificationManager.IMPORTANCE_HIGH;
        mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.GRAY);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(mChannel);

    }

}
