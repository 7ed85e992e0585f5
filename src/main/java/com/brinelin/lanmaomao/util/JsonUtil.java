/*
 * Maps JSON text onto a class through one shared Gson instance.
 */
package com.brinelin.lanmaomao.util;

import com.google.gson.Gson;

/**
 * json 转换为实体类, 字段名即 json 的键
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	public static <T> T parseJsonToBean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
