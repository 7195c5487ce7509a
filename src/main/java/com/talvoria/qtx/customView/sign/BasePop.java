package com.talvoria.qtx.customView.sign;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;

/** Base of the older popups: a focusable PopupWindow shown in the middle of its activity. */
public class BasePop {
	protected Activity context;
	protected PopupWindow pop;

	protected void initContext(Activity context) {
		this.context = context;
	}

	protected void initPop() {
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void showCenter() {
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		pop.dismiss();
	}
}
