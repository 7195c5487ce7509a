/*
 * Static logging helpers that write to Android Log or System.out only while DEBUG_MODEL is true,
 * which RxUtil.init sets. Each log level has three entry points. A Context overload tags with the
 * context's runtime class name. A data-only overload builds a caller-location tag with
 * generateTag. A tag-and-data overload does the actual output. If the tag or the data is null, the
 * message is not logged as given; a placeholder line is written under the tag "Debug" instead.
 */
package com.evroren.rxutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugUtil {
	/**
	 * Prepended as "prefix:" to each generated tag; set it to null or empty to get the bare
	 * location tag.
	 */
	public static String customTagPrefix = "TLog";
	/**
	 * Starts false, so nothing is printed until it is set, and each output method reads it on
	 * every call.
	 */
	public static boolean DEBUG_MODEL;

	public static void d(Context context, String data) {
		// Uses the runtime subclass name, so an instance of MainActivity logs under the tag
		// "MainActivity".
		d(context.getClass().getSimpleName(), data);
	}

	/**
	 * 调试输出, 自动生成TAG,
	 *
	 * @param data
	 *            null,不允许输出
	 */
	public static void d(String data) {
		// The flag is checked only after the tag is built, so generateTag walks the stack even
		// when logging is off.
		d(generateTag(), data);
	}

	/**
	 * 调试输出
	 *
	 * @param tag
	 *            null,不允许输出
	 * @param data
	 *            null,不允许输出
	 */
	public static void d(String tag, String data) {
		if (DEBUG_MODEL) {
			if (tag != null && data != null)
				Log.d(tag, data);
			else
				Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
		}
	}

	public static void e(Context context, String data) {
		e(context.getClass().getSimpleName(), data);
	}

	/**
	 * 调试输出error, 自动生成TAG,
	 *
	 * @param data
	 *            null,不允许输出
	 */
	public static void e(String data) {
		e(generateTag(), data);
	}

	/**
	 * 调试输出Error
	 *
	 * @param tag
	 *            null,不允许输出
	 * @param data
	 *            null,不允许输出
	 */
	public static void e(String tag, String data) {
		if (DEBUG_MODEL) {
			if (tag != null && data != null)
				Log.e(tag, data);
			else
				Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
		}
	}

	public static void e(String tag, String data, Throwable tr) {
		if (DEBUG_MODEL) {
			if (tag != null && data != null)
				Log.e(tag, data, tr);
			else
				Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
		}
	}

	public static void e(Throwable tr) {
		// Tags the full trace text with the location of this method's caller and logs it through
		// the tag-and-data e method.
		e(generateTag(), getStackTrace(tr));
	}

	/**
	 * 自动生成类名,方法名,所在代 码行号
	 */
	public static String generateTag() {
		// Index 0 is generateTag and index 1 is the wrapper that called it, so index 2 is the app
		// code that called the wrapper; calling generateTag directly from app code names the frame
		// one level further out.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String tag = "%s.%s(L:%d)";
		String callerClazzName = caller.getClassName();
		// Strips the package, so "com.a.MainActivity" becomes "MainActivity"; with no dot,
		// lastIndexOf gives -1 and the whole name is kept.
		callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
		tag = String.format(tag, new Object[] { callerClazzName, caller.getMethodName(), caller.getLineNumber() });
		tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
		return tag;
	}

	public static String getStackTrace(Throwable throwable) {
		// Collects the printed trace in memory and returns it as one string.
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ThrowableExtension.printStackTrace(throwable, printWriter);
		return writer.toString();
	}

	public static void i(Context context, String data) {
		i(context.getClass().getSimpleName(), data);
	}

	/**
	 * 调试输出, 自动生成TAG,
	 *
	 * @param data
	 *            null,不允许输出
	 */
	public static void i(String data) {
		i(generateTag(), data);
	}

	/**
	 * 调试输出
	 *
	 * @param tag
	 *            null,不允许输出
	 * @param data
	 *            null,不允许输出
	 */
	public static void i(String tag, String data) {
		if (DEBUG_MODEL) {
			if (tag != null && data != null)
				Log.i(tag, data);
			else
				Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
		}
	}

	/**
	 * The print methods take no tag and go to standard output; only their null placeholder goes to
	 * Log.
	 */
	public static void print(String data) {
		if (DEBUG_MODEL) {
			if (data == null)
				Log.e("Debug", "print数据==null");
			else
				System.out.print(data);
		}
	}

	public static void println(Object sth) {
		if (DEBUG_MODEL) {
			if (sth == null)
				Log.e("Debug", "printlnObj数据==null");
			else
				System.out.println(sth);
		}
	}

	public static void println(String data) {
		if (DEBUG_MODEL) {
			if (data == null)
				Log.e("Debug", "printlnString数据==null");
			else
				System.out.println(data);
		}
	}

	public static void v(Context context, String data) {
		v(context.getClass().getSimpleName(), data);
	}

	/**
	 * 调试输出, 自动生成TAG,
	 *
	 * @param data
	 *            null,不允许输出
	 */
	public static void v(String data) {
		v(generateTag(), data);
	}

	/**
	 * 调试输出
	 *
	 * @param tag
	 *            null,不允许输出
	 * @param data
	 *            null,不允许输出
	 */
	public static void v(String tag, String data) {
		if (DEBUG_MODEL) {
			if (tag != null && data != null)
				Log.v(tag, data);
			else
				Log.e("Debug", "TAG:" + tag + ",Debug数据==null");
		}
	}

	public static void w(Context context, String data) {
		w(context.getClass().getSimpleName(), data);
	}

	/**
	 * 调试输出, 自动生成TAG,
	 *
	 * @param data
	 *            null,不允许输出
	 */
	public static void w(String data) {
		w(generateTag(), data);
	}

	/**
	 * 调试输出
	 *
	 * @param tag
	 *            null,不允许输出
	 * @param data
	 *            null,不允许输出
	 */
	public static void w(String tag, String data) {
		if (DEBUG_MODEL) {
			if (tag != null && data != null)
				Log.w(tag, data);
			else
				Log.w("Debug", "TAG:" + tag + ",Debug数据==null");
		}
	}
}
