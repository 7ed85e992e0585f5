/*
 * Stacks a date picker above a 24-hour time picker, both starting at the given time or at the
 * current time. Any change in either picker calls onChange, which reads all five values back from
 * both pickers, so the listener receives the complete current selection. Months start from 0, as
 * in Calendar. No callback fires for the initial value, only for later changes.
 */
package com.brinelin.lanmaomao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择控件: 上面选日期, 下面选时间(24 小时制), 初始为给定时间(默认当前时间)。
 * 每次改动通过 OnDateTimeChangeListener 回调, 月份从 0 开始(同 Calendar)
 */
public class DateTimePicker extends FrameLayout {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private OnDateTimeChangeListener onDateTimeChangeListener;

	/**
	 * Starts at the current time, the same as the layout constructor.
	 */
	public DateTimePicker(Context context) {
		this(context, System.currentTimeMillis());
	}

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(System.currentTimeMillis());
	}

	public DateTimePicker(Context context, long date) {
		super(context);
		init(date);
	}

	private void init(long date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		datePicker = new DatePicker(getContext());
		datePicker.setCalendarViewShown(false);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						onChange();
					}
				});

		timePicker = new TimePicker(getContext());
		timePicker.setIs24HourView(true);
		// Hour and minute come from the same Calendar as the date, so the picker opens at the
		// given time in the local time zone.
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				onChange();
			}
		});

		layout.addView(datePicker);
		layout.addView(timePicker);
		addView(layout);
	}

	/**
	 * Does nothing until a listener is set, so changes made before setOnDateTimeChangeListener are
	 * never reported.
	 */
	private void onChange() {
		if (onDateTimeChangeListener != null) {
			onDateTimeChangeListener.onDateTimeChange(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		}
	}

	public void setOnDateTimeChangeListener(OnDateTimeChangeListener listener) {
		this.onDateTimeChangeListener = listener;
	}

	/** 日期时间改变的回调 */
	public interface OnDateTimeChangeListener {
		void onDateTimeChange(int selectedYear, int selectedMonth, int selectedDay,
				int selectedHour, int selectedMinute);
	}
}
