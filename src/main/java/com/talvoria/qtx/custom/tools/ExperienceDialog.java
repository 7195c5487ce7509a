/*
 * Shows a prompt offering to switch from the trial to the full version, but only when
 * UrlConfig.logEnabled is true and no forced update is pending. Choosing the full version opens
 * RegistAndRestActivity with the phone saved under "config_experience_phone" in the
 * "system_config" preferences, then calls onUse; cancelling calls onCancel. The callback may be
 * null, and the one-argument overload passes null.
 */
package com.talvoria.qtx.custom.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvoria.qtx.activity.user.RegistAndRestActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.Prefs;

public class ExperienceDialog {

    public static void showExperienceDialog(Context context) {
        showExperienceDialog(context,null);

    }

    public static void showExperienceDialog(final Context context, final ExperienceCallback callback) {
        // When the prompt is skipped, forceUpdate is cleared, so a later call can show it if
        // logging is enabled.
        if (!UrlConfig.logEnabled || UrlConfig.forceUpdate) {
            UrlConfig.forceUpdate = false;
        } else {
            Prefs prefs = new Prefs(context, "system_config");
            // Falls back to an empty string when no phone is saved.
            final String phone = prefs.getString("config_experience_phone", "");
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage("欢迎使用淘客滔滔体验版！\n我们预置了部分功能方便您快速了解我们的产品。您可以点击“使用正式版“，获取更多功能。");
            builder1.setPositiveButton("使用正式版", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = RegistAndRestActivity.newIntent(context,phone);
                    context.startActivity(intent);
                    if(callback!=null){
                        callback.onUse();
                    }
                }
            });
            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if(callback!=null){
                        callback.onCancel();
                    }
                }
            });
            builder1.show();
        }


    }
    public interface ExperienceCallback{
        void  onUse();

        void onCancel();
    }
}
