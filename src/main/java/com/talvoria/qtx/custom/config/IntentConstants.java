/*
 * Keeps shared values used with intents as mutable static fields: fixed request codes 20 to 28, a
 * counter that generates further request codes, keys, a pending intent with its title and content,
 * a handled flag and numbered action types 1 to 19.
 */
package com.talvoria.qtx.custom.config;

import android.content.Intent;

public class IntentConstants {
    public static int requestCodeBase = 100;


    public static int requestCode20 = 20;

    public static int requestCode21 = 21;

    public static int requestCode22 = 22;

    public static int requestCode23 = 23;

    public static int requestCode24 = 24;

    public static int requestCode25 = 25;

    public static int requestCode26 = 26;

    public static int requestCode27 = 27;

    public static int requestCode28 = 28;

    // 依次递增生成新的请求码
    public static int nextRequestCode() {
        // The counter is pre-incremented, so the first call returns 101 and the next one 102.
        // Generated codes therefore stay above the fixed codes 20 to 28, and the sequence restarts
        // when the process restarts.
        return ++requestCodeBase;
    }

    public static String intentTypeKey = "intenttype";
    public static Intent pendingIntent;
    public static boolean isHandled = false;
    public static int noValue = -1;

    public static String openIdKey = "openId";

    public static String pendingTitle = "";
    public static String pendingContent = "";


    public static int actionType1 = 1;
    public static int actionType2 = 2;
    public static int actionType3 = 3;
    public static int actionType4 = 4;
    public static int actionType5 = 5;
    public static int actionType6 = 6;
    public static int actionType7 = 7;
    public static int actionType8 = 8;
    public static int actionType9 = 9;
    public static int actionType10 = 10;
    public static int actionType11 = 11;
    public static int actionType12 = 12;
    public static int actionType13 = 13;
    public static int actionType14 = 14;
    public static int actionType15 = 15;
    public static int actionType16 = 16;
    public static int actionType17 = 17;
    public static int actionType18 = 18;
    public static int actionType19 = 19;
}
