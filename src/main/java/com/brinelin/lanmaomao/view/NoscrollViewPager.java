/*
 * A ViewPager that ignores touches: it never intercepts them and never consumes them. Swipes
 * therefore do nothing, children still receive their touches, and pages change only through code.
 */
package com.brinelin.lanmaomao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动切换的 ViewPager, 只能通过 setCurrentItem 切换
 */
public class NoscrollViewPager extends ViewPager {

	public NoscrollViewPager(Context context) {
		super(context);
	}

	public NoscrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
