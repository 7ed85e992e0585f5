/*
 * Logs at error level; a null tag or message prints as "null".
 */
package com.brinelin.lanmaomao.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	public static void e(Object tag, Object msg) {
		Log.e(String.valueOf(tag), String.valueOf(msg));
	}
}
