/*
 * Wraps the private "system_config" preferences file, which stores the password type code and the
 * saved lock pattern hash. It also creates a fingerprint instance when built with a Context.
 */
package com.evroren.lock;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPrefs {

    public static String prefsFileName = "system_config";
    public static String pwdTypeKey = "pwdtype";
    public static String lockPswKey = "lockPsw";
    private SharedPreferences prefs;
    private Context context;
    private com.wei.android.lib.fingerprintidentify.FingerprintIdentify fingerprintIdentify;

    /**
     * A callback that does nothing with a completed pattern.
     */
    Lock9View.CallBack emptyCallback = new Lock9View.CallBack() {
        @Override
        public void onPatternComplete(String pattern) {

        }
    };

    public LockPrefs(Context context) {
        this.context = context;
        initPrefs();
    }

    public void initPrefs() {
        fingerprintIdentify = new com.wei.android.lib.fingerprintidentify.FingerprintIdentify(context);
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public int getPwdType() {
        // Returns 30576 when no type has been stored.
        return prefs.getInt(pwdTypeKey, 30576);
    }

    public String getLockPsw() {
        // Returns null when no pattern has been saved; NineLockActivity treats null as having no
        // hash to compare against.
        return prefs.getString(lockPswKey, null);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
