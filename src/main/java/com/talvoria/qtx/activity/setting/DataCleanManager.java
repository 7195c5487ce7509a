package com.talvoria.qtx.activity.setting;

import android.content.Context;

/** Clears the app's local databases (logout of the older settings tab). */
public class DataCleanManager {
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}
}
