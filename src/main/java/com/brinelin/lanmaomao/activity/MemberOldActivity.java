/*
 * Member area with the same profile header request as the card screens, and three pages chosen
 * through a RadioGroup of tab buttons. Radio checks and pager selection are kept in step in both
 * directions: a checked button moves the pager, and a page selection checks the matching button.
 * The starting page comes from the "memberSkip" intent extra. Logout clears the stored memberId
 * and finishes with result code 1.
 */
package com.brinelin.lanmaomao.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.base.BaseFragment;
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
import com.brinelin.lanmaomao.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 会员专区
 * 
 */
public class MemberOldActivity extends BaseActivity {

	private ImageButton iv_back;
	private TextView title_text;
	private Button mLogout;
	private CircleImageView mPortrait;
	private TextView mUsername;
	private TextView mBrithday;
	private RadioGroup mObtionRg;
	private RadioButton mStoreMessage;
	private RadioButton mClubCard;
	private RadioButton mConsumeRecord;
	private ViewPager mViewPager;
	/**
	 * Pages in order store info (0), card (1), consumption record (2). The list is filled by
	 * initList during initView and must exist before the adapter is queried.
	 */
	private ArrayList<BaseFragment> mList;
	private String memberId;
	/**
	 * Start page from the "memberSkip" extra; it defaults to -1, and any value other than 1 or 2
	 * opens the store page.
	 */
	private int skip;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_member_old);
	}

	@Override
	public void initView() {
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		skip = getIntent().getIntExtra("memberSkip", -1);
		mLogout = (Button) findViewById(R.id.btn_logout);
		memberId = SharedPreUtil.getString(MemberOldActivity.this, "memberId", null);
		mPortrait = (CircleImageView) findViewById(R.id.iv_member_portrait);
		mUsername = (TextView) findViewById(R.id.tv_member_username);
		mBrithday = (TextView) findViewById(R.id.tv_member_brithday);
		mObtionRg = (RadioGroup) findViewById(R.id.rg_member_obtion);
		mStoreMessage = (RadioButton) findViewById(R.id.rb_store_message);
		mClubCard = (RadioButton) findViewById(R.id.rb_club_card);
		mConsumeRecord = (RadioButton) findViewById(R.id.rb_consume_record);
		mViewPager = (ViewPager) findViewById(R.id.member_viewPager);
		mLogout.setVisibility(View.VISIBLE);
		mLogout.setOnClickListener(new LogoutOnClickListener());
		
		initList();
		requestData();
	}

	private void initList() {
		mList = new ArrayList<BaseFragment>();
		mList.add(new MemberStoreFragment());
		mList.add(new MemberCardFragment());
		mList.add(new MemberRecordFragment());
	}
	private void requestData() {
		// The query value is JSON-like text with memberId unquoted; a null memberId is sent as
		// "null".
		String url = "http://www.shop-server.example/api/userMember.jhtml"+"?value={memberId:"+memberId+"}";
		LogUtil.e("MemberActivity", url);
		new RequestGetUtil(MemberOldActivity.this, url, false) {
			@Override
			public void requestOk(JSONObject response) {
				MemberBean memberBean = JsonUtil.parseJsonToBean(response.toString(), MemberBean.class);
				// Only the first userInfo entry is used; an empty list throws
				// IndexOutOfBoundsException.
				MemberBean.MemberDtailBean bean = memberBean.userInfo.get(0);
				mUsername.setText(bean.name);
				// The birthday view is shown only when a birthday is present.
				if (bean.birthday != null) {
					mBrithday.setVisibility(View.VISIBLE);
					mBrithday.setText(bean.birthday);
				}
				String imageUrl = bean.imgUrl;
				if (imageUrl != null) {
					ImageLoaderUtil.imageLoader(mPortrait, imageUrl);
				}else {
					mPortrait.setImageResource(R.drawable.head_portrait);
				}
			}
		};
	}

	/**
	 * Runs after the adapter and listeners are attached, so setCurrentItem has pages to move to.
	 * Example: skip 2 checks the record button and shows page 2.
	 */
	private void initFragment() {
		if (skip == 2) {
			mStoreMessage.setChecked(false);
			mClubCard.setChecked(false);
			// Checking a button in the group also fires MemberCheckedChangeListener, which asks
			// for the same page again.
			mConsumeRecord.setChecked(true);
			mViewPager.setCurrentItem(2);
		}else if(skip == 1){
			mStoreMessage.setChecked(false);
			mClubCard.setChecked(true);
			mConsumeRecord.setChecked(false);
			mViewPager.setCurrentItem(1);
		}else {
			mStoreMessage.setChecked(true);
			mClubCard.setChecked(false);
			mConsumeRecord.setChecked(false);
			mViewPager.setCurrentItem(0);
		}
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.member_prefecture);
		MemberPagerAdapter mPagerAdapter = new MemberPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		// With three pages, a limit of 2 keeps all of them attached once created.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new MemberPageChangeListener());
		mObtionRg.setOnCheckedChangeListener(new MemberCheckedChangeListener());
		initFragment();
	}

	/**
	 * Maps the checked button id to a page index. The other two buttons are unchecked explicitly
	 * as well.
	 */
	class MemberCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_store_message:
				mStoreMessage.setChecked(true);
				mClubCard.setChecked(false);
				mConsumeRecord.setChecked(false);
				mViewPager.setCurrentItem(0);
				break;
			case R.id.rb_club_card:
				mClubCard.setChecked(true);
				mStoreMessage.setChecked(false);
				mConsumeRecord.setChecked(false);
				mViewPager.setCurrentItem(1);
				break;
			case R.id.rb_consume_record:
				mConsumeRecord.setChecked(true);
				mStoreMessage.setChecked(false);
				mClubCard.setChecked(false);
				mViewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	}

	private class MemberPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// A swipe checks the matching button. That check fires the group listener, which calls
			// setCurrentItem with the page that is already shown. Any index other than 0 or 1 is
			// treated as page 2.
			if (arg0 == 0) {
				mStoreMessage.setChecked(true);
				mClubCard.setChecked(false);
				mConsumeRecord.setChecked(false);
			} else if (arg0 == 1) {
				mClubCard.setChecked(true);
				mStoreMessage.setChecked(false);
				mConsumeRecord.setChecked(false);
			} else {
				mConsumeRecord.setChecked(true);
				mClubCard.setChecked(false);
				mStoreMessage.setChecked(false);
			}
		}
	}

	/**
	 * Returns the instances held in mList, so the page order and count follow that list.
	 */
	class MemberPagerAdapter extends FragmentPagerAdapter {

		public MemberPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}
		@Override
		public void onClick(View v) {
			// Only the title bar back button is handled; other clicks are ignored.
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
		 * Asks for confirmation. Confirming clears memberId, logs the stored value back, sets
		 * result code 1 and closes the screen. Cancel registers an empty handler.
		 */
		private class LogoutOnClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				new IOSAlertDialog(MemberOldActivity.this).builder().setTitle("退出当前账号")
						.setMsg("确认退出当前账号吗?")
						.setPositiveButton("确认退出", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SharedPreUtil.putString(MemberOldActivity.this,"memberId", null);
								LogUtil.e("MemberId",SharedPreUtil.getString(MemberOldActivity.this, "memberId", "没找到"));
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
