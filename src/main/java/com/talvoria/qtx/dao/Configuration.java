/*
 * Constants for the local city database: its path, file name and version, plus a mutable
 * oldVersion field.
 */
package com.talvoria.qtx.dao;

public class Configuration {

    public static final String DB_PATH = "schema";

    public static final String DB_NAME = "citys.db";

    public static final int DB_VERSION = 2; // 本地数据库版本
    public static int oldVersion = -1;
}
