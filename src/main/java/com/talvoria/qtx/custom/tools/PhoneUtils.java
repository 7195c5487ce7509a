/*
 * Wraps a TelephonyManager fetched once in the constructor and reads the SIM's line-1 phone number
 * from it.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    private TelephonyManager telephonyManager;

    public PhoneUtils(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取手机号码，只有在SIM卡里存在手机号码才有返回值，否则返回null
     */
    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }



}
