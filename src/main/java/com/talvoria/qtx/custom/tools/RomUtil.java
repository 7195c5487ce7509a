/*
 * Maps Build.MANUFACTURER to one of four vendor ROM types and keeps the result in a static field
 * for later calls. System properties are read by running the getprop command and taking the first
 * line of its output. getMiuiVersion builds on that to give the lowercased MIUI version name.
 */
package com.talvoria.qtx.custom.tools;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {

	public enum RomType {
		MIUI, FLYME, EMUI, SAMSUNG
	}

	static RomType cachedRomType;

	public static RomType getRomType() {
		String manufacturer = Build.MANUFACTURER.toLowerCase();
		AppLog.error("manufacturer -> " + manufacturer);
		// Only a non-null result is reused, so an unrecognised manufacturer is matched again on
		// every call; the log line runs every time.
		if (cachedRomType != null) {
			return cachedRomType;
		}

		RomType romType = null;
		switch (manufacturer) {
		case "xiaomi":
			romType = RomType.MIUI;
			break;
		case "meizu":
			romType = RomType.FLYME;
			break;
		case "huawei":
			romType = RomType.EMUI;
			break;
		case "samsung":
			romType = RomType.SAMSUNG;
			break;
		}

		cachedRomType = romType;

		return cachedRomType;
	}

	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		java.lang.Process p = null;
		try {
			// Runs as a separate process; any IOException yields null, and the process is
			// destroyed after its first line is read.
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			AppLog.error("Unable to read sysprop " + propName + " " + ex);
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					AppLog.error("Exception while closing InputStream " + e.toString());
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}

	public static String getMiuiVersion() {
		// Lowercased so callers can compare against strings such as "v8".
		return getSystemProperty("ro.miui.ui.version.name").toLowerCase();
	}

}
