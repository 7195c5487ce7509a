/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, either in full or as its
 * middle half.
 */
package com.evroren.safe;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * The source is hashed from its UTF-8 bytes. A length of 32 returns all 32 hex characters, and
     * 16 returns characters 8 to 23. Any other length logs an error and returns src unhashed.
     */
    public static String md5Hex(String src, int length) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(src.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e)
        {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // System Error - Cannot find Cryptographic Algorithm
        } catch (UnsupportedEncodingException e)
        {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        byte[] bs = md5.digest();

        StringBuffer buf = new StringBuffer();

        for (int offset = 0; offset < bs.length; offset++) {
            // Each byte is masked to 0 to 255 and padded to two digits, e.g. 0x0a gives "0a"
            // instead of "a", so the text is always twice the digest length.
            if (Integer.toHexString(0xFF & bs[offset]).length() == 1) {
                buf.append("0").append(Integer.toHexString(0xFF & bs[offset]));
            }else{
                buf.append(Integer.toHexString(0xFF & bs[offset]));
            }
        }
        if (length == 32) {
            return buf.toString();
        } else if (length == 16) {
            return buf.substring(8, 24).toString();
        } else {
            Log.e("", "加密长度错误，只能传16或32");
        }
        return src;
    }
}
