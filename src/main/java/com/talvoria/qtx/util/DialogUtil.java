package com.talvoria.qtx.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qiguolong.baseAc.MyBasic;

import java.util.List;

/** Confirm and pick-one dialogs of the older screens. */
public class DialogUtil {

	public interface Todo {
		void todo();
	}

	public static void showDialog(Context context, String message, final Todo todo) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						todo.todo();
					}
				}).setNegativeButton("\u53d6\u6d88", null).show();
	}

	public static void showlistalert(Context context, String title, List<String> items, final MyBasic.selec selec) {
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selec.isselect(which);
					}
				}).show();
	}
}
