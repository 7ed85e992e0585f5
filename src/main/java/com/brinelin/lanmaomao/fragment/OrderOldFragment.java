/*
 * Shows the same three order lists in a ViewPager driven by a RadioGroup of three buttons. getData
 * builds mList first, then finds the views and checks the first button. setData then installs the
 * adapter and both listeners, so those first checks trigger no listener. Checking a button moves
 * the pager, and selecting a page checks the matching button, which keeps both in step by index 0,
 * 1 and 2.
 */
package com.brinelin.lanmaomao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderOldFragment extends BaseFragment {

	private RadioButton mOrderAll;
	private RadioButton mOrderAlready;
	private RadioButton mOrderFinish;
	private RadioGroup mOrderSelector;
	private ImageButton iv_back;
	private TextView title_text;
	private ViewPager mOrderViewPager;
	private List<BaseFragment> mList;

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.pager_order_old, null);
		getData(view);
		setData();
		return view;
	}

	private void getData(View view) {
		// mList must exist before setData creates the adapter, which reads it for every page and
		// for the count.
		initList();
		iv_back = (ImageButton) view.findViewById(R.id.iv_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		mOrderSelector = (RadioGroup) view.findViewById(R.id.rg_order_selector);
		mOrderViewPager = (ViewPager) view.findViewById(R.id.order_viewPager);
		mOrderAll = (RadioButton) view.findViewById(R.id.rb_order_all);
		mOrderAlready = (RadioButton) view.findViewById(R.id.rb_order_already);
		mOrderFinish = (RadioButton) view.findViewById(R.id.rb_order_finish);
		mOrderAll.setChecked(true);
		mOrderAlready.setChecked(false);
		mOrderFinish.setChecked(false);
		mOrderViewPager.setCurrentItem(0);
	}

	private void initList() {
		mList = new ArrayList<BaseFragment>();
		mList.add(new OrderAllFragment());
		mList.add(new OrderAlreadyFragment());
		mList.add(new OrderFinishFragment());
	}

	/**
	 * Reloads all three lists without changing the page; the casts rely on the order built in
	 * initList.
	 */
	public void orderRequest() {
		((OrderAllFragment) mList.get(0)).request();
		((OrderAlreadyFragment) mList.get(1)).request();
		((OrderFinishFragment) mList.get(2)).request();
	}

	private void setData() {
		iv_back.setVisibility(View.INVISIBLE);
		title_text.setText(R.string.order);
		mOrderViewPager
				.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
		// With three pages, a limit of 2 keeps all of them attached whichever page is current.
		mOrderViewPager.setOffscreenPageLimit(2);
		mOrderViewPager.setOnPageChangeListener(new OrderPageChangeListener());
		mOrderSelector.setOnCheckedChangeListener(new OrderCheckedChangeListener());
	}

	@SuppressWarnings("deprecation")
	class OrderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case checks its own button, clears the other two and shows the page with the
			// same index; any other id falls to default and changes nothing.
			switch (checkedId) {
			case R.id.rb_order_all:
				mOrderAll.setChecked(true);
				mOrderAlready.setChecked(false);
				mOrderFinish.setChecked(false);
				mOrderViewPager.setCurrentItem(0);
				break;
			case R.id.rb_order_already:
				mOrderAlready.setChecked(true);
				mOrderAll.setChecked(false);
				mOrderFinish.setChecked(false);
				mOrderViewPager.setCurrentItem(1);
				break;
			case R.id.rb_order_finish:
				mOrderFinish.setChecked(true);
				mOrderAll.setChecked(false);
				mOrderAlready.setChecked(false);
				mOrderViewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}

	}

	@SuppressWarnings("deprecation")
	private class OrderPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Mirrors the radio listener for swipes; any position past 1 checks the finish button.
			if (position == 0) {
				mOrderAll.setChecked(true);
				mOrderAlready.setChecked(false);
				mOrderFinish.setChecked(false);
			} else if (position == 1) {
				mOrderAlready.setChecked(true);
				mOrderAll.setChecked(false);
				mOrderFinish.setChecked(false);
			} else {
				mOrderFinish.setChecked(true);
				mOrderAll.setChecked(false);
				mOrderAlready.setChecked(false);
			}
		}
	}

	class OrderPagerAdapter extends FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Pages come straight from mList, so the adapter returns the same instance each time
			// it asks for a given position.
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 is titled with order_all, 1 with order_already and anything else with
			// order_finish; for example, 2 gives order_finish.
			return mContext.getString(position == 0 ? R.string.order_all
					: position == 1 ? R.string.order_already
							: R.string.order_finish);
		}

	}

}
