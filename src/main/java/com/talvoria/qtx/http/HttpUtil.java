package com.talvoria.qtx.http;

import com.talvoria.qtx.util.SigUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP of the older screens: GET (or form POST) to the given url with its sig appended; file upload.
 * Answers the response body as text.
 */
public class HttpUtil {
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static String getUrlWithSig(String url, Map<String, String> sigParams) throws IOException {
		return execute(new Request.Builder().url(withSig(url, sigParams)).build());
	}

	public static String getUrlWithSig(String url, Map<String, String> params, Map<String, String> sigParams) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) form.add(e.getKey(), e.getValue());
		}
		return execute(new Request.Builder().url(withSig(url, sigParams)).post(form.build()).build());
	}

	public static String postFile(String url, File file, String fileName) throws IOException {
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
		return execute(new Request.Builder().url(url).post(body).build());
	}

	private static String withSig(String url, Map<String, String> sigParams) {
		return url + (url.contains("?") ? "&" : "?") + "sig=" + SigUtil.generateSig(sigParams);
	}

	private static String execute(Request request) throws IOException {
		try (Response response = CLIENT.newCall(request).execute()) {
			return response.body() == null ? "" : response.body().string();
		}
	}
}
