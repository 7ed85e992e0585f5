/*
 * Lists the member's recharge and consumption records in a pull-to-refresh list and opens the
 * matching detail screen when a row is tapped. initData binds the views, reads memberId from
 * shared preferences, installs the refresh listener, and loads records only when memberId is
 * non-empty. On success, requestData hides the retry panel, shows an empty-state message for code
 * "0" or no records, and attaches an adapter together with an item listener that holds the same
 * list. On failure, it shows a retry panel whose button reruns the request. Each row's panduan
 * value decides which detail screen opens and which id it receives.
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
import com.brinelin.lanmaomao.activity.MemberRecordConsumeDetailsActivity;
import com.brinelin.lanmaomao.activity.MemberRecordRechargeDetailsActivity;
import com.brinelin.lanmaomao.adapter.MemberRecordAdapter;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.MRecordBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MemberRecordFragment extends BaseFragment {
	private SwipeRefreshLayout mSwipeListView;
	private String memberId;
	private ListView mListView;
	private View view;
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
		String url = "http://www.shop.example/api/userMemberConsums.jhtml?value={memberId:"+ memberId+"}";
		LogUtil.e("消费记录:", url);
		new RequestGetUtil(mContext,url,true) {		
			@Override
			public void requestOk(JSONObject json) {
				MRecordBean mRecordBean = JsonUtil.parseJsonToBean(json.toString(), MRecordBean.class);
				anew_link.setVisibility(View.GONE);
				// This list is not kept in a field; it goes straight to the adapter and to the
				// item listener.
				ArrayList<MRecordBean.RecordBean> memberConsumInfo = mRecordBean.memberConsumInfo;
				// An empty-state message appears when code is "0" or the list is null or empty,
				// and the adapter below is still set.
				if("0".equals(mRecordBean.code)||memberConsumInfo==null||memberConsumInfo.size()==0){//没有读取到数据
					member_null.setVisibility(View.VISIBLE);
					mTextView.setText(R.string.member_record_null);
				}else{
					member_null.setVisibility(View.GONE);	
				}
				MemberRecordAdapter mAdapter = new MemberRecordAdapter(mContext,memberConsumInfo);
				mListView.setAdapter(mAdapter);
				// A new listener is built with each response, so taps map onto the rows of the
				// adapter set just above.
				mListView.setOnItemClickListener(new RecordOnItemClickListener(mRecordBean.memberConsumInfo));
			}
			@Override
			public void requestError() {
				// The retry panel replaces the empty-state panel, so the two are never shown at
				// the same time.
				anew_link.setVisibility(View.VISIBLE);
				member_null.setVisibility(View.GONE);
				// Each failure replaces the retry button's listener, and a tap runs the whole
				// request again.
				linkButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestData();
					}
				});
			}
		};
	}
	
	/**
	 * Maps a tapped position to its record in the list it was built with, not in any later
	 * response.
	 */
	private class RecordOnItemClickListener implements AdapterView.OnItemClickListener{
		
		private  ArrayList<MRecordBean.RecordBean> mList;
		
		public RecordOnItemClickListener(ArrayList<MRecordBean.RecordBean> memberConsumInfo) {
			mList = memberConsumInfo;	
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			MRecordBean.RecordBean recordBean = mList.get(position);
			// "top-up" rows open the recharge details with prepaidrecordid, and "consumption" rows
			// open the consume details with memberconsumid and the remaining amount.
			String panduan = recordBean.panduan;
			Intent intent = null;
			// Both detail screens read the id under the same "recordId" key; only its source field
			// differs.
			String recordId = "";
			//点击item进入详细情况页面
			if("top-up".equals(panduan)){
				recordId = recordBean.prepaidrecordid;
				intent = new Intent(mContext,MemberRecordRechargeDetailsActivity.class);
				intent.putExtra("recordId",recordId);
			}else if("consumption".equals(panduan)){
				recordId = recordBean.memberconsumid;
				intent = new Intent(mContext, MemberRecordConsumeDetailsActivity.class);
				intent.putExtra("recordId", recordId);
				intent.putExtra("recordRemain", recordBean.remainingAmout);
			}
			// The card type is added for both kinds of record.
			intent.putExtra("recordCardType", recordBean.cardType);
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
		                // it does not track the request's progress.
		                mSwipeListView.setRefreshing(false);  
		                requestData();
		            }  
		        }, 100);  
		    }  
		});  
		
	}

}
