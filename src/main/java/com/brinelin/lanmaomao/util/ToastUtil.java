package com.brinelin.lanmaomao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One static Toast is reused, so a new message replaces the text on screen instead of queueing
 * behind it.
 */
public class ToastUtil {
	private static Toast toast = null;

	public static void showToast(Context context, String info) {
		// Whichever call creates the toast first fixes its duration. Later short or long calls
		// only change the text.
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		}
		toast.setText(info);
		toast.show();
	}

	public static void showToastLong(Context context, String info) {
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		}
		toast.setText(info);
		toast.show();
	}

	/**
	 * info is a string resource id, which setText(int) resolves.
	 */
	public static void showToast(Context context, int info) {
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		}
		toast.setText(info);
		toast.show();
	}

	public static void showToastLong(Context context, int info) {
		if (null == toast) {
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		}
		toast.setText(info);
		toast.show();
	}

	public static void showToast(Context context, boolean info) {
		if (null == toast) {
			toast = Toast.makeText(context, info + "", Toast.LENGTH_SHORT);
		}
		toast.setText(info + "");
		toast.show();
	}

	public static void showToastLong(Context context, boolean info) {
		if (null == toast) {
			toast = Toast.makeText(context, info + ",", Toast.LENGTH_LONG);
		}
		toast.setText(info + ",");
		toast.show();
	}

}
