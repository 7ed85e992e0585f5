/*
 * Shows a splash image and, after two seconds, opens GuideActivity or MainActivity depending on
 * the stored "isFirst" preference, then calls finishAnim. onCreate also sets the analytics channel
 * and starts the update check. onResume and onPause pass lifecycle events to the analytics and
 * push libraries. The delayed jump reads the isFirst flag that initView loads from SharedPreUtil.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.util.AnalyticsChannel;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class StartActivity extends BaseActivity{
	private ImageView iv_start;//启动图
	/**
	 * The field starts as true, so if the stored value is never read, the delayed jump goes to
	 * GuideActivity. initView overwrites it from SharedPreUtil, and true is also the fallback
	 * there when the key is absent.
	 */
	private boolean isFirst=true;//判断是不是第一次启动应用，是的跳向GuideActivity，否则跳至MainActivity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUmeng();
	}
	/**友盟数据统计初始化*/
	private void initUmeng() {
		AnalyticsConfig.setChannel(AnalyticsChannel.getChannel(8));
		AnalyticsConfig.enableEncrypt(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setDeltaUpdate(true);
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_start);
		
	}
	@Override
	public void initView() {
		isFirst=SharedPreUtil.getBoolean(this, "isFirst", true);
		iv_start=(ImageView) findViewById(R.id.iv_start);
		//设置启动图
		iv_start.setBackgroundResource(R.drawable.bg_welcome);
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void afterInitView() {
		// The Runnable is posted on a Handler created here, so it runs 2000 ms later on the thread
		// that called afterInitView. isFirst is read when the Runnable runs, not when it is
		// posted.
		new Handler().postDelayed(new Runnable() { 
            public void run() { 
            	// isFinishing is true once this activity has been finished. Returning here keeps a
            	// closed splash screen from still launching the next screen when the delay ends.
            	if(StartActivity.this.isFinishing()){ // 已按返回键离开
            		return;
            	}
            	// The two branches differ only in the target class. Each one starts that activity
            	// and then calls finishAnim on this one.
            	if(isFirst){
            		Intent intent=new Intent(StartActivity.this,GuideActivity.class);
            		StartActivity.this.startActivity(intent);
            		StartActivity.this.finishAnim();
            	}else{
            		Intent intent=new Intent(StartActivity.this,MainActivity.class);
            		StartActivity.this.startActivity(intent);
            		StartActivity.this.finishAnim();
            	}
            	
            } 
         }, 2000); 
	}
	/** 友盟数据统计*/
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent and JPushInterface each get a matching onResume here and onPause below, so
		// any change to one method should be mirrored in the other.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(StartActivity.this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(StartActivity.this);
	}
	
}
