/*
 * Tracks the app's activities and auto-locks the app after it has been away too long.
 * lifecycleCallbacks, installed by register, keep activityStack ordered with the most recently
 * created or resumed activity at index 0. Leaving the foreground is detected in two ways: a pause
 * schedules backgroundChecker 100 ms later, which records backgroundTime if the process is no
 * longer in the foreground, and a screen-off broadcast records it at once. On the next resume, the
 * elapsed time is compared with LockActivity's auto-lock time to decide whether to start
 * verification. getInstance builds the single instance lazily, and unregister tears it down.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.TransitionSet;
import android.view.Window;

import com.talvoria.qtx.activity.setting.LockActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.activity.user.RegistAndRestActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.misc.Prefs;

import java.util.LinkedList;
import java.util.List;

/**
 * 追踪Activity的状态
 */
public class ActivityTracker {
    /**
     * The Handler binds to the looper of the thread that constructs the tracker, so
     * backgroundChecker runs on that thread.
     */
    private Handler handler = new Handler();
    private LinkedList<Activity> activityStack = new LinkedList<>();
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(final Activity activity, Bundle bundle) {
            // New activities go to the front, so index 0 is always the newest.
            activityStack.add(0, activity);
            checkStack();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Cancels the check posted by the previous pause. Moving between two of the app's own
            // activities pauses one and resumes the next within 100 ms, so no background time is
            // recorded for it.
            handler.removeCallbacks(backgroundChecker);
            // Moves an activity that returns to the foreground back to index 0, so getTopActivity
            // reflects the activity just resumed.
            if (activityStack.indexOf(activity) != 0) {
                activityStack.remove(activity);
                activityStack.add(0, activity);
            }
            String lockPass = new Prefs(activity, "system_config").getString("config_loginpass", "");
            // Lock and login screens never trigger auto-lock. RegistAndRestActivity also skips it
            // when the stored config_loginpass value is empty.
            if (!(activity instanceof LockActivity || activity instanceof LoginActivity || (activity instanceof RegistAndRestActivity && TextUtils.isEmpty(lockPass)))) {

                long ms = LockActivity.getAutoLockTime(activity);
                // A backgroundTime of 0 means no background period was recorded. A disabled lock
                // or a non-positive auto-lock time also skips the check.
                if (0 != backgroundTime && LockActivity.isLockEnabled(activity) && ms > 0) {
                    // Example: with an auto-lock time of 60000 ms and backgroundTime set 90000 ms
                    // ago, 90000 > 60000, so verification starts. After only 30000 ms away it does
                    // not start.
                    if ((System.currentTimeMillis() - backgroundTime) > ms) {
                        //防止冗余LockActivity
                        if (!getTopActivity().getClass().getCanonicalName().equals(LockActivity.class.getCanonicalName())) {
                            LockActivity.startAutoVerify(activity);
                        }
                    }
                }
            }

            // Cleared on every resume, including on exempt screens, so one background period
            // triggers at most one lock check.
            backgroundTime = 0;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The 100 ms delay gives the next activity time to resume and cancel this check.
            handler.postDelayed(backgroundChecker, 100);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    };

    /**
     * Runs 100 ms after a pause and records the time only if this app's process is no longer in
     * the foreground.
     */
    Runnable backgroundChecker = () -> {
        if (!ActivityTracker.getInstance().isAppForeground(AppUtils.appContext)) {
            AppLog.verbose("后台了");
            backgroundTime = System.currentTimeMillis();
        }
    };
    /**
     * Millisecond timestamp of the last background or screen-off event, or 0 when none is pending;
     * read and reset in onActivityResumed.
     */
    long backgroundTime;
    private ScreenOffReceiver screenOffReceiver;

    /**
     * AppUtils.appContext must already be set. This applies here and to the activityManager field
     * initializer, which runs before this constructor body.
     */
    public ActivityTracker() {
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new ScreenOffReceiver();
        AppUtils.appContext.registerReceiver(screenOffReceiver, screenOffFilter);
    }

    private class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(intentAction)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
                // Screen-off is treated like backgrounding, so the next resume measures the time
                // since the screen went off.
                backgroundTime = System.currentTimeMillis();
                AppLog.verbose("锁屏了");
            } else if (Intent.ACTION_USER_PRESENT.equals(intentAction)) {
            }
        }
    }

    private ActivityManager activityManager = (ActivityManager) AppUtils.appContext.getSystemService(Context.ACTIVITY_SERVICE);

    private static ActivityTracker instance;

    /**
     * Creates the tracker on the first call. The constructor registers the screen-off receiver, so
     * that happens once per instance.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Sets 200 ms ChangeBounds shared-element enter and return transitions. requestFeature must
     * run before the activity's content is set, so this call belongs early in onCreate.
     */
    public static void applySharedTransition(BaseActivity activity) {
        if (ActivityTracker.supportsTransition()) {
            TransitionSet setIn = new TransitionSet();
            setIn.setDuration(200);
            setIn.addTransition(new ChangeBounds());

            TransitionSet setOut = new TransitionSet();
            setOut.setDuration(200);
            setOut.addTransition(new ChangeBounds());

            activity.getWindow().setSharedElementReturnTransition(setOut);
            activity.getWindow().setSharedElementEnterTransition(setIn);
            activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    /**
     * True from API 21, where window transitions exist, except on one device model excluded by
     * Build.MODEL.
     */
    public static boolean supportsTransition() {
        return Build.VERSION.SDK_INT >= 21 && !"Redmi Note 3".equals(Build.MODEL);
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Returns true only when a running process named exactly like the package has foreground
     * importance; a null process list counts as background. The context argument supplies only the
     * package name.
     */
    public boolean isAppForeground(Context context) {
        // Checks whether this app's process has foreground importance.
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && context.getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public LinkedList<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Clearing instance makes the next getInstance build a new tracker, which registers a fresh
     * receiver.
     */
    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        AppUtils.appContext.unregisterReceiver(screenOffReceiver);
        activityStack.clear();
        instance = null;
    }

    /**
     * Throws IndexOutOfBoundsException when the stack is empty, for example before any activity
     * has been created.
     */
    public Activity getTopActivity() {
        return activityStack.get(0);
    }

    /**
     * Calls finish on each tracked activity without removing it; entries leave the stack through
     * onActivityDestroyed. Any exception during the loop clears the stack instead.
     */
    public void finishAll() {
        //Stack must not be null or 0 size
        if (null == activityStack) {
            return;
        }
        if (0 == activityStack.size()) {
            return;
        }
        //出现异常时清空栈
        try {
            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            activityStack.clear();
        }
    }

    public void checkStack() {
        LinkedList<Activity> list = activityStack;
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
        }
    }

}
