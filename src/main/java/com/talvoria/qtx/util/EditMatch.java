package com.talvoria.qtx.util;

import android.widget.TextView;

/** Empty-field checks of the older forms. */
public class EditMatch {
	/** True (and a toast) when the field is empty. */
	public static boolean isNUll(TextView view) {
		if (isNUllWithoutWarning(view)) {
			UtilTool.showToast(view.getContext(), "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
			return true;
		}
		return false;
	}

	public static boolean isNUllWithoutWarning(TextView view) {
		return view.getText().toString().trim().length() == 0;
	}
}
