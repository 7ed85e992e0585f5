/*
 * Builds a row of four wheel views from a layout inflated into itself and forwards each caller's
 * string list to one wheel, so the wheels must exist before any setter runs.
 */
package com.brinelin.lanmaomao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brinelin.lanmaomao.R;

import java.util.ArrayList;

public class TimePicker extends LinearLayout {

    /**
     * These fields stay null until onFinishInflate runs, so a setter called before then throws
     * NullPointerException.
     */
    private WheelView mTimeDay;
    private WheelView mTimeHour;
    private WheelView mTimeSecond;
    private WheelView mTimeAmPM;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as root attaches the inflated layout as children, which lets the
        // findViewById calls below find the wheels.
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this);
        mTimeDay = (WheelView) findViewById(R.id.time_day);
        mTimeHour = (WheelView) findViewById(R.id.time_hour);
        mTimeSecond = (WheelView) findViewById(R.id.time_second);
        mTimeAmPM = (WheelView) findViewById(R.id.time_am_pm);
    }

    /**
     * Forwards the list unchanged to the day wheel.
     */
    public void setDayData(ArrayList<String> mList) {
        mTimeDay.setData(mList);
    }

    public void setHourData(ArrayList<String> mList) {
        mTimeHour.setData(mList);
    }

    public void setSecondData(ArrayList<String> mList) {
        mTimeSecond.setData(mList);
    }

    public void setAmPmData(ArrayList<String> mList) {
        mTimeAmPM.setData(mList);
    }
}
