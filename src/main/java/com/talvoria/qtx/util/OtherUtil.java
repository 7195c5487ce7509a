package com.talvoria.qtx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day text (yyyy-MM-dd) to date and back. */
public class OtherUtil {
	public static String date2String(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
	}

	public static Date string2Date(String text) {
		try {
			return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return new Date();
		}
	}
}
