package com.talvoria.qtx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talvoria.qtx.activity.start.AppStartActivity;
import com.talvoria.qtx.custom.config.IntentConstants;

/**
 * Target of a tapped notification (NotificationHelper.createServiceIntent): stores what it points
 * at in IntentConstants and starts the app, whose login route (LoginActivity.enterApp) opens it.
 */
public class StartActivityService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("isFromIntent", false)) {
            IntentConstants.pendingIntent = intent;
            IntentConstants.isHandled = true;
            IntentConstants.noValue = intent.getIntExtra(IntentConstants.intentTypeKey, -1);
            String val = intent.getStringExtra("val");
            String openId = intent.getStringExtra(IntentConstants.openIdKey);
            IntentConstants.pendingTitle = val == null ? "" : val;
            IntentConstants.pendingContent = openId == null ? "" : openId;
            startActivity(new Intent(this, AppStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
