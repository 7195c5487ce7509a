package com.talvoria.qtx.customView.sign;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** The drop-down menu under a title bar's right button; each button carries its index as tag. */
public class RightDownPop extends PopupWindow {
	private final Activity activity;
	private final LinearLayout layout;

	public RightDownPop(Activity activity) {
		super(new LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		layout = (LinearLayout) getContentView();
		layout.setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
	}

	public void initButtons(String[] titles, final View.OnClickListener listener) {
		layout.removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			Button b = new Button(activity);
			b.setText(titles[i]);
			b.setTag(i);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
			layout.addView(b);
		}
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
