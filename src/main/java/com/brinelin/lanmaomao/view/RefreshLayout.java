/*
 * Pull-to-refresh container that adds nothing to SwipeRefreshLayout beyond the two standard
 * constructors.
 */
package com.brinelin.lanmaomao.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新控件
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
