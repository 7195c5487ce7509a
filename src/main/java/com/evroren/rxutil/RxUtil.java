package com.evroren.rxutil;

import android.content.Context;

import com.evroren.rxutil.net.RFUtil;

public class RxUtil {

    /**
     * Must run before the other utilities, since they read Util._context and
     * DebugUtil.DEBUG_MODEL.
     */
    public static void init(Context context, String host, boolean isDebug) {
        Util._context = context;
        RFUtil.getInstance().init(host, isDebug);
        DebugUtil.DEBUG_MODEL = isDebug;
    }
}
