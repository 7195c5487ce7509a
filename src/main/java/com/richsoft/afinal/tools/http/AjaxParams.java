package com.richsoft.afinal.tools.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order; toString gives them URL-encoded as "a=1&b=2".
 */
public class AjaxParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    public void put(String key, File file) {
        if (key != null && file != null) fileParams.put(key, file);
    }

    /** The parameters as a request body: url-encoded, or multipart when a file is among them. */
    public okhttp3.RequestBody toBody() {
        if (fileParams.isEmpty()) {
            return okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), toString());
        }
        okhttp3.MultipartBody.Builder b = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (Map.Entry<String, String> e : urlParams.entrySet()) b.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            b.addFormDataPart(e.getKey(), e.getValue().getName(),
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return b.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
