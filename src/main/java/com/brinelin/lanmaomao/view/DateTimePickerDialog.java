/*
 * Wraps a DateTimePicker in an AlertDialog and mirrors each picker change into a Calendar.
 * Pressing the positive button passes that Calendar's time in milliseconds to the set listener;
 * the negative button only closes the dialog.
 */
package com.brinelin.lanmaomao.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * 日期时间选择对话框: 点"确定"时把选中的时间(毫秒)交给 OnDateTimeSetListener
 */
public class DateTimePickerDialog extends AlertDialog implements DateTimePicker.OnDateTimeChangeListener {

	private final Calendar calendar = Calendar.getInstance();
	private OnDateTimeSetListener onDateTimeSetListener;

	public DateTimePickerDialog(Context context, long date) {
		super(context);
		calendar.setTimeInMillis(date);
		// Seconds and milliseconds are zeroed, so a start of 10:15:42.123 becomes 10:15:00.000,
		// which is what OK returns if the user changes nothing.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		DateTimePicker picker = new DateTimePicker(context, date);
		picker.setOnDateTimeChangeListener(this);
		setTitle("请选择时间");
		setView(picker);
		setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onDateTimeSetListener != null) {
					onDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, calendar.getTimeInMillis());
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
	}

	@Override
	public void onDateTimeChange(int selectedYear, int selectedMonth, int selectedDay,
			int selectedHour, int selectedMinute) {
		// Setting year through minute leaves seconds and milliseconds at the zero set in the
		// constructor.
		calendar.set(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.onDateTimeSetListener = listener;
	}

	/** 选定时间的回调 */
	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}
}
