/*
 * Shows the guide screen with one start button. The click stores false under "isFirst" in
 * preferences before opening MainActivity, and passing true to turnToAct finishes this screen, so
 * Back does not return to it.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.util.SharedPreUtil;

/**
 * 第一次启动时的引导页: 点"立即体验"后记下已不是第一次启动, 进入主页面
 */
public class GuideActivity extends BaseActivity {

	private Button mStart;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	public void initView() {
		mStart = (Button) findViewById(R.id.btn_guide_start);
	}

	@Override
	public void afterInitView() {
		mStart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_start:
			SharedPreUtil.putBoolean(this, "isFirst", false);
			turnToAct(new Intent(this, MainActivity.class), true);
			break;
		}
	}
}
