/*
 * Lists the stores linked to the signed-in member in a pull-to-refresh list and opens a store's
 * details when a row is tapped. initData binds the views, reads memberId from shared preferences,
 * installs the refresh listener, and fetches stores only when memberId is non-empty. The success
 * callback stores the list in memberStore, shows an empty-state message for code "0" or no stores,
 * and sets a new adapter. The failure callback shows a retry panel. The item listener looks up the
 * tapped row in memberStore to get the store id it passes on.
 */
package com.brinelin.lanmaomao.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.MemberStoreDetailsActivity;
import com.brinelin.lanmaomao.adapter.MemberStoreAdapter;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.MStoreBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MemberStoreFragment extends BaseFragment {
	private SwipeRefreshLayout mSwipeListView;
	private ListView mListView;
	private View view;
	private String memberId;
	/**
	 * Replaced on each successful response; rows are looked up here by position, which matches the
	 * adapter because both use the same list.
	 */
	private ArrayList<MStoreBean.StoreBean> memberStore;
	private RelativeLayout anew_link;
	private ImageButton linkButton;
	private RelativeLayout member_null;
	private TextView mTextView;
	
	
	@Override
	public View initViews() {
		view = View.inflate(mContext, R.layout.fragment_member_listview, null);
		return view;
	}

	@Override
	public void initData() {
		mSwipeListView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_listView);
		mListView = (ListView) view.findViewById(R.id.lv_content);
		// Read only once, so later refreshes and retries keep using this id.
		memberId = SharedPreUtil.getString(mContext, "memberId", null);
		anew_link = (RelativeLayout) view.findViewById(R.id.anew_link);
		linkButton = (ImageButton) view.findViewById(R.id.anew_link_button);
		member_null = (RelativeLayout) view.findViewById(R.id.member_null);
		mTextView = (TextView) view.findViewById(R.id.fragment_textView);
		onRefresh();	
		if(!TextUtils.isEmpty(memberId)){
			requestData();
		}
	}
	
	private void requestData() {
		// The member id is placed into the value query parameter of the request URL.
		String url = "http://www.shop.example/api/userMemberStore.jhtml?value={memberId:"+ memberId+"}";
		LogUtil.e("店铺信息:", url);
		new RequestGetUtil(mContext,url,true) {		
			@Override
			public void requestOk(JSONObject json) {
				MStoreBean mStoreBean = JsonUtil.parseJsonToBean(json.toString(), MStoreBean.class);
				anew_link.setVisibility(View.GONE);
				memberStore = mStoreBean.memberStore;
				// An empty-state message appears when code is "0" or the list is null or empty;
				// the adapter is still set below.
				if("0".equals(mStoreBean.code)||memberStore==null||memberStore.size()==0){//没有读取到数据
					member_null.setVisibility(View.VISIBLE);
					mTextView.setText(R.string.member_store_null);
				}else{
					member_null.setVisibility(View.GONE);	
				}
				// mStoreBean.memberStore is the same list just stored in memberStore, so adapter
				// rows and lookups stay aligned.
				MemberStoreAdapter mAdapter = new MemberStoreAdapter(mContext,mStoreBean.memberStore);
				mListView.setAdapter(mAdapter);
			}
			
			@Override
			public void requestError() {
				// The retry panel is shown and the empty-state panel hidden, so only one of them
				// is visible.
				anew_link.setVisibility(View.VISIBLE);
				member_null.setVisibility(View.GONE);
				// Each failure replaces the retry listener, and a tap runs the whole request
				// again.
				linkButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestData();
					}
				});
				
			}
		};
		// Set each time requestData runs, replacing the earlier listener; memberStore is read only
		// at click time.
		mListView.setOnItemClickListener(new StoreOnItemClickListener());
	}
	
	/*
	 * 点击后进入相应的店铺详细信息界面
	 */
	private class StoreOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			//点击后进入到店铺详情界面
			Intent intent = new Intent(mContext, MemberStoreDetailsActivity.class);
			// The row position indexes memberStore directly to get the storeId passed to the
			// details screen.
			String storeId = memberStore.get(position).storeId;
			intent.putExtra("storeId", storeId);
			turnToAct(intent, false);
		}
		
	}
	
	/*
	 * 下拉刷新数据
	 */
	private void onRefresh(){
		// 设置下拉刷新的按钮的颜色  
		mSwipeListView.setColorSchemeResources(R.color.holo_blue_light,  
                R.color.holo_red_light, R.color.holo_orange_light,  
                R.color.holo_green_light); 
		//刷新监听
		// 设置下拉刷新的监听  
		mSwipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
		    @Override  
		    public void onRefresh() {  
		        //100毫秒后停止刷新并重新请求数据  
		        new Handler().postDelayed(new Runnable() {  
		            @Override  
		            public void run() {  
		                // The spinner stops 100 ms after the pull, before the request is sent, so
		                // it does not show the request's progress.
		                mSwipeListView.setRefreshing(false);  
		                requestData();
		            }  
		        }, 100);  
		    }  
		});  
		
	}

}
