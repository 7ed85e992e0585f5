/*
 * Shows three article panels and opens the matching article in a web view when one is tapped. A
 * single GET request returns a module list, and each entry's choose value of "0", "1" or "2" binds
 * one panel to a detail address built from that entry's id. Until the request answers, the panels
 * have no click handler, and a null list or a failed request binds toast-only handlers instead.
 * Pull-to-refresh repeats the request, which rebinds the panels from the new response.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.ArtifactBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArtifactActivity extends BaseActivity {

	private ImageButton iv_back;
	private TextView title_text;
	/**
	 * Set inside the response handler before any link listener is bound, so it is always set by
	 * the time one of those listeners runs.
	 */
	private String baseUrl;
	/**
	 * Replaced on each response and read only while binding the panel listeners.
	 */
	private ArrayList<ArtifactBean.ArtifactDetailBean> mList;
	private LinearLayout ll_oil, ll_mask, ll_plank;
	private SwipeRefreshLayout mSwipeListView;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_artifact);
	}

	@Override
	public void initView() {
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		mSwipeListView = (SwipeRefreshLayout) findViewById(R.id.swipe_listView);
		ll_oil = (LinearLayout) findViewById(R.id.ll_oil);
		ll_mask = (LinearLayout) findViewById(R.id.ll_mask);
		ll_plank = (LinearLayout) findViewById(R.id.ll_plank);
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.artifact);
		// Loads the panels once on entry. onRefresh only attaches the pull-to-refresh handler and
		// does not itself reload.
		requestData();
		onRefresh();
	}

	private void requestData() {
		String url = "http://www.shop.example/api/module.jhtml?name=meili";
		LogUtil.e("url", url);
		new RequestGetUtil(this, url, true) {
			@Override
			public void requestOk(JSONObject response) {
				ArtifactBean artifactBean = JsonUtil.parseJsonToBean(response.toString(), ArtifactBean.class);
				LogUtil.e("artifactBean", artifactBean.toString());
				mList = artifactBean.stores;
				baseUrl = "http://www.shop.example/api/detail.jhtml?id=";
				if (mList != null) {
					// Entries are matched by choose alone. Values other than 0, 1 or 2 are
					// ignored, and if two entries share a value, the later entry's listener
					// replaces the earlier one. A panel with no matching entry keeps whatever
					// listener it had before.
					for (ArtifactBean.ArtifactDetailBean bean : mList) {
						// Copied into final locals so that each anonymous listener captures this
						// entry's id.
						final String choose = bean.choose;
						final String id = bean.id;
						if ("0".equals(choose)) {
							ll_oil.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									click(baseUrl + id);
								}
							});
						} else if ("1".equals(choose)) {
							ll_mask.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									click(baseUrl + id);
								}
							});
						} else if ("2".equals(choose)) {
							ll_plank.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									click(baseUrl + id);
								}
							});
						}
					}
					// Returning here keeps the null-list handlers below from overwriting the
					// panels just bound.
					return;
				}
				ll_oil.setOnClickListener(new NullOnClickListener());
				ll_mask.setOnClickListener(new NullOnClickListener());
				ll_plank.setOnClickListener(new NullOnClickListener());
			}

			@Override
			public void requestError() {
				// A failed request replaces any earlier article links with a toast, so after a
				// failed refresh the panels stop opening articles.
				ll_oil.setOnClickListener(new ErrorOnClickListener());
				ll_mask.setOnClickListener(new ErrorOnClickListener());
				ll_plank.setOnClickListener(new ErrorOnClickListener());
			}
		};
	}

	private class ErrorOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ToastUtil.showToast(ArtifactActivity.this, "还在初始化数据...");
		}
	}

	private class NullOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ToastUtil.showToast(ArtifactActivity.this, "没有文章数据...");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBack();
			break;
		default:
			break;
		}
	}

	/**
	 * The page title is fixed for all three panels, and only the address differs.
	 */
	private void click(String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("webViewName", "美丽神器");
		intent.putExtra("webViewUrl", url);
		turnToAct(intent, false);
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	private void onBack() {
		finishAnim();
	}

	/** 下拉刷新 */
	private void onRefresh() {
		mSwipeListView.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_red_light,
				R.color.holo_orange_light, R.color.holo_green_light);
		mSwipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After 100 ms the spinner is hidden and a new request starts, so the spinner
				// stops before the new data arrives.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mSwipeListView.setRefreshing(false);
						requestData();
					}
				}, 100);
			}
		});
	}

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
