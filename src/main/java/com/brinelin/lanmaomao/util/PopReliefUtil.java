/*
 * Shows a centred popup with the relief_protocol layout and dims the host activity while it is
 * open. The layout is inflated once and reused, but the close icon listener is set again on every
 * show. getShowing reports whether the popup is open, and dissmiss closes it only when it is.
 */
package com.brinelin.lanmaomao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brinelin.lanmaomao.R;

public class PopReliefUtil {
	private PopupWindow window;
	private View layout;
	private Context context;

	@SuppressLint("UseSparseArrays")
	public PopReliefUtil(Context context) {
		this.context = context;
		window = new PopupWindow(context);
		// Multiplication happens before the integer division, so a 1920 px height gives 9*1920/10
		// = 1728, and a 1080 px width below gives 14*1080/15 = 1008.
		window.setHeight(9 * MetricsUtil.getHeight(context) / 10);
		window.setWidth(14 * MetricsUtil.getWidth(context) / 15);
	}

	@SuppressLint("InflateParams")
	public void showRelief(View view, int height) {
		if (layout == null) {
			layout = LayoutInflater.from(context).inflate(R.layout.relief_protocol, null);
		}
		// This runs on every show, not only after the first inflation, and each time it replaces
		// the close listener with an equivalent one.
		layout.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(layout);
		window.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (window != null) {
					window.setFocusable(true);
					return true;
				}
				return false;
			}
		});
		window.setOutsideTouchable(false);
		window.setTouchable(true);
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Requires an Activity context for the dimming cast; the dismiss listener restores alpha
		// to 1.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 0.6f;
		((Activity) context).getWindow().setAttributes(lp);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
				lp.alpha = 1f;
				((Activity) context).getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Lets callers check whether the popup is open before showing it again or dismissing it.
	 */
	public boolean getShowing() {
		return window.isShowing();
	}

	public void dissmiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
