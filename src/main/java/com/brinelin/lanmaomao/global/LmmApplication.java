/*
 * Starts the app-wide services once per process: a shared Volley request queue, the image loader
 * with default settings, and the chat and push libraries. The chat core is initialised before its
 * UI layer.
 */
package com.brinelin.lanmaomao.global;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口: 网络请求队列、图片加载、环信、极光推送的初始化
 */
public class LmmApplication extends Application {

	private static RequestQueue httpQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		httpQueue = Volley.newRequestQueue(getApplicationContext());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		EMChat.getInstance().init(this);
		EaseUI.getInstance().init(this);
		JPushInterface.init(this);
	}

	/** 全局共用的请求队列 */
	public static RequestQueue getHttpQueue() {
		// Null until onCreate has run.
		return httpQueue;
	}
}
