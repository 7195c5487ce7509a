/*
 * Gets certificate strings and request tokens from native methods in the "sig" library.
 * getCertificate stores the Context and maps a server URL to a ServerType that selects the
 * certificate getter. signParams sorts the parameter keys, joins them as key=value pairs, and
 * hashes the native token for that string to 32 hex characters. getTokenMd5 passes the static
 * context that getCertificate stored, so getCertificate must run first or the native call gets
 * null.
 */
package com.evroren.safe;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MobileSafeTools {

    public enum ServerType {
        EXPERIENCE, RELEASE, RELEASE2, DEBUG, DEBUG2;
    }

    /**
     * Set by getCertificate and read by getTokenMd5.
     */
    public static Context context;

    static {
        // Runs when the class is initialised, before any native method can be called; if loading
        // fails, the class cannot be used.
        System.loadLibrary("sig");
    }


    //ca
    public static String getCertificate(Context contextApp, String url){
        context =contextApp;
        return getCertificateByType(toServerType(url));
    }
    /**
     * A null or unmatched type falls through every check and returns an empty string.
     */
    private static String getCertificateByType(MobileSafeTools.ServerType serverType) {
        Log.e("MOBILE_SAFE","初始化 CER");
        if (serverType == MobileSafeTools.ServerType.EXPERIENCE) {
            return getCerExperience(context);
        }
        if (serverType == MobileSafeTools.ServerType.DEBUG2) {

            return getCer2(context);
        }
        if (serverType == MobileSafeTools.ServerType.RELEASE) {
            return getCerRelease(context);
        }
        if (serverType == MobileSafeTools.ServerType.RELEASE2) {
            return getCerRelease2(context);
        }
        if (serverType == MobileSafeTools.ServerType.DEBUG) {
            return getCer(context);
        }
        return "";
    }
    //token
    public static String getTokenMd5(String url) {

        return Md5Util.md5Hex(getToken(context, url), 32);
    }
    /**
     * For example, {b=2.0, a="x"} sorts to a, b and gives "a=x&b=2.0", which is then hashed. An
     * empty map hashes the token for an empty string.
     */
    public static String signParams(Map<String, ?> map) {
        //先按照字段进行排序
        List<String> list = new ArrayList<String>();
        list.addAll(map.keySet());
        Collections.sort(list, new GbkComparator());
        StringBuilder originBuilder = new StringBuilder();
        Object valueObj;
        for (String key : list) {
            if (map.get(key) instanceof Double)
                valueObj=String.valueOf(map.get(key));
            else {
                valueObj = map.get(key);
            }
            originBuilder.append("&")
                    .append(key)
                    .append("=")
                    .append(valueObj);
        }
        // Removes the "&" written before the first pair.
        if (originBuilder.length() > 0) {
            originBuilder.deleteCharAt(0);
        }
        return getTokenMd5(originBuilder.toString());
    }
    private static MobileSafeTools.ServerType toServerType(String url) {
        MobileSafeTools.ServerType serverType = null;
        // Switching on a null url throws NullPointerException, and an unlisted URL returns null,
        // which getCertificateByType turns into "".
        switch (url) {
            case "https://www.release-two.example:6445/tt/":
                serverType = MobileSafeTools.ServerType.RELEASE2;
                break;
            case "https://www.debug-two.example:6445/tt/":
                serverType = MobileSafeTools.ServerType.DEBUG2;
                break;
            case "https://www.debug-one.example:6442/tt/":
                serverType = MobileSafeTools.ServerType.DEBUG;
                break;
            case "https://www.release-one.example:6442/tt/":
                serverType = MobileSafeTools.ServerType.RELEASE;
                break;
        }
        return serverType;
    }

    /**
     * Keys are encoded as GB2312 and read back one char per byte, so compareTo orders them by
     * unsigned byte value. ASCII keys keep their usual order, and Chinese keys sort by GB2312
     * code. If encoding throws, the pair counts as equal.
     */
    static class GbkComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            try {
                String front = new String(lhs.toString().getBytes("GB2312"), "ISO-8859-1");
                String end = new String(rhs.toString().getBytes("GB2312"), "ISO-8859-1");
                return front.compareTo(end);
            }catch (Exception e){
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            return 0;
        }
    }

    /**
     * These are implemented in the library loaded in the static block above.
     */
    public static native  String getCer(Context context);
    public static native  String getCer2(Context context);
    public static native  String getCerExperience(Context context);
    public static native  String getCerRelease(Context context);
    public static native  String getCerRelease2(Context context);
    public static native  String getToken(Context context, String url);

}
