/*
 * Shared constants: a stored key string, int first-login flags, "0"/"1" string flags for push
 * vibration and receiving, and int menu module codes.
 */
package com.talvoria.qtx.dao.common;

public class Constants {


    public static final String WEATHER_FIRST_LOGIN = "welcome_type";


    public static final int IS_FIRST_LOGIN = 0;
    public static final int IS_NOT_FIRST_LOGIN = 1;

    public static final String NOTSHOCK_PUSH = "0"; // 关闭震动
    public static final String SHOCK_PUSH = "1"; // 打开震动
    public static final String NOTRECEIVE_PUSH = "0"; // 关闭接收
    public static final String RECEIVE_PUSH = "1"; // 打开接收

    /**
     * The menu codes are not consecutive (3, 8, 9, 10, 11), so matching code must use these exact
     * values.
     */
    public interface MODEL_FLAG {
        int MENU_NEWS = 3;
        int MENU_NOTIFY = 8;
        int MENU_DISCUSS = 9;
        int MENU_OA_APPLY = 10;
        int MENU_OA_APPROVE = 11;
    }
}
