package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvoria.qtx.activity.user.LoginActivity;

/**
 * The account signed in on another device (push "logout"): the user is told and the session here
 * ends on the login screen.
 */
public class LoginConflictNotifier {

    public static void notifyConflict(final Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AppUtils.showToast(context, "您的帐号已经在其他地方登录");
            LoginActivity.logout(context, true);
        });
    }
}
