/*
 * Shows a bottom popup holding one wheel of nine fixed branch names and sends the chosen name to
 * the caller's Handler. The constructor sizes the popup to the full screen width. showStore builds
 * the layout once and caches it in layout; on every call it reattaches the layout, shows the popup
 * and dims the host activity to alpha 0.6. Confirming sends the selected text with what 0, and any
 * dismissal restores alpha to 1.
 */
package com.brinelin.lanmaomao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.view.StorePicker;
import com.brinelin.lanmaomao.view.WheelView;

import java.util.ArrayList;

public class ObtionStoreUtil {
	private PopupWindow window;
	private View layout;
	private Context context;
	private Handler mHandler;
	private StorePicker mStorePicker;
	private WheelView mWheelView;

	@SuppressLint("UseSparseArrays")
	public ObtionStoreUtil(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		window = new PopupWindow(context);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWidth(MetricsUtil.getWidth(context));
	}

	@SuppressLint("InflateParams")
	public void showStore(View view, int height) {
		// Inflation, the wheel data and the button listeners are set up only on the first call.
		// Later calls reuse the same views and list.
		if (layout == null) {
			layout = LayoutInflater.from(context).inflate(R.layout.pop_obtion_store, null);
			mStorePicker = (StorePicker) layout.findViewById(R.id.mStorePicker);
			mStorePicker.setAddressData(getAddressData());
			mWheelView = (WheelView) mStorePicker.findViewById(R.id.store_wheelView);
			layout.findViewById(R.id.btn_pop_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dissmiss();
				}
			});
			layout.findViewById(R.id.btn_pop_ok).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing first lets the dismiss listener restore the activity's alpha
					// before the handler receives the selected text.
					dissmiss();
					String data = mWheelView.getSelectedText();
					Message msg = Message.obtain();
					msg.obj = data;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			});
		}
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(layout);
		window.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// window is assigned in the constructor, so this branch is taken. It makes the
				// popup focusable and consumes the touch.
				if (window != null) {
					window.setFocusable(true);
					return true;
				}
				return false;
			}
		});
		window.setOutsideTouchable(false);
		window.setTouchable(true);
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// The dimming casts context to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 0.6f;
		((Activity) context).getWindow().setAttributes(lp);
		// This listener is registered again on each show and replaces the previous one, so each
		// dismissal restores alpha to 1 once.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
				lp.alpha = 1f;
				((Activity) context).getWindow().setAttributes(lp);
			}
		});
	}

	private ArrayList<String> getAddressData() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add("一分店");
		mList.add("二分店");
		mList.add("三分店");
		mList.add("四分店");
		mList.add("五分店");
		mList.add("六分店");
		mList.add("七分店");
		mList.add("八分店");
		mList.add("九分店");
		return mList;
	}

	/**
	 * Does nothing when the popup is hidden, so the buttons and outside callers can call it
	 * without checking first.
	 */
	public void dissmiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
