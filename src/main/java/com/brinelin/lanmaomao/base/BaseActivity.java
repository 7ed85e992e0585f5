/*
 * Base for the app's activities. onCreate sets the layout, then finds the views, then runs the
 * optional setup step, so initView can rely on setContentView having run and afterInitView can
 * rely on the found views. The navigation helpers start or close screens with the same slide
 * animation pair.
 */
package com.brinelin.lanmaomao.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brinelin.lanmaomao.R;

/**
 * 所有页面的基类: onCreate 依次调用 setContentLayout、initView、afterInitView
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout();
		initView();
		afterInitView();
	}

	/** 设置布局 */
	public abstract void setContentLayout();

	/** 查找控件 */
	public abstract void initView();

	/** 控件查找之后的初始化, 子类按需重写 */
	public void afterInitView() {
	}

	/** 带动画关闭当前页面 */
	public void finishAnim() {
		finish();
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	/** 带动画跳转到另一页面, 并关闭当前页面 */
	public void turnToAct(Intent intent) {
		// The one-argument form always finishes the current screen after starting the new one.
		turnToAct(intent, true);
	}

	/**
	 * 带动画跳转
	 * @param isFinish 跳转后是否关闭当前页面
	 */
	public void turnToAct(Intent intent, boolean isFinish) {
		startActivity(intent);
		if (isFinish) {
			finish();
		}
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
