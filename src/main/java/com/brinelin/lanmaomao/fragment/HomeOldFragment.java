/*
 * Builds the home page: a title bar with its back button hidden, five tiles that open other
 * screens, and an image carousel filled from a server request. initViews inflates the layout,
 * getView binds the views and creates the auto-advance runnable, and setData wires the listeners
 * and then starts the request. When the response arrives, processData filters the items, builds
 * the adapter and one indicator dot per item, and starts a four-second loop: the runnable sends a
 * message, and handleMessage moves to the next page and reposts the runnable. The page-change
 * listener moves the enabled dot, and onDestroyView clears the handler's queue to stop the loop.
 */
package com.brinelin.lanmaomao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.AppointmentOldActivity;
import com.brinelin.lanmaomao.activity.ArtifactActivity;
import com.brinelin.lanmaomao.activity.EnterActivity;
import com.brinelin.lanmaomao.activity.MemberActivity;
import com.brinelin.lanmaomao.activity.PopularActivity;
import com.brinelin.lanmaomao.activity.WebViewActivity;
import com.brinelin.lanmaomao.adapter.CarouselAdapter;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.MCarouselBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeOldFragment extends BaseFragment implements View.OnClickListener{
	private RelativeLayout mAppointment,mArtifact,mPopular,mLitter,mMember;
	private LinearLayout ll_carousel_points;
	private ViewPager home_viewPager;
	/**
	 * Index of the dot that is currently enabled, so onPageSelected can switch it off; processData
	 * resets it to 0 whenever the dots are rebuilt.
	 */
	private int preRedPointIndex;
	/**
	 * Each message advances the pager one page and wraps past the last: with 3 items, page 2 goes
	 * to (2+1)%3 = 0. It then reposts runnable four seconds later, so the loop continues until the
	 * queue is cleared.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			int currentItem = home_viewPager.getCurrentItem();
			int index = (currentItem+1)%mList.size();
			home_viewPager.setCurrentItem(index);
			handler.postDelayed(runnable, 1000*4);
		};
	};
	/**
	 * Created in getView and also passed to CarouselAdapter; it only sends an empty message, so
	 * all paging happens in handleMessage.
	 */
	private Runnable runnable;
	/**
	 * Carousel items kept after filtering; it stays null until the first response, and its size is
	 * the modulus used when advancing pages.
	 */
	private ArrayList<MCarouselBean.CarouselBean> mList;
	
	private ImageButton iv_back;
	private TextView title_text;
	
	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.pager_home, null);
		// getView must run before setData, because setData registers listeners on the views that
		// getView finds.
		getView(view);
		setData();
		return view;
	}

	private void getView(View view) {
		runnable = new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		home_viewPager = (ViewPager) view.findViewById(R.id.home_viewPager);
		ll_carousel_points = (LinearLayout) view.findViewById(R.id.ll_carousel_points);
		mAppointment = (RelativeLayout)view.findViewById(R.id.ll_home_keyappointment);
		mArtifact = (RelativeLayout)view.findViewById(R.id.ll_home_artifact);
		mPopular = (RelativeLayout)view.findViewById(R.id.ll_home_popular);
		mLitter = (RelativeLayout)view.findViewById(R.id.ll_home_litter);
		mMember = (RelativeLayout)view.findViewById(R.id.ll_home_member);
		
		iv_back = (ImageButton) view.findViewById(R.id.iv_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		
		// INVISIBLE rather than GONE, so the button keeps its space and the title does not shift.
		iv_back.setVisibility(View.INVISIBLE);		
		title_text.setText(R.string.home_title_name);
		
	}
	
	private void setData() {
		mAppointment.setOnClickListener(this);
		mArtifact.setOnClickListener(this);
		mPopular.setOnClickListener(this);
		mLitter.setOnClickListener(this);
		mMember.setOnClickListener(this);
		// Registered before the request starts, so the dots follow page changes from the first
		// page shown.
		home_viewPager.setOnPageChangeListener(new HomePageChangeListener());
		processData();
	}
		
	
	class HomePageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Switches off the previous page's dot and then enables the new one, which relies on
			// there being one dot per page at the same index.
			ll_carousel_points.getChildAt(preRedPointIndex).setEnabled(false);
			ll_carousel_points.getChildAt(position).setEnabled(true);
			preRedPointIndex = position;
		}
		
	}
	
	@Override
	public void onClick(View view) {
		// Stays null for the appointment and member cases, which build their own intents.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.ll_home_keyappointment:
			appointment();
			break;
		case R.id.ll_home_artifact:
			intent = new Intent(mContext,ArtifactActivity.class);
			turnToAct(intent, false);
			break;
		case R.id.ll_home_popular:
			intent = new Intent(mContext,PopularActivity.class);
			turnToAct(intent, false);
			break;
		case R.id.ll_home_litter:
			intent = new Intent(mContext,WebViewActivity.class);
			// WebViewActivity gets its title and the page URL as extras under "webViewName" and
			// "webViewUrl".
			intent.putExtra("webViewName", "示例小站");
			String url = "http://www.shop.example/shop/weixin/user/article/index.jhtml";
			intent.putExtra("webViewUrl", url);
			turnToAct(intent, false);
			break;
		case R.id.ll_home_member:
			//进入会员界面
			clickMember();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 进入会员界面
	 */
	private void clickMember(){
		// A memberId saved in shared preferences decides the target, and TextUtils.isEmpty treats
		// both null and "" as not signed in. When signed in, startActivityForResult is called on
		// mContext with request code 1, so the result goes to that activity and not to this
		// fragment.
		Intent intent;
		//点击会员中心后根据会员状态跳转相应的页面
		String memberId = SharedPreUtil.getString(mContext, "memberId", null);
		//先判断是否有memberId
		if(TextUtils.isEmpty(memberId)){
			//如果不存在，则跳转到登录界面
			intent = new Intent(mContext, EnterActivity.class);
			//skipEnter=3为从主页进入会员中心界面
			intent.putExtra("skipEnter", 3);
			turnToAct(intent, false);
		}else{
			//如果已经存在，则进入会员界面
			intent = new Intent(mContext, MemberActivity.class);
			mContext.startActivityForResult(intent, 1);
		}
	}
	
	private void appointment(){
		// Same sign-in check as clickMember, but skipEnter is 4 and the request code is 2, which
		// lets the sign-in screen and the host activity tell the two entry points apart.
		Intent intent;
		String memberId = SharedPreUtil.getString(mContext, "memberId", null);
		if(TextUtils.isEmpty(memberId)){
			intent = new Intent(mContext, EnterActivity.class);
			//skipEnter=4为从主页进入预约操作界面
			intent.putExtra("skipEnter", 4);
			turnToAct(intent, false);
		}else{
			//如果已经存在，则进入操作界面
			intent = new Intent(mContext,AppointmentOldActivity.class);
			mContext.startActivityForResult(intent, 2);
		}
	}
	
	private void processData() {
		String url = "http://www.shop.example/api/carousel.jhtml?value={id:1}";
		new RequestGetUtil(mContext,url,true) {
			@Override
			public void requestOk(JSONObject json) {
				MCarouselBean mCarouselBean = JsonUtil.parseJsonToBean(json.toString(), MCarouselBean.class);
				ArrayList<MCarouselBean.CarouselBean> aditem = mCarouselBean.aditem;
				mList = new ArrayList<MCarouselBean.CarouselBean>();
				// Items whose judge flag is true are dropped, so they get neither a page nor a
				// dot.
				for(MCarouselBean.CarouselBean bean : aditem){
					if(!bean.judge){
						mList.add(bean);
					}
				}
				
				home_viewPager.setAdapter(new CarouselAdapter(mList,handler,runnable,mContext));
				
				// Old dots are removed first, so a repeated response does not stack extra dots.
				ll_carousel_points.removeAllViews();
				// Runs from 1 to size inclusive, which adds exactly mList.size() dots, for example
				// three dots for three items.
				for (int i = 1; i < mList.size()+1; i++) {
					View point = new View(mContext);
					point.setBackgroundResource(R.drawable.enabled_carousel_point);
					// Each dot is 20 by 20 pixels with a 10-pixel left margin, and it starts
					// disabled.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
					params.leftMargin = 10;
					point.setLayoutParams(params);
					point.setEnabled(false);
					ll_carousel_points.addView(point);
				}
				
				preRedPointIndex = 0;
				// With no items there is no dot to enable, and the auto-advance never starts, so
				// handleMessage never runs with an empty list.
				if (mList.isEmpty()) { // 没有可显示的轮播图
					return;
				}
				ll_carousel_points.getChildAt(0).setEnabled(true);
				
				if (handler == null) {
					handler = new Handler();
				}
				// Clears any pending runnable or message before scheduling, so a second response
				// does not start a second loop running in parallel.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(runnable, 1000*4);
				
			}
		};
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the pending runnable and messages, so the loop stops touching the pager once the
		// view is gone.
		handler.removeCallbacksAndMessages(null); // 停止自动轮播
	}
}
