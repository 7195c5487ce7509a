package com.talvoria.qtx.util;

import com.evroren.safe.MobileSafeTools;

import java.util.Map;

/** The older screens' request signature: the app's own parameter signing. */
public class SigUtil {
	public static String generateSig(Map<String, String> params) {
		return MobileSafeTools.signParams(params);
	}
}
