/*
 * Keeps a single static loading dialog. Showing a new one first dismisses any previous one, and
 * the dialog cannot be closed by touching outside it.
 */
package com.brinelin.lanmaomao.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的加载框, 同一时间只显示一个
 */
public class ProgressDialogUtil {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The reference is cleared even when the dialog was not showing, so the next show starts
		// fresh.
		dialog = null;
	}
}
