package com.baidu.trace.c;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * Trace service log manager
 */
public final class h_2 {
	
	/**
	 * 日志级别枚举
	 * Log level enum class
	 */
	public enum a_2 {
		
		DEBUG(0x00), INFO(0x01), WARNING(0x02), ERROR(0x03);
		
		private a_2(int value) {
		}
		
		public static a_2[] a() {

			// Returns its own array copy, so a caller changing it cannot change what later calls
			// return.
			return (a_2[]) values().clone();
		}
	}
	
	/**
	 * Never assigned in this class; b and c stay null unless set elsewhere.
	 */
	private static a$1 b;
	private static a$1 c;
	
	/**
	 * 日志格式
	 */
	private static final SimpleDateFormat a = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS");

	static {
		new SimpleDateFormat("yyyy-MM-dd");
	}

	public static void a(){
	}

	/**
	 * 打印级别为INFO的日志
	 * @param tag 日志TAG
	 * @param msg 日志内容
	 */
	public static void a(String tag, String msg) {
		
		// The level is fixed at INFO, so every message goes through Log.i and the other cases are
		// never reached.
		a_2 level = a_2.INFO;
		switch (level) {
		case DEBUG:
			//打印DEBUG级别日志
			Log.d(tag, msg);
			break;
		case INFO:
			//打印INFO级别日志
			Log.i(tag, msg);
			break;
		case WARNING:
			//打印WARNING级别日志
			Log.w(tag, msg);
			break;
		case ERROR:
			//打印ERROR级别日志
			Log.e(tag, msg);
			break;
		default:
			break;
		}
		"Error".equals(tag);
	}
	
	public static void b() {
	}

}
