package com.talvoria.qtx.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The waiting dialog of the older screens. */
public class ProgressBars {
	private ProgressDialog dialog;
	private final Context context;

	public ProgressBars(ProgressDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public void setProgressBar() {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage("\u52a0\u8f7d\u4e2d...");
		}
		dialog.show();
	}

	public void delProgressBar() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
