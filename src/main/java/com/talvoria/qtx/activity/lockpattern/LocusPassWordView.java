package com.talvoria.qtx.activity.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad of the older lock screens. A finished gesture is reported as the digits of
 * the dots passed (0..8); the saved gesture lives in the private preferences "lock_pattern".
 */
public class LocusPassWordView extends View {

	public interface OnCompleteListener {
		void onComplete(String password);
	}

	private static final String PREFS = "lock_pattern";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Integer> path = new ArrayList<Integer>();
	private OnCompleteListener listener;

	public LocusPassWordView(Context context) {
		this(context, null);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public void setOnCompleteListener(OnCompleteListener l) {
		listener = l;
	}

	private SharedPreferences prefs() {
		return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public boolean isPasswordEmpty() {
		return prefs().getString("password", "").length() == 0;
	}

	public boolean verifyPassword(String password) {
		return password != null && password.equals(prefs().getString("password", ""));
	}

	public void resetPassWord(String password) {
		prefs().edit().putString("password", password).apply();
	}

	public void clearPassword() {
		path.clear();
		invalidate();
	}

	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private int dotAt(float x, float y) {
		float c = cell();
		if (c <= 0) return -1;
		int col = (int) (x / c), row = (int) (y / c);
		if (col > 2 || row > 2 || x < 0 || y < 0) return -1;
		float cx = (col + 0.5f) * c, cy = (row + 0.5f) * c;
		return Math.hypot(x - cx, y - cy) < c / 3 ? row * 3 + col : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.clear();
			case MotionEvent.ACTION_MOVE:
				int d = dotAt(e.getX(), e.getY());
				if (d >= 0 && !path.contains(d)) path.add(d);
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				StringBuilder sb = new StringBuilder();
				for (int p : path) sb.append(p);
				if (listener != null && sb.length() > 0) listener.onComplete(sb.toString());
				return true;
		}
		return super.onTouchEvent(e);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float c = cell();
		for (int i = 0; i < 9; i++) {
			paint.setColor(path.contains(i) ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			canvas.drawCircle((i % 3 + 0.5f) * c, (i / 3 + 0.5f) * c, c / 6, paint);
		}
		paint.setColor(Color.rgb(0x33, 0x99, 0xff));
		for (int i = 1; i < path.size(); i++) {
			int a = path.get(i - 1), b = path.get(i);
			canvas.drawLine((a % 3 + 0.5f) * c, (a / 3 + 0.5f) * c, (b % 3 + 0.5f) * c, (b / 3 + 0.5f) * c, paint);
		}
	}
}
