package com.talvoria.qtx.jpush;

import android.content.Context;

import com.talvoria.qtx.custom.tools.AppUtils;

/** Push helpers of the older login screen. */
public class ExampleUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static void showToast(String text, Context context) {
		AppUtils.showToast(context, text);
	}
}
