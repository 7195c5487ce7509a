package com.talvoria.qtx.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/** JSON to objects for the older screens (Gson underneath). */
public class FastjsonUtil {
	private static final Gson GSON = new Gson();

	public static <T> T json2object(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static <T> ArrayList<T> json2list(String json, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		JsonArray array = new JsonParser().parse(json).getAsJsonArray();
		for (JsonElement e : array) {
			list.add(GSON.fromJson(e, clazz));
		}
		return list;
	}
}
