/*
 * Base for fragments. onCreate caches the host activity, onCreateView takes its view from
 * initViews, and onActivityCreated calls initData, so data loading runs only after the view exists
 * and the host has been created. turnToAct starts screens through the cached host and can finish
 * it.
 */
package com.brinelin.lanmaomao.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelin.lanmaomao.R;

/**
 * Fragment 基类: initViews 返回布局, 之后调用 initData
 */
public abstract class BaseFragment extends Fragment {

	/** 宿主页面 */
	protected FragmentActivity mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not passed on, so initViews has to build its view without
		// them.
		return initViews();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/** 创建布局 */
	public abstract View initViews();

	/** 布局创建之后加载数据, 子类按需重写 */
	public void initData() {
	}

	/** 按登录状态刷新首页, 由首页重写 */
	public void homeLayout() {
	}

	/**
	 * 带动画跳转
	 * @param isFinish 跳转后是否关闭宿主页面
	 */
	public void turnToAct(Intent intent, boolean isFinish) {
		mContext.startActivity(intent);
		if (isFinish) {
			mContext.finish();
		}
		mContext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
