/*
 * Shows toasts through two reused static Toast instances, one for plain text and one for a custom
 * coin layout. Both are built from Util._context, so RxUtil.init must have run first.
 */
package com.evroren.rxutil;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class UIUtil {

	private static Toast mToast;
	private static Toast goldCoinToast;

	public static void checkJf(Integer count) {
		// Zero, negative and null counts show nothing; since only positive counts get through, 5
		// always displays as "+5".
		if (count != null && count > 0) {
			showGoldCoinToast((count > 0 ? "+" : "") + count);
		}
	}

	public static void errorToast(String msg) {
		// An empty or null message falls back to a fixed default text.
		toast(TextUtils.isEmpty(msg) ? "数据异常" : msg, Toast.LENGTH_SHORT);
	}

	public static void shortToast(String s) {
		toast(s, Toast.LENGTH_SHORT);
	}

	public static void showGoldCoinToast(String msg) {
		if (goldCoinToast == null) {
			goldCoinToast = new Toast(Util._context);
			goldCoinToast.setGravity(Gravity.CENTER, 0, 0);
		}
		// The layout is inflated again on every call, and its coin image animation is restarted,
		// while the Toast object itself is reused.
		View view = LayoutInflater.from(Util._context).inflate(R.layout.toast_gold_coin, null);
		goldCoinToast.setView(view);
		((TextView) view.findViewById(R.id.tv)).setText(msg);
		((AnimationDrawable) ((ImageView) view.findViewById(R.id.coin)).getDrawable()).start();
		goldCoinToast.setDuration(Toast.LENGTH_SHORT);
		goldCoinToast.show();
	}

	public static void toast(String msg, int duration) {
		if (mToast == null) {
			// Created once and then only retargeted. A new message replaces the text of the toast
			// already shown instead of queuing another.
			mToast = Toast.makeText(Util._context, msg, duration);
		} else {
			mToast.setText(msg);
			mToast.setDuration(duration);
		}
		mToast.show();
	}
}
