package com.prironor.photopicker;

import android.content.Context;

import com.talvoria.qtx.custom.tools.AppUtils;

/**
 * The picker's access to the application context (the app's own context).
 */
public class PickerApplication {
    public static Context getContext() {
        return AppUtils.appContext;
    }
}
