/*
 * Shows one member card's details: a list header with the holder's name, date and card name, and
 * below it one list of consumption entries followed by top-up entries. Data comes from a single
 * request built from the stored memberId and the cardId passed in the intent. Pull-to-refresh and
 * the retry button shown on failure both run requestData again, and each success builds a new
 * adapter.
 */
package com.brinelin.lanmaomao.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.adapter.MemberCardDetailAdapter;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.MCardDetailBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 会员专区，会员卡消费记录和充值记录（流水）
 */

public class MemberCardDetailsActivity extends BaseActivity {

	private ImageButton iv_back;
	private TextView title_text;
	private String memberId;
	/**
	 * Taken from the launching intent's "cardId" extra; null if the extra was not set.
	 */
	private String cardId;
	private SwipeRefreshLayout mSwipeListView;
	private ListView mListView;
	/**
	 * The header is inflated on its own, so its text views are looked up through headView rather
	 * than the activity.
	 */
	private View headView;
	private TextView mUsername;
	private TextView mRecordData;
	private TextView mRecordClasses;
	private RelativeLayout anew_link;
	private ImageButton linkButton;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_member_detail);
	}

	@Override
	public void initView() {
		memberId = SharedPreUtil.getString(this, "memberId", null);
		cardId = getIntent().getStringExtra("cardId");
		mSwipeListView = (SwipeRefreshLayout) findViewById(R.id.swipe_listView);
		mListView = (ListView) findViewById(R.id.lv_member_detail);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		anew_link = (RelativeLayout) findViewById(R.id.anew_link);
		linkButton =  (ImageButton) findViewById(R.id.anew_link_button);
		headView = View.inflate(this, R.layout.head_member_card, null);
		mUsername = (TextView) headView.findViewById(R.id.tv_vip_record_username);
		mRecordData = (TextView) headView.findViewById(R.id.tv_vip_record_data);
		mRecordClasses = (TextView) headView.findViewById(R.id.tv_vip_record_classes);
		
	}
	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.club_card);
		// The header is added before any adapter is set, since older platform versions require
		// addHeaderView to come before setAdapter.
		mListView.addHeaderView(headView);
		onRefresh();
		requestData();
	
	}
	
	private void requestData() {
		// Both ids are inserted unquoted and not encoded; a missing value becomes the text "null".
		String url = "http://www.shop-server.example/api/memberCardetalis.jhtml"+"?value={memberId:"+memberId+",memberCardId:"+cardId+"}";
		LogUtil.e("url", url);
		new RequestGetUtil(MemberCardDetailsActivity.this, url, true) {
			@Override
			public void requestOk(JSONObject response) {
				MCardDetailBean detailBean = JsonUtil.parseJsonToBean(response.toString(), MCardDetailBean.class);
				// The retry layout is hidden on success, so a retry that succeeds also clears the
				// error state.
				anew_link.setVisibility(View.GONE);
				// Only the first members entry is used; an empty list throws
				// IndexOutOfBoundsException.
				MCardDetailBean.CardBasicBean basicBean = detailBean.members.get(0);
				String ordertype = basicBean.ordertype;
				mUsername.setText(basicBean.name);
				mRecordData.setText(basicBean.createdate);
				mRecordClasses.setText(basicBean.cardname);
				ArrayList<MCardDetailBean.CardConsumeBean> memberConsumInfo = detailBean.memberConsumInfo;
				ArrayList<MCardDetailBean.CardRechargeBean> prepaidrecords = detailBean.prepaidrecords;
				// Consumption entries come first, then recharge entries. Example: 3 consumption
				// and 2 recharge records give 5 items: consumption at 0–2 and recharge at 3–4,
				// with 3 passed to the adapter as the split point.
				ArrayList<MCardDetailBean.CardDetailBean> mList = new ArrayList<MCardDetailBean.CardDetailBean>();
				// A null memberConsumInfo or prepaidrecords list would throw NullPointerException
				// in these loops.
				for(MCardDetailBean.CardConsumeBean bean : memberConsumInfo){
					mList.add(bean);
				}
				for(MCardDetailBean.CardRechargeBean bean : prepaidrecords){
					mList.add(bean);
				}
				MemberCardDetailAdapter mAdapter = new MemberCardDetailAdapter(MemberCardDetailsActivity.this,mList,memberConsumInfo.size(),ordertype);
				mListView.setAdapter(mAdapter);
			}
			@Override
			public void requestError() {
				// Each failure shows the retry layout and sets the button listener again; clicking
				// it repeats the same request.
				anew_link.setVisibility(View.VISIBLE);
				linkButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MemberCardDetailsActivity.this.requestData();
					}
				});
			};
		};
		
	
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

	@Override
	public void onBackPressed() {
		onBack();
	}
	private void onBack() {
		finishAnim();
	}
	/**
	 * 下拉刷新
	 */
	private void onRefresh() {
		// 设置下拉刷新控件的颜色
		mSwipeListView.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_red_light,
				R.color.holo_orange_light, R.color.holo_green_light);
		mSwipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After 100 ms the spinner is stopped first and the request is issued afterwards,
				// so the spinner never waits for the response.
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
		// Analytics session tracking is paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
