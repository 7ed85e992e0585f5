/*
 * Shows a bottom popup with four wheels (day, hour, the values named second, and a morning or
 * afternoon choice) and sends the four selected strings to the caller's Handler. As with the store
 * picker, the layout and wheel data are built on the first showTime and cached, each show dims the
 * host activity to 0.6, and dismissal restores it. Because the data is built only once, the day
 * list reflects the date of the first show.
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
import com.brinelin.lanmaomao.view.TimePicker;
import com.brinelin.lanmaomao.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ObtionTimeUtil {
	private PopupWindow window;
	private View layout;
	private Context context;
	private Handler mHandler;
	private TimePicker mTimePicker;
	private WheelView mTimeDay;
	private WheelView mTimeHour;
	private WheelView mTimeSecond;
	private WheelView mTimeAmPM;

	@SuppressLint("UseSparseArrays")
	public ObtionTimeUtil(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		window = new PopupWindow(context);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWidth(MetricsUtil.getWidth(context));
	}

	@SuppressLint("InflateParams")
	public void showTime(View view, int height) {
		if (layout == null) {
			layout = LayoutInflater.from(context).inflate(R.layout.pop_obtion_time, null);
			mTimePicker = (TimePicker) layout.findViewById(R.id.mTimePicker);
			mTimePicker.setDayData(getDayData());
			mTimePicker.setHourData(getHourData());
			mTimePicker.setSecondData(getSecondData());
			mTimePicker.setAmPmData(getAmPmData());
			// The wheels are looked up inside mTimePicker after it has received its data, so the
			// confirm handler reads the same views.
			mTimeDay = (WheelView) mTimePicker.findViewById(R.id.time_day);
			mTimeHour = (WheelView) mTimePicker.findViewById(R.id.time_hour);
			mTimeSecond = (WheelView) mTimePicker.findViewById(R.id.time_second);
			mTimeAmPM = (WheelView) mTimePicker.findViewById(R.id.time_am_pm);
			layout.findViewById(R.id.btn_pop_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dissmiss();
				}
			});
			layout.findViewById(R.id.btn_pop_ok).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The handler receives a List in the fixed order day, hour, second, am/pm,
					// with what 1. Receivers index the list by that order.
					dissmiss();
					String day = mTimeDay.getSelectedText();
					String hour = mTimeHour.getSelectedText();
					String second = mTimeSecond.getSelectedText();
					String mAmPmData = mTimeAmPM.getSelectedText();
					List<String> mList = new ArrayList<String>();
					mList.add(day);
					mList.add(hour);
					mList.add(second);
					mList.add(mAmPmData);
					Message msg = Message.obtain();
					msg.obj = mList;
					msg.what = 1;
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
		// The cast needs an Activity context, and the dismiss listener below sets alpha back to 1.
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
	 * Lists every day from today to the end of the current month, each label being the zero-padded
	 * month, 月, the unpadded day and 日. For example, on April 28 it yields 04月28日, 04月29日 and
	 * 04月30日.
	 */
	@SuppressLint("SimpleDateFormat")
	private ArrayList<String> getDayData() {
		ArrayList<String> mList = new ArrayList<String>();
		// Two separate Date instances are formatted. month keeps its leading zero for the labels,
		// while both strings are parsed to ints for the range checks.
		String month = new SimpleDateFormat("MM").format(new Date());
		String day = new SimpleDateFormat("dd").format(new Date());
		int mMonth = Integer.parseInt(month);
		int mDay = Integer.parseInt(day);
		if (mMonth == 1 | mMonth == 3 | mMonth == 5 | mMonth == 7 | mMonth == 8 | mMonth == 10 | mMonth == 12) {
			for (int i = mDay; i <= 31; i++) {
				mList.add(month + "月" + i + "日");
			}
		} else if(mMonth == 11 | mMonth == 9 | mMonth == 4 | mMonth == 6){
			for (int i = mDay; i <= 30; i++) {
				mList.add(month + "月" + i + "日");
			}
		} else if(mMonth == 2){ // 平年 28 天, 闰年 29 天
			// The bound is read from a fresh Calendar for the current date on each pass, so it is
			// this February's actual length.
			for (int i = mDay; i <= Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
				mList.add(month + "月" + i + "日");
			}
		}
		return mList;
	}

	/**
	 * Hours 1 to 12 are unpadded; the am/pm wheel supplies the half of the day.
	 */
	private ArrayList<String> getHourData() {
		ArrayList<String> mList = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			mList.add(i + "");
		}
		return mList;
	}

	/**
	 * Keeps multiples of 5 from 5 to 60 and pads single digits: 05, 10, …, 55, 60, which is twelve
	 * entries.
	 */
	private ArrayList<String> getSecondData() {
		ArrayList<String> mList = new ArrayList<String>();
		for (int i = 1; i <= 60; i++) {
			if (i % 5 == 0) {
				if (i < 10) {
					mList.add("0" + i);
				} else {
					mList.add(i + "");
				}
			}
		}
		return mList;
	}
	
	/**
	 * The order is fixed: index 0 is 上午 and index 1 is 下午.
	 */
	private ArrayList<String> getAmPmData() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add("上午");
		mList.add("下午");
		return mList;
	}
	
	
	/**
	 * Does nothing if the popup is not showing.
	 */
	public void dissmiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
