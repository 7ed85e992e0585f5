/*
 * Shows the member area: a header with the member's name, optional birthday and portrait, filled
 * from one request keyed by the memberId stored in preferences, and three tab pages (store info,
 * card, consumption record) in a ViewPager. A thin underline view, sized to one tab width in
 * afterInitView, follows the pager during swipes, and the selected tab's label is recolored and
 * enlarged. Tapping a tab label, swiping and the underline all use the same index order as the
 * fragments list. Logout clears the stored memberId, logs out of the chat service and finishes
 * with result code 1.
 */
package com.brinelin.lanmaomao.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.MemberBean;
import com.brinelin.lanmaomao.fragment.MemberCardFragment;
import com.brinelin.lanmaomao.fragment.MemberRecordFragment;
import com.brinelin.lanmaomao.fragment.MemberStoreFragment;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.ImageLoaderUtil;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.brinelin.lanmaomao.view.CircleImageView;
import com.easemob.chat.EMChatManager;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 会员专区
 * 
 */
public class MemberActivity extends BaseActivity {

	ImageButton iv_back;
	private TextView title_text;
	private TextView mLogout;
	private CircleImageView mPortrait;
	private TextView mUsername;
	private TextView mBrithday;
	
	private TextView mStoreMessage;
	private TextView mClubCard;
	private TextView mConsumeRecord;
	private String memberId;
	/**
	 * Underline under the tab labels; it is moved with translationX while pages scroll.
	 */
	private View line;
	/**
	 * Width of one tab in pixels: display width divided by the number of pages. It is set in
	 * afterInitView and read by onPageScrolled.
	 */
	private int line_width;
	private ViewPager mViewPager;
	/**
	 * Pages in tab order: store info (0), card (1), consumption record (2). The adapter, the
	 * underline maths and the label click handlers all rely on this order.
	 */
	private ArrayList<Fragment> fragments;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_member);
	}

	@Override
	public void initView() {
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		mLogout = (TextView) findViewById(R.id.btn_logout);
		// May be null when no member is stored; the request URL then carries the literal text
		// "null".
		memberId = SharedPreUtil.getString(MemberActivity.this, "memberId", null);
		mPortrait = (CircleImageView) findViewById(R.id.iv_member_portrait);
		mUsername = (TextView) findViewById(R.id.tv_member_username);
		mBrithday = (TextView) findViewById(R.id.tv_member_brithday);
		
		mStoreMessage = (TextView) findViewById(R.id.tv_store_message);
		mClubCard = (TextView) findViewById(R.id.tv_club_card);
		mConsumeRecord = (TextView) findViewById(R.id.tv_consume_record);
		line = findViewById(R.id.line);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mLogout.setVisibility(View.VISIBLE);
		mLogout.setOnClickListener(new LogoutOnClickListener());
		// The first label starts enlarged to 1.2x with no animation (duration 0), matching page 0,
		// which the pager shows first.
		ViewPropertyAnimator.animate(mStoreMessage).scaleX(1.2f)
        .setDuration(0);
		ViewPropertyAnimator.animate(mStoreMessage).scaleY(1.2f)
        .setDuration(0);
		requestData();
	}
	private void requestData() {
		// The query value is JSON-like text with memberId unquoted and not URL-encoded; memberId
		// "123" gives ?value={memberId:123}.
		String url = "http://www.shop-server.example/api/userMember.jhtml"+"?value={memberId:"+memberId+"}";
		LogUtil.e("MemberActivity", url);
		new RequestGetUtil(MemberActivity.this, url, false) {
			@Override
			public void requestOk(JSONObject response) {
				MemberBean memberBean = JsonUtil.parseJsonToBean(response.toString(), MemberBean.class);
				// Only the first userInfo entry is used; an empty list throws
				// IndexOutOfBoundsException here.
				MemberBean.MemberDtailBean bean = memberBean.userInfo.get(0);
				mUsername.setText(bean.name);
				// The birthday view is made visible only when a birthday is present; otherwise it
				// keeps the visibility set by the layout.
				if (bean.birthday != null) {
					mBrithday.setVisibility(View.VISIBLE);
					mBrithday.setText(bean.birthday);
				}
				String imageUrl = bean.imgUrl;
				// A null imgUrl falls back to the bundled default portrait.
				if (imageUrl != null) {
					ImageLoaderUtil.imageLoader(mPortrait, imageUrl);
				}else {
					mPortrait.setImageResource(R.drawable.head_portrait);
				}
			}
		};
	}
	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.member_prefecture);
		fragments = new ArrayList<>();
		fragments.add(new MemberStoreFragment());
		fragments.add(new MemberCardFragment());
		fragments.add(new MemberRecordFragment());
		// Example: a 1080 px wide display with 3 pages gives line_width 360.
		line_width = getWindowManager().getDefaultDisplay().getWidth()/fragments.size();
		// Changing the layout params alone does not resize the view; requestLayout makes the new
		// width take effect.
		line.getLayoutParams().width = line_width;
		line.requestLayout();
		initViewPager();
		
	}
	private void initViewPager(){
		mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()){
			@Override
			public int getCount() {
				return fragments.size();
			}
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		});
		// With three pages, a limit of 2 keeps every created page attached, so switching tabs does
		// not rebuild them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeState(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				 // Dividing the pixel offset by the page count scales a full-page swipe down to
				 // one tab width, assuming the pager spans the display. Example: 1080 px, position
				 // 0, offset 540 gives 540/3 + 0 = 180, halfway between tab 0 and tab 1. The
				 // division is an integer division.
				 float tagerX =positionOffsetPixels / fragments.size() + line_width * position;
				 ViewPropertyAnimator.animate(line).translationX(tagerX)
	             .setDuration(0);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Label clicks jump straight to the page with the same index; onPageSelected then restyles
		// the labels.
		mConsumeRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(2);
			}
		});
		mClubCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
		mStoreMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
	}
	/**
	 * Any position other than 0 or 1 is styled as page 2.
	 */
	private void changeState(int position){
			if (position == 0) {
    			orderChange(mStoreMessage, mClubCard, mConsumeRecord);
    		}else if (position == 1) {
    			orderChange(mClubCard, mConsumeRecord, mStoreMessage);
    		}else {
    			orderChange(mConsumeRecord, mClubCard, mStoreMessage);
    		}
	}
	/**
	 * Only tv1 is highlighted (title color, scaled to 1.2x over 200 ms); tv2 and tv3 go back to
	 * black at 1x, so the order of the last two arguments does not matter.
	 */
	private void orderChange(TextView tv1,TextView tv2,TextView tv3){
		tv1.setTextColor(getResources().getColor(R.color.title_bac_color));
        tv2.setTextColor(getResources().getColor(R.color.black));
        tv3.setTextColor(getResources().getColor(R.color.black));
		ViewPropertyAnimator.animate(tv1).scaleX(1.2f)
        .setDuration(200);
		ViewPropertyAnimator.animate(tv1).scaleY(1.2f)
        .setDuration(200);
		ViewPropertyAnimator.animate(tv2).scaleX(1f)
        .setDuration(200);
		ViewPropertyAnimator.animate(tv2).scaleY(1f)
        .setDuration(200);
		ViewPropertyAnimator.animate(tv3).scaleX(1f)
        .setDuration(200);
		ViewPropertyAnimator.animate(tv3).scaleY(1f)
        .setDuration(200);
	}
	
		@Override
		public void onClick(View v) {
			// Only the title bar back button is handled; other clicks reaching the activity are
			// ignored.
			switch (v.getId()) {
			case R.id.iv_back:
				finishAnim();
				break;

			default:
				break;
			}
		}
		@Override
		public void onBackPressed() {
			// The system back key takes the same finishAnim path as the title bar back button.
			finishAnim();
		}
		/**
		 * Asks for confirmation before logging out. Cancel registers an empty handler, so the
		 * member stays logged in.
		 */
		private class LogoutOnClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				new IOSAlertDialog(MemberActivity.this).builder().setTitle("退出当前账号")
						.setMsg("确认退出当前账号吗?")
						.setPositiveButton("确认退出", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SharedPreUtil.putString(MemberActivity.this,"memberId", null);
								EMChatManager.getInstance().logout();
								// Reads the key back with a fallback text to log whether the clear
								// took effect.
								LogUtil.e("MemberId",SharedPreUtil.getString(MemberActivity.this, "memberId", "没找到"));
								ToastUtil.showToast(MemberActivity.this,"帐号退出成功...");
								// Result code 1 marks a confirmed logout for whoever started this
								// screen for a result.
								setResult(1);
								finishAnim();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
			}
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
