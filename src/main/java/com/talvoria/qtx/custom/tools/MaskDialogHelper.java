/*
 * Shows a full-screen guide mask at most once per key, recording the key in the
 * "system_config_mask" preferences before showing the fragment. The return value is true when no
 * mask is needed (already shown, or envIndex is 2) and false when the activity is not alive or the
 * mask was just shown.
 */
package com.talvoria.qtx.custom.tools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.dialog.MaskFragment;

public class MaskDialogHelper {
    // Shows the guide mask only the first time for the given key
    public static boolean showMaskIfNeeded(FragmentActivity activity, int resId, String key, MaskFragment.DismissCallback callback) {
        if (UrlConfig.envIndex == 2) return true;

        if (!AppUtils.isActivityAlive(activity)) return false;
        Prefs prefs = new Prefs(activity, "system_config_mask");
        // The flag is stored before showing, so the mask does not reappear even if it is dismissed
        // at once or the app exits.
        if (prefs.getBoolean(key, false)) return true;
        prefs.putBoolean(key, true);
        FragmentManager fm = activity.getSupportFragmentManager();
        MaskFragment maskFragment = new MaskFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the layout resource to show from the "res" argument.
        bundle.putInt("res", resId);
        maskFragment.setArguments(bundle);
        maskFragment.show(fm,"mask");
        if (null != callback) maskFragment.setDismissCallback(callback);
        return false;
    }
}
