package com.talvoria.qtx.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the older screens: toasts, small preference files, keyboard, dates, checks.
 */
public class UtilTool {

	public static void showToast(Context context, String text) {
		AppUtils.showToast(context, text);
	}

	public static String getSharedPre(Context context, String file, String key, String def) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
	}

	public static void setSharedPre(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** show: true opens the keyboard on the view, false hides it. */
	public static void closeInputMethod(View view, boolean show) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static boolean isEmptyStr(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static Boolean Connectivity(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/** show: true slides the view in from above, false slides it out and hides it. */
	public static void translateAnimations(View view, boolean show) {
		TranslateAnimation anim = show ? new TranslateAnimation(0, 0, -view.getHeight(), 0)
				: new TranslateAnimation(0, 0, 0, -view.getHeight());
		anim.setDuration(300);
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			final View target = view;
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					target.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		view.startAnimation(anim);
	}

	public static boolean isProperEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static boolean isMobileNumber(String phone) {
		return phone != null && phone.matches("^1\\d{10}$");
	}

	/** The url with its sig (over params) appended, as the older webservice reads it. */
	public static String appendUrl(String url, Map<String, String> params) {
		return url + (url.contains("?") ? "&" : "?") + "sig=" + SigUtil.generateSig(params);
	}

	public static String DateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** True when end lies before start (both yyyy-MM-dd, optionally with HH:mm). */
	public static boolean DataCompare(String start, String end) {
		SimpleDateFormat f = new SimpleDateFormat(start.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault());
		try {
			return f.parse(end).before(f.parse(start));
		} catch (ParseException e) {
			return end.compareTo(start) < 0;
		}
	}

	public static boolean ifSDcardExit() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
