/*
 * A member-centre screen where a RadioGroup of three buttons is kept in step with a three-page
 * ViewPager of store, card and record fragments. getData binds the views, reads the "memberSkip"
 * intent extra and the stored member id. setData then builds the page list and adapter, attaches
 * the listeners, picks the starting page from the skip value, and requests the profile if an id
 * exists. A radio change moves the pager, and a page selection checks the matching radio. Each
 * direction sets all three buttons explicitly. Logout here only clears the stored member id.
 */
package com.brinelin.lanmaomao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.MemberBean;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.ImageLoaderUtil;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 会员中心
 * 
 */
public class MineOldFragment extends BaseFragment {

	private CircleImageView mPortrait;
	private TextView mUsername;
	private TextView mBrithday;
	private RadioGroup mObtionRg;
	private RadioButton mStoreMessage;
	private RadioButton mConsumeRecord;
	private RadioButton mClubCard;
	private Button mLogout;

	private ViewPager mViewPager;
	/**
	 * The index order (0 store, 1 card, 2 record) matches the radio cases and the skip values.
	 */
	private ArrayList<BaseFragment> memberList;

	/**
	 * From the hosting activity's intent, default -1. 2 opens records, 1 opens the card, and
	 * anything else opens the store.
	 */
	private int skip;
	private ImageButton iv_back;
	private TextView title_text;
	private String memberId;

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.pager_mine_old, null);
		getData(view);
		setData();
		return view;
	}

	private void getData(View view) {
		iv_back = (ImageButton) view.findViewById(R.id.iv_back);
		title_text = (TextView) view.findViewById(R.id.title_text);

		mLogout = (Button) view.findViewById(R.id.btn_logout); // 退出登录

		skip = mContext.getIntent().getIntExtra("memberSkip", -1);
		memberId = SharedPreUtil.getString(mContext, "memberId", null);

		mPortrait = (CircleImageView) view.findViewById(R.id.iv_member_portrait);
		mUsername = (TextView) view.findViewById(R.id.tv_member_username);
		mBrithday = (TextView) view.findViewById(R.id.tv_member_brithday);

		mObtionRg = (RadioGroup) view.findViewById(R.id.rg_member_obtion);
		mStoreMessage = (RadioButton) view.findViewById(R.id.rb_store_message);
		mClubCard = (RadioButton) view.findViewById(R.id.rb_club_card);
		mConsumeRecord = (RadioButton) view
				.findViewById(R.id.rb_consume_record);

		mViewPager = (ViewPager) view.findViewById(R.id.member_viewPager);
	}

	private void setData() {
		iv_back.setVisibility(View.INVISIBLE);
		title_text.setText(R.string.mine_center);
		// Must come before the adapter is created, since getItem and getCount read memberList.
		initList();

		mViewPager.setAdapter(new MinePagerAdapter(
				getChildFragmentManager()));
		// Keeps all three pages in memory.
		mViewPager.setOffscreenPageLimit(2);
		// 退出登录
		mLogout.setVisibility(View.VISIBLE);
		mLogout.setOnClickListener(new LogoutOnClickListener());
		// 用户操作监听
		mViewPager.setOnPageChangeListener(new MinePageChangeListener());

		// initFragment runs after both listeners are attached, so its setChecked calls also pass
		// through MineCheckedChangeListener and move the pager.
		mObtionRg.setOnCheckedChangeListener(new MineCheckedChangeListener());
		initFragment();

		String memberId = SharedPreUtil
				.getString(mContext, "memberId", null);
		// Without a stored id, no profile request is sent and the header keeps its layout
		// defaults.
		if (!TextUtils.isEmpty(memberId)) {
			requestData();
		}
	}

	class MineCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		/**
		 * setCurrentItem fires onPageSelected, which checks the same buttons again. There is no
		 * loop, because setChecked with an unchanged state does not notify.
		 */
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
			// Any other id, such as -1 when the group is cleared, changes nothing.
			default:
				break;
			}
		}
	}

	private class MinePageChangeListener implements
			ViewPager.OnPageChangeListener {
		/**
		 * Any position other than 0 or 1 checks the record button.
		 */
		public void onPageSelected(int position) {
			if (position == 0) {
				mStoreMessage.setChecked(true);
				mClubCard.setChecked(false);
				mConsumeRecord.setChecked(false);
			} else if (position == 1) {
				mClubCard.setChecked(true);
				mStoreMessage.setChecked(false);
				mConsumeRecord.setChecked(false);
			} else {
				mConsumeRecord.setChecked(true);
				mClubCard.setChecked(false);
				mStoreMessage.setChecked(false);
			}
		}
		/**
		 * Left empty: nothing on this screen follows the drag.
		 */
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {}
		public void onPageScrollStateChanged(int arg0) {}
	}

	/**
	 * Checking the button and setting the item are both done, so the radios are correct even when
	 * the pager is already on that page and sends no callback.
	 */
	private void initFragment() {
		if (skip == 2) {
			mStoreMessage.setChecked(false);
			mClubCard.setChecked(false);
			mConsumeRecord.setChecked(true);
			mViewPager.setCurrentItem(2);
		} else if (skip == 1) {
			mStoreMessage.setChecked(false);
			mClubCard.setChecked(true);
			mConsumeRecord.setChecked(false);
			mViewPager.setCurrentItem(1);
		} else {
			mStoreMessage.setChecked(true);
			mClubCard.setChecked(false);
			mConsumeRecord.setChecked(false);
			mViewPager.setCurrentItem(0);
		}
	}

	private void initList() {
		memberList = new ArrayList<BaseFragment>();
		memberList.add(new MemberStoreFragment());
		memberList.add(new MemberCardFragment());
		memberList.add(new MemberRecordFragment());
	}

	/**
	 * FragmentPagerAdapter keeps every fragment instance attached. The titles are fixed literals
	 * chosen by position: 0, 1, or anything else.
	 */
	class MinePagerAdapter extends FragmentPagerAdapter {
		public MinePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? "2131165552"
					: position == 1 ? "2131165553" : "2131165559";
		}
		@Override
		public Fragment getItem(int position) {
			return memberList.get(position);
		}
		@Override
		public int getCount() {
			return memberList.size();
		}
	}

	private class LogoutOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			new IOSAlertDialog(mContext).builder()
					.setTitle("退出当前账号")
					.setMsg("确认退出当前账号吗?")
					.setPositiveButton("确认退出", new View.OnClickListener() {
						// Only the stored id is cleared; the current screen and chat session are
						// left as they are.
						public void onClick(View v) {
							SharedPreUtil
									.putString(mContext, "memberId", null);
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						public void onClick(View v) {
						}
					}).show();
		}
	}

	/**
	 * 发送会员信息json
	 */
	private void requestData() {
		// Builds the same JSON-style GET as the other member screen, using the id read in getData.
		String url = "http://shop.example/api/userMember.jhtml?value={memberId:" + memberId + "}";
		new RequestGetUtil(mContext, url, false) {
			public void requestOk(JSONObject response) {
				MemberBean memberBean = JsonUtil.parseJsonToBean(
						response.toString(), MemberBean.class);
				// The first userInfo entry fills the name, the optional birthday and the portrait
				// (a URL, or the default drawable).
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
