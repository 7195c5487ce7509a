package com.talvoria.qtx.custom.tools;

import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Text checks: whole-string regex matches, URLs, e-mail, digits, local page paths.
 */
public class UrlUtils {

    public static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }

    public static boolean isMatch(String text, String regex) {
        return matches(text, regex);
    }

    public static boolean isNumeric(String text) {
        return matches(text, "[0-9]+");
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A web address with or without its scheme, e.g. "www.a.com/x" or "https://a.com". */
    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    /** An http or https address only. */
    public static boolean isValidUrl(String text) {
        return URLUtil.isNetworkUrl(text) && isUrl(text);
    }

    /** A path or file name of a page shipped with the app, e.g. "help/index.html". */
    public static boolean isLocalPath(String text) {
        return text != null && (text.startsWith("/") || text.matches("[^:?#]+\\.html?([?#].*)?"));
    }
}
