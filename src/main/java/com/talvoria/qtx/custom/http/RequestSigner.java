/*
 * Adds the common ts and openId parameters to request maps and signs them through MobileSafeTools.
 * The result is either a signed query string or a map with a sig entry. Every path goes through
 * sortAndSign, which returns a two-element list: the sorted, URL-encoded query and the signature.
 * buildSignedUrl and signParams add the common parameters first, while buildSignedQuery and
 * appendSignature sign the map as given. All but buildSignedQuery change the map they are passed.
 */
package com.talvoria.qtx.custom.http;

import android.text.TextUtils;

import com.evroren.safe.MobileSafeTools;
import com.talvoria.qtx.custom.config.AppEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class RequestSigner {

    /**
     * "?" is always appended, so url must not already carry a query string.
     */
    public static String buildSignedUrl(String url, Map<String, String> pms) {
        addCommonParams(pms);
        List<String> pair = sortAndSign(pms);
        String sig = pair.get(1);
        StringBuilder clone_sig_sb = new StringBuilder(pair.get(0)).append("&sig=" + sig);
        StringBuilder sb = new StringBuilder(url).append("?").append(clone_sig_sb);
        return sb.toString();
    }

    public static Map<String, String> signParams(Map<String, String> pms) {
        addCommonParams(pms);
        List<String> pair = sortAndSign(pms);
        pms.put("sig", pair.get(1));
        return pms;
    }

    public static String buildSignedQuery(String baseUrl, Map<String, String> params) {
        List<String> pair = sortAndSign(params);
        // With an empty map the query is just "sig=..." with no leading "&".
        StringBuilder sb = new StringBuilder(pair.get(0)).append(pair.get(0).isEmpty() ? "sig=" : "&sig=").append(pair.get(1));
        StringBuilder sbUrl = new StringBuilder(baseUrl);
        if (!TextUtils.isEmpty(sb)) {
            if (sbUrl.indexOf("?") < 0) {
                sbUrl.append("?");
            } else if (sbUrl.charAt(sbUrl.length() - 1) != '?' && sbUrl.charAt(sbUrl.length() - 1) != '&') {
                sbUrl.append("&");
            }
            sbUrl.append(sb);
        }
        return sbUrl.toString();
    }

    public static Map<String, String> appendSignature(Map<String, String> params) {
        List<String> pair = sortAndSign(params);
        params.put("sig", pair.get(1));
        return params;
    }

    /**
     * ts is overwritten on every call with the current time in milliseconds. openId is added only
     * when it is missing or mapped to null, so a caller's own openId is kept.
     */
    public static void addCommonParams(Map params) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("ts", timestamp);
        if (params.get("openId") == null) {
            params.put("openId", AppEnvironment.getInstance().getOpenId());
        }
    }

    /**
     * 按ASCII码自然顺序排列参数并进行签名
     */
    private static List<String> sortAndSign(Map<String, String> pms) {
        // The signature is computed by MobileSafeTools over the raw map, not over the encoded
        // string built here, so the encoding changes only the query text.
        List<String> pair = new ArrayList<String>();
        List<String> keyList = new ArrayList<String>();
        keyList.addAll(pms.keySet());
        Collections.sort(keyList, new ParamKeyComparator());

        StringBuilder paramsBuilder = new StringBuilder();
        for (String key : keyList) {
            paramsBuilder.append("&");
            paramsBuilder.append(key);
            paramsBuilder.append("=");
            // URLEncoder.encode without a charset uses the platform default, and a null value is
            // encoded as the text "null".
            paramsBuilder.append(URLEncoder.encode(String.valueOf(pms.get(key))));
        }
        if (paramsBuilder.length() > 0) {
            paramsBuilder.deleteCharAt(0);
        }
        pair.add(paramsBuilder.toString());
        String signStr = MobileSafeTools.signParams(pms);
        pair.add(signStr);
        // 第0位保存请求参数, 第1位保存签名
        return pair;
    }


    /**
     * 参数排序比较器
     */
    static class ParamKeyComparator implements Comparator {
        @Override
        public int compare(Object paramA, Object paramB) {
            // 参数名正序排列（按照ASCII表）
            try {
                // Keys are compared after their GB2312 bytes are re-read as ISO-8859-1. ASCII keys
                // therefore sort by plain character code, so "openId" comes before "ts" and
                // uppercase letters before lowercase. On an encoding error, the two keys count as
                // equal.
                return new String(paramA.toString().getBytes("GB2312"), "ISO-8859-1").compareTo(
                        new String(paramB.toString().getBytes("GB2312"), "ISO-8859-1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
