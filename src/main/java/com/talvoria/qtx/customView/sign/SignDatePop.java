package com.talvoria.qtx.customView.sign;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvoria.qtx.custom.tools.AppUtils;

/** Shows one day's attendance record of the sign history calendar. */
public class SignDatePop extends BasePop {
	private final TextView text;

	public SignDatePop(Activity context) {
		initContext(context);
		text = new TextView(context);
		text.setPadding(40, 40, 40, 40);
		pop = new PopupWindow(text, AppUtils.dpToPx(300), LayoutParams.WRAP_CONTENT);
		initPop();
	}

	public void setData(String employee) {
		text.setText(employee);
	}
}
