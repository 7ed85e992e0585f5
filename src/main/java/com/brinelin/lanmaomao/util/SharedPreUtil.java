/*
 * Reads and writes values in one private preferences file named config, shared by every caller, so
 * keys written from different screens share one namespace. ChatActivity, for example, reads a
 * display name stored under a chat id, and GuideActivity stores isFirst.
 */
package com.brinelin.lanmaomao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储, 所有数据存于同一个文件
 */
public class SharedPreUtil {

	private static final String NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	/** value 为 null 时删除该键 */
	public static void putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread before it returns.
		getSp(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static void putInteger(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}
}
