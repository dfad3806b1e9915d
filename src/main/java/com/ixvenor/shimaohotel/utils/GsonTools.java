package com.ixvenor.shimaohotel.utils;

import com.google.gson.Gson;

/**
 * JSON to bean and back, with one shared Gson.
 */
public class GsonTools {

	private static final Gson gson = new Gson();

	public static String createGsonString(Object object) {
		return gson.toJson(object);
	}

	public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
		return gson.fromJson(gsonString, cls);
	}
}
