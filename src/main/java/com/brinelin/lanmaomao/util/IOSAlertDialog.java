/*
 * Builds an iOS-style dialog through a fluent chain. builder() inflates the view and creates the
 * Dialog, the setters fill in the title, message and buttons, and show() adds the divider and
 * displays the dialog. builder() must run first, because every setter and show use the views and
 * the dialog it creates.
 */
package com.brinelin.lanmaomao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;

/**
 * 仿 iOS 的提示框: 标题、内容、左"取消"右"确认"两个按钮, 点击按钮执行监听后关闭
 */
public class IOSAlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private View line;

	public IOSAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Sizes the window to 80% of the screen width, so 1080 px gives 864 px, with a transparent
	 * window background behind the inflated layout.
	 */
	public IOSAlertDialog builder() {
		View view = View.inflate(context, R.layout.view_ios_alert_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.ios_dialog_title);
		txt_msg = (TextView) view.findViewById(R.id.ios_dialog_msg);
		btn_neg = (Button) view.findViewById(R.id.ios_dialog_neg);
		btn_pos = (Button) view.findViewById(R.id.ios_dialog_pos);
		line = view.findViewById(R.id.ios_dialog_line);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(MetricsUtil.getWidth(context) * 8 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
		return this;
	}

	/**
	 * Also makes the title visible, so a dialog without a setTitle call keeps whatever visibility
	 * the layout gives the title.
	 */
	public IOSAlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public IOSAlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	public IOSAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	/**
	 * Makes the button visible and wraps its listener so the dialog is dismissed after the
	 * listener runs. A null listener only dismisses.
	 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		// 两个按钮都有时才显示中间的分隔线
		if (btn_neg.getVisibility() == View.VISIBLE && btn_pos.getVisibility() == View.VISIBLE) {
			line.setVisibility(View.VISIBLE);
		}
		dialog.show();
	}
}
