package com.talvoria.qtx.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.richsoft.afinal.tools.http.AjaxParams;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Background GET/POST of the older screens; the answer goes to respones.toDo on the main thread. */
public class FinalTools {
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public interface respones {
		void toDo(String response);
	}

	public static void getData(final boolean isGet, final String url, final AjaxParams params, Context context,
			boolean showProgress, final respones callback) {
		final ProgressDialog dialog = showProgress ? ProgressDialog.show(context, null, "\u52a0\u8f7d\u4e2d...") : null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "";
				Request.Builder b = new Request.Builder().url(url);
				if (!isGet) {
					b.post(params == null ? RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "") : params.toBody());
				}
				try (Response response = CLIENT.newCall(b.build()).execute()) {
					result = response.body() == null ? "" : response.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final String answer = result;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) dialog.dismiss();
						callback.toDo(answer);
					}
				});
			}
		}).start();
	}

	public static String DateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
