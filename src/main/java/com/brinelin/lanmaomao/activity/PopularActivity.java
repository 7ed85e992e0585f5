/*
 * Shows a list of currently popular stores fetched from a server, with pull-to-refresh and a retry
 * panel. afterInitView first attaches the swipe listener and then issues the first request.
 * requestData is the one entry point used by the first load, the swipe refresh and the retry
 * button. A successful reply replaces the populers field and rebuilds the adapter from it. It also
 * installs an item click handler that opens the matching detail page in WebViewActivity, reading
 * the list held by the latest successful reply. initView must run before afterInitView, because
 * every handler uses the views it looks up.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.adapter.PopularAdapter;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.PopulerBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.view.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

public class PopularActivity extends BaseActivity {

	private ImageButton iv_back;
	private
	TextView title_text;
	private ListView mListView;
	/**
	 * List from the most recent successful reply; each reply builds a new adapter over it, and the
	 * click handler indexes into it by row position.
	 */
	private ArrayList<PopulerBean.PopulerDetailBean> populers;
	private RefreshLayout mSwipeListView;
	private RelativeLayout anew_link;
	private ImageButton linkButton;
	/**
	 * Empty-state panel: shown when a reply carries a null stores list, hidden on any other reply
	 * and on error.
	 */
	private RelativeLayout member_null;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_popular);
	}

	@Override
	public void initView() {
		mSwipeListView = (RefreshLayout) findViewById(R.id.swipe_listView);
		mListView = (ListView) findViewById(R.id.lv_content);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView)findViewById(R.id.title_text);
		anew_link = (RelativeLayout) findViewById(R.id.anew_link);
		member_null = (RelativeLayout) findViewById(R.id.member_null);
		linkButton = (ImageButton) findViewById(R.id.anew_link_button);
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.lately_popular);
		onRefresh();
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finishAnim();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		finishAnim();
	}
	
	private void requestData(){
		String url = "http://www.shop.example/api/instant.jhtml?name=dangxia";
		LogUtil.e("url", url);
		// The outcome arrives through the two overrides below; the URL is fixed, so every call
		// (first load, swipe, retry) fetches the same list again.
		new RequestGetUtil(this,url , true){
			@Override
			public void requestOk(JSONObject response) {
				PopulerBean populerBean = JsonUtil.parseJsonToBean(response.toString(), PopulerBean.class);
				LogUtil.e("populerBean.toString()", populerBean.toString());
				anew_link.setVisibility(View.GONE);
				populers = populerBean.stores;
				
				// Only null switches the empty panel on; an empty list leaves it hidden and the
				// list view simply shows no rows.
				if (populers==null) {
					member_null.setVisibility(View.VISIBLE);
				}else{
					member_null.setVisibility(View.GONE);
				}
				PopularAdapter mAdapter = new PopularAdapter(PopularActivity.this, populers);
					mListView.setAdapter(mAdapter);
					mListView.setOnScrollListener(new PauseOnScrollListener(
							ImageLoader.getInstance(), true, false));
					
					mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position,
										long id) {
									Intent intent = new Intent(PopularActivity.this,WebViewActivity.class);
									intent.putExtra("webViewName", "当下流行");
									// Example: a tapped row whose store id is 15 opens
									// detail.jhtml?id=15, with 当下流行 passed as the web view's name.
									String url = "http://www.shop.example/api/detail.jhtml?id="+populers.get(position).id;
									intent.putExtra("webViewUrl", url);
									turnToAct(intent,false);
								}
							});
			}

			@Override
			public void requestError() {
				// Shows the retry panel; each failure sets a new listener on its button, replacing
				// the previous one, and a tap re-runs the same request.
				anew_link.setVisibility(View.VISIBLE);
				member_null.setVisibility(View.GONE);
				
				linkButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestData();
						
					}
				});
			}
			
		};
	}
	
	private void onRefresh(){
		mSwipeListView.setColorSchemeResources(R.color.holo_blue_light,
				R.color.holo_red_light, R.color.holo_orange_light,
				R.color.holo_green_light);
		mSwipeListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The Handler is created inside the UI-thread listener, so the delayed
						// task runs on the main thread; after 100 ms it stops the spinner and
						// starts the reload, so the spinner is not kept on while the request runs.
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
	
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the Umeng analytics agent; the two calls are paired over the
		// lifecycle.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
