/*
 * Counts down on a TextView, showing the remaining whole seconds as two digits each tick, then a
 * label and clickability again at the end; only the three-argument constructor sets the view, so
 * timers from the other one throw on their first tick.
 */
package com.brinelin.lanmaomao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

	private TextView textView;

	public TimeCountUtil(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public TimeCountUtil(long millisInFuture, long countDownInterval,
			TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 9500 ms gives 9, shown as 09, while 45000 ms shows
		// 45.
		int seconds = (int) (millisUntilFinished / 1000);
		String temp = null;
		if (seconds < 10) {
			temp = "0" + seconds;
		} else {
			temp = seconds + "";
		}
		textView.setText("请等待" + temp + "秒");
	}

	@Override
	public void onFinish() {
		textView.setText("重新获取");
		textView.setClickable(true);
	}

}
