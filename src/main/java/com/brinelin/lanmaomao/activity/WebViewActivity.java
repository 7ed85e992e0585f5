/*
 * Shows a web page whose address and title come from the launching Intent's "webViewUrl" and
 * "webViewName" extras. initWebView loads the address, turns on JavaScript and zoom, and installs
 * a client. While a page loads, that client shows a progress dialog and counts load errors; when
 * loading ends it shows either the page or a reload layout. Pull-to-refresh and the reload button
 * both call initWebView again with the WebView's current URL. The back key and the title-bar
 * button both step back through the WebView history before finally calling finishAnim.
 */
package com.brinelin.lanmaomao.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.ProgressDialogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:显示外部网站
 */
public class WebViewActivity extends BaseActivity {

	private ImageButton iv_back;//关闭该页面按钮
	private TextView title_text;//标题
	private WebView mWebView;//网页控件
	/**
	 * Holds only the address from the Intent. Refresh and reload read mWebView.getUrl() instead,
	 * so this field is not updated as the user follows links.
	 */
	private String urlString;//网页链接地址
	private SwipeRefreshLayout mSwipeGridView;//下拉刷新控件
	private RelativeLayout anew_link;//重新加载布局
	private ImageButton linkButton;//重新加载按钮
	/**
	 * Counts onReceivedError calls of the current load. onPageFinished shows the reload layout when
	 * the load failed and the WebView when it did not, then resets the count.
	 */
	private int flag=0;//用于标志判断网络是否加载成功

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void initView() {
		iv_back=(ImageButton) findViewById(R.id.iv_back);
		title_text=(TextView) findViewById(R.id.title_text);
		mWebView=(WebView) findViewById(R.id.wb_artifact_content);
		anew_link=(RelativeLayout) findViewById(R.id.anew_link);
		linkButton=(ImageButton) findViewById(R.id.anew_link_button);
		mSwipeGridView=(SwipeRefreshLayout) findViewById(R.id.swipe_gridView);
		// Removes the JavaScript interface named "searchBoxJavaBridge_" from this WebView before
		// any page is loaded.
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				//关闭该页面
				WebViewActivity.this.onBack();
			}
		});
		//网页链接地址
		urlString=getIntent().getStringExtra("webViewUrl");
		//标题名
		String titleName=getIntent().getStringExtra("webViewName");
		
		// The extra is passed on unchanged; when the Intent lacks it, getStringExtra returns null.
		initWebView(urlString);
		
		// TextUtils.isEmpty treats both null and "" as empty, so a missing or blank name shows the
		// fixed title "WebView".
		if(!TextUtils.isEmpty(titleName)){
			title_text.setText(titleName);
		}else{
			title_text.setText("WebView");
		}
		// This only wires the refresh listener; the page is already loading from the initWebView
		// call above.
		onRefresh();
	}
	
	/**
	 * 下拉刷新
	 */
	private void onRefresh() {
		//刷新时显示的动画样式
		mSwipeGridView.setColorSchemeResources(R.color.holo_blue_light,R.color.holo_red_light,R.color.holo_orange_light, R.color.holo_green_light);
		mSwipeGridView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        	@Override
        	public void onRefresh() {
        		//延迟执行
        		new Handler().postDelayed(new Runnable(){
        			// After 100 ms the spinner is stopped and the current URL goes back through
        			// initWebView, which also installs a fresh client.
        			public void run() {
        				//刷新结束
        				mSwipeGridView.setRefreshing(false);
        				//重新加载网页
        				initWebView(mWebView.getUrl());
        			}
        		}, 100);
        	}
        });
	}
	
	/**
	 * 初始化Webview完成页面加载
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String urlString) {
		//设置加载网页地址
			mWebView.loadUrl(urlString);
			//设置支持javaScript脚本
			mWebView.getSettings().setJavaScriptEnabled(true);
			//设置可以支持缩放 
			mWebView.getSettings().setBuiltInZoomControls(true);
			// Overview mode together with a wide viewport lays a page out at its full width and
			// zooms it out to fit the screen.
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setUseWideViewPort(true);
			// Every initWebView call installs a new WebViewClient, replacing the previous one.
			mWebView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					ProgressDialogUtil.showProgressDialog(WebViewActivity.this);
					LogUtil.e("加载","加载开始..."+flag);
				}
				@Override
				public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// Each error reported during a load adds one. A page with two failed requests
					// leaves flag at 2, and onPageFinished only checks whether it is above zero.
					flag++;
					LogUtil.e("加载","加载失败..."+flag);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					ProgressDialogUtil.dismissProgressDialog();
					LogUtil.e("加载","加载完成..."+flag);
					// Example: a failed load leaves flag at 1, so this branch resets it to 0,
					// hides the WebView and shows anew_link. A later successful load finishes with
					// flag at 0 and shows the WebView again. Each failure sets a new click
					// listener on linkButton, replacing the old one.
					if(flag>0){
						flag=0;
						mWebView.setVisibility(View.GONE);
						anew_link.setVisibility(View.VISIBLE);
						linkButton.setOnClickListener(new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								//重新加载页面
								initWebView(mWebView.getUrl());
							}
						});
					}else{
						mWebView.setVisibility(View.VISIBLE);
						anew_link.setVisibility(View.GONE);
					}
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loads the link in this same WebView and then returns the superclass result.
					view.loadUrl(url);
					return super.shouldOverrideUrlLoading(view, url);
				}
			});
	}

	@Override
	public void onBackPressed() {
		// Routed through onBack so the back key and the title-bar button behave the same way.
		onBack();
	}
	private void onBack() {
		//判断页面是否能回退
		//能回退的话，就会返回上一步
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{//不能回退，就会关闭这个页面
			finishAnim();
		}
	}
	
	/** 友盟数据统计*/
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
