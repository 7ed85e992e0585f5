/*
 * Shows short or long toasts of text, a string resource or a boolean through one static Toast,
 * created by the first call with that call's context and reused afterward. Reusing it means a new
 * message replaces the text of the toast on screen instead of queuing another one.
 */
package com.brinelin.lanmaomao.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast = null;

	public static void showToast(Context context, String info) {
		// Each call sets its own duration and text on the shared toast.
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(info);
		toast.show();
	}

	public static void showToastLong(Context context, String info) {
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		}
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setText(info);
		toast.show();
	}

	public static void showToast(Context context, int info) {
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		// The int overloads treat the value as a string resource id, not a number to print.
		toast.setText(info);
		toast.show();
	}

	public static void showToastLong(Context context, int info) {
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		}
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setText(info);
		toast.show();
	}

	public static void showToast(Context context, boolean info) {
		if (null == toast) {
			// A boolean is shown as the text true or false.
			toast = Toast.makeText(context, info + "", Toast.LENGTH_SHORT);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText(info + "");
		toast.show();
	}

	public static void showToastLong(Context context, boolean info) {
		if (null == toast) {
			toast = Toast.makeText(context, info + "", Toast.LENGTH_LONG);
		}
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setText(info + "");
		toast.show();
	}

}
