/*
 * Shows the signed-in member's profile header above a three-page ViewPager of store, card and
 * record sub-fragments, with three text tabs and an underline that slides under the current tab.
 * initViews inflates the layout. getData then binds the views and reads the stored member id, and
 * setData sets up the title, logout button, profile request and pager. Tab taps only call
 * setCurrentItem, and the page listener recolours and scales the tabs, so a tap and a swipe take
 * the same path. refreshFragment re-reads the member id and reloads the header and every
 * sub-fragment that already has a view. Logout clears the stored id, logs out of chat and passes
 * control to MainActivity.
 */
package com.brinelin.lanmaomao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.MemberBean;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.ImageLoaderUtil;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.view.CircleImageView;
import com.easemob.chat.EMChatManager;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {

	private CircleImageView mPortrait;
	private TextView mUsername;
	private TextView mBrithday;
	private TextView mStoreMessage;
	private TextView mConsumeRecord;
	private TextView mClubCard;
	private TextView mLogout;

	private ViewPager mViewPager;
	/**
	 * Order is fixed as store, card, record; the indices in the tab click handlers and in
	 * changeState depend on it.
	 */
	private ArrayList<Fragment> fragments;

	private View line;
	private ImageButton iv_back;
	private TextView title_text;
	private String memberId;

	/**
	 * Width of one tab slot: the screen width divided by the page count. For example, 1080 px / 3
	 * gives 360.
	 */
	private int line_width;

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.pager_mine, null);
		// getData must run first, because setData uses every view it binds.
		getData(view);
		setData();
		return view;
	}

	private void getData(View view) {
		iv_back = (ImageButton) view.findViewById(R.id.iv_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		mLogout = (TextView) view.findViewById(R.id.btn_logout); // 退出登录

		memberId = SharedPreUtil.getString(mContext, "memberId", null);

		mPortrait = (CircleImageView) view.findViewById(R.id.iv_member_portrait);
		mUsername = (TextView) view.findViewById(R.id.tv_member_username);
		mBrithday = (TextView) view.findViewById(R.id.tv_member_brithday);
		mStoreMessage = (TextView) view.findViewById(R.id.tv_store_message);
		mClubCard = (TextView) view.findViewById(R.id.tv_club_card);
		mConsumeRecord = (TextView) view.findViewById(R.id.tv_consume_record);

		line = view.findViewById(R.id.line);

		mViewPager = (ViewPager) view.findViewById(R.id.member_viewPager);
	}

	private void setData() {
		iv_back.setVisibility(View.INVISIBLE);
		title_text.setText(R.string.mine_center);
		// With three pages, a limit of 2 keeps all of them alive, so no page is rebuilt when the
		// user switches tabs.
		mViewPager.setOffscreenPageLimit(2);
		// 退出登录
		mLogout.setVisibility(View.VISIBLE);
		mLogout.setOnClickListener(new LogoutOnClickListener());

		// This local shadows the field and is used only for the emptiness check; requestData reads
		// the field, which getData filled from the same preference.
		String memberId = SharedPreUtil
				.getString(mContext, "memberId", null);
		if (!TextUtils.isEmpty(memberId)) {
			requestData();
		}
		// 初始化选中标签大小
		ViewPropertyAnimator.animate(mStoreMessage).scaleX(1.2f).setDuration(0);
		ViewPropertyAnimator.animate(mStoreMessage).scaleY(1.2f).setDuration(0);
		initViewPager();
	}

	private void initViewPager() {
		// 初始化fragment
		fragments = new ArrayList<Fragment>();
		fragments.add(new MemberStoreFragment());
		fragments.add(new MemberCardFragment());
		fragments.add(new MemberRecordFragment());
		// mContext is used as an Activity here. The underline is set to one slot's width, and
		// requestLayout makes the changed LayoutParams take effect.
		line_width = mContext.getWindowManager().getDefaultDisplay().getWidth()
				/ fragments.size();
		line.getLayoutParams().width = line_width;
		line.requestLayout();

		// getItem hands back the prebuilt instances, so if the state adapter asks for a page
		// again, it gets the same fragment object.
		mViewPager.setAdapter(new FragmentStatePagerAdapter(
				getChildFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				changeState(position);
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Page offset plus drag distance scaled down to slot size, using integer division.
				// For example, with a 1080 px pager on page 1 dragged halfway: 360*1 + 540/3 =
				// 540.
				float tagerX = line_width
						* position
						+ positionOffsetPixels
						/ fragments.size();
				// A duration of 0 lets the line follow the finger frame by frame.
				ViewPropertyAnimator.animate(line).translationX(tagerX)
						.setDuration(0);
			}

			public void onPageScrollStateChanged(int state) {}
		});
		mConsumeRecord.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mViewPager.setCurrentItem(2);

			}
		});
		mClubCard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mViewPager.setCurrentItem(1);

			}
		});
		mStoreMessage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
	}

	/**
	 * The first argument to orderChange is the highlighted tab. Any position other than 0 or 1
	 * selects the record tab.
	 */
	private void changeState(int position) {

		if (position == 0) {
			orderChange(mStoreMessage, mClubCard, mConsumeRecord);
		} else if (position == 1) {
			orderChange(mClubCard, mConsumeRecord, mStoreMessage);
		} else {
			orderChange(mConsumeRecord, mClubCard, mStoreMessage);
		}

	}

	/**
	 * tv1 gets the title colour and animates to 1.2x over 200 ms. The other two go back to black
	 * at 1x, so their order does not matter.
	 */
	private void orderChange(TextView tv1, TextView tv2, TextView tv3) {
		tv1.setTextColor(getResources().getColor(R.color.title_bac_color));
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv3.setTextColor(getResources().getColor(R.color.black));
		ViewPropertyAnimator.animate(tv1).scaleX(1.2f).setDuration(200);
		ViewPropertyAnimator.animate(tv1).scaleY(1.2f).setDuration(200);
		ViewPropertyAnimator.animate(tv2).scaleX(1f).setDuration(200);
		ViewPropertyAnimator.animate(tv2).scaleY(1f).setDuration(200);
		ViewPropertyAnimator.animate(tv3).scaleX(1f).setDuration(200);
		ViewPropertyAnimator.animate(tv3).scaleY(1f).setDuration(200);
	}

	/**
	 * Confirms through a dialog, and only the positive button acts. The cancel handler is empty.
	 */
	private class LogoutOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			new IOSAlertDialog(mContext).builder()
					.setTitle("退出当前账号")
					.setMsg("确认退出当前账号吗?")
					.setPositiveButton("确认退出", new View.OnClickListener() {
						public void onClick(View v) {
							// The id is cleared before the chat logout and the activity callback,
							// so later reads in setData or refreshFragment see no member. The cast
							// requires mContext to be a MainActivity.
							SharedPreUtil
									.putString(mContext, "memberId", null);
							EMChatManager.getInstance().logout();
							((MainActivity) mContext).logout();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						public void onClick(View v) {
						}
					}).show();
		}
	}

	/** 每次选中"我的"时刷新会员信息及三个列表 */
	public void refreshFragment() {
		// The login may have changed since the last time "Mine" was selected. The birthday is
		// hidden first so a previous member's birthday does not stay on screen when the new
		// profile has none. Unlike setData, this sends the request without checking the id.
		memberId = SharedPreUtil.getString(mContext, "memberId", null);
		mBrithday.setVisibility(View.GONE);
		requestData();
		// Only pages whose view exists are reloaded, because initData works on that view. The cast
		// assumes each page is a BaseFragment.
		for (Fragment fragment : fragments) {
			if (fragment.getView() != null) {
				((BaseFragment) fragment).initData();
			}
		}
	}

	/**
	 * 发送会员信息json
	 */
	private void requestData() {
		// The member id is embedded in a JSON-like "value" query parameter.
		String url = "http://shop.example/api/userMember.jhtml?value={memberId:" + memberId + "}";
		new RequestGetUtil(mContext, url, false) {
			public void requestOk(JSONObject response) {
				MemberBean memberBean = JsonUtil.parseJsonToBean(
						response.toString(), MemberBean.class);
				// The header is only updated when the result flag is true and userInfo is
				// non-null; the first entry is taken. The portrait falls back to the bundled
				// drawable when no image URL comes back.
				if (memberBean.result && memberBean.userInfo != null) {
					MemberBean.MemberDtailBean bean = memberBean.userInfo.get(0);
					mUsername.setText(bean.name);
					if (bean.birthday != null) {
						mBrithday.setVisibility(View.VISIBLE);
						mBrithday.setText(bean.birthday);
					}
					String imgUrl = bean.imgUrl;
					if (imgUrl != null) {
						ImageLoaderUtil.imageLoader(mPortrait, imgUrl);
					} else {
						mPortrait.setImageResource(R.drawable.head_portrait);
					}
				}
			}
		};
	}
}
