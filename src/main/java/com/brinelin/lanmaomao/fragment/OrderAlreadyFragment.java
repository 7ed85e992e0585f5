/*
 * Loads the signed-in member's appointments in the "undoneDispose" state into a pull-to-refresh
 * list. initData must run after initViews because it finds every child in the inflated view kept
 * in view, wires the refresh gesture and starts the first load. Each load builds a query from the
 * stored memberId, and its callbacks either fill the list or show the anew_link retry panel.
 * request exposes the same load to a parent fragment.
 */
package com.brinelin.lanmaomao.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.adapter.OrderAdapter;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.OrderBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderAlreadyFragment extends BaseFragment {
	private ListView mListView;
	private OrderAdapter mAdapter;
	private View view;
	private SwipeRefreshLayout mSwipeListView;
	private RelativeLayout anew_link;
	private ImageButton linkButton;
	private String memberId;
	private RelativeLayout member_null;
	private TextView mTextView;

	@Override
	public View initViews() {
		view = View.inflate(mContext, R.layout.fragment_content_listview, null);
		return view;
	}

	@Override
	public void initData() {
		mSwipeListView = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_listView);
		mListView = (ListView) view.findViewById(R.id.lv_content);
		anew_link = (RelativeLayout) view.findViewById(R.id.anew_link);
		linkButton = (ImageButton) view.findViewById(R.id.anew_link_button);
		member_null = (RelativeLayout) view.findViewById(R.id.member_null);
		mTextView = (TextView) view.findViewById(R.id.fragment_textView);

		onRefresh();
		requestData();
	}

	public void request(){
		requestData();
	}
	/**
	 * memberId is read again on every load, so a newly stored id is picked up by the next refresh,
	 * retry or request call.
	 */
	private void requestData() {
		memberId = SharedPreUtil.getString(mContext, "memberId", null);
		String url = "http://www.shop.example/api/showappointment.jhtml"
				+ "?value={memberId:" + memberId + ",satate:\"undoneDispose\"}";
		// The reply comes back through requestOk or requestError of this anonymous subclass, and
		// both callbacks only touch views found in initData.
		new RequestGetUtil(mContext, url, true) {

			@Override
			public void requestOk(JSONObject respone) {
				OrderBean orderBean = JsonUtil.parseJsonToBean(
						respone.toString(), OrderBean.class);
				anew_link.setVisibility(View.GONE);
				ArrayList<OrderBean.MOrderBean> appoints = orderBean.appoints;
				// A code of "0", a null list and an empty list all show the member_null panel with
				// the empty-order text; only a non-empty list with another code hides it.
				if ("0".equals(orderBean.code) || appoints == null || appoints.size() == 0) {
					member_null.setVisibility(View.VISIBLE);
					mTextView.setText(R.string.order_finish_null);
				} else {
					member_null.setVisibility(View.GONE);
				}
				// A new adapter is built for every reply, so the list shows only the latest
				// result, even when appoints is null.
				mAdapter = new OrderAdapter(mContext, appoints);
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}

				});
			}

			@Override
			public void requestError() {
				anew_link.setVisibility(View.VISIBLE);
				member_null.setVisibility(View.GONE);
				// The retry button simply calls requestData again; a successful attempt hides
				// anew_link in requestOk.
				linkButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestData();
					}
				});
			}

		};
	}

	private void onRefresh() {
		mSwipeListView.setColorSchemeResources(R.color.holo_blue_light,
				R.color.holo_red_light,
				R.color.holo_orange_light,
				R.color.holo_green_light);
		mSwipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After 100 ms the spinner is hidden before requestData starts, so it does not
				// stay up for the length of the reload.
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

}
