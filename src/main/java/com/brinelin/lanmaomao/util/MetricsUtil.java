/*
 * Reads screen size and density from the context's display metrics.
 */
package com.brinelin.lanmaomao.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class MetricsUtil {

	/** 屏幕宽度(px) */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(px) */
	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** dp 转 px */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, which gives 11 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
