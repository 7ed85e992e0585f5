/*
 * Hosts three order lists in a ViewPager under a row of three text tabs with a sliding indicator
 * line. initViews finds the views, marks the first tab as selected, then builds the pager. The
 * fragments list fixes the page order all, already, finish, and the tab clicks, changeState and
 * orderRequest all rely on it. Swipes move the line in step and restyle the tabs; a tab click only
 * switches the page, which then fires the same page-change callback.
 */
package com.brinelin.lanmaomao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
	private TextView mOrderAll;
	private TextView mOrderAlready;
	private TextView mOrderFinish;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragments;
	private View line;
	private int line_width;
	private ImageButton iv_back;
	private TextView title_text;

	@Override
	public View initViews() {
		View view = View.inflate(mContext, R.layout.pager_order, null);
		getData(view);
		setData();
		initViewPager();
		return view;
	}

	private void getData(View view) {
		title_text = (TextView) view.findViewById(R.id.title_text);
		iv_back = (ImageButton) view.findViewById(R.id.iv_back);
		mOrderAll = (TextView) view.findViewById(R.id.tv_order_all);
		mOrderAlready = (TextView) view.findViewById(R.id.tv_order_already);
		mOrderFinish = (TextView) view.findViewById(R.id.tv_order_finish);
		line = view.findViewById(R.id.line);
		mViewPager = (ViewPager) view.findViewById(R.id.order_viewPager);
		// With three pages, a limit of 2 keeps every page within reach of the current one, so none
		// is destroyed while another is shown.
		mViewPager.setOffscreenPageLimit(2);
	}

	private void setData() {
		iv_back.setVisibility(View.INVISIBLE);
		title_text.setText(R.string.order);

		// Zero-duration scaling starts the first tab at the enlarged size that orderChange gives a
		// selected tab, matching page 0.
		ViewPropertyAnimator.animate(mOrderAll).scaleX(1.2f)
				.setDuration(0);
		ViewPropertyAnimator.animate(mOrderAll).scaleY(1.2f)
				.setDuration(0);
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new OrderAllFragment());
		fragments.add(new OrderAlreadyFragment());
		fragments.add(new OrderFinishFragment());

		// 指示线宽度为屏幕宽度按页数均分
		line_width = mContext.getWindowManager().getDefaultDisplay().getWidth() / fragments.size();
		// getWindowManager is an Activity method, so mContext must be an Activity here; on a 1080
		// px display line_width is 1080 / 3 = 360.
		line.getLayoutParams().width = line_width;
		line.requestLayout();

		mViewPager
				.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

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

			@Override
			public void onPageSelected(int position) {
				changeState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				// position counts whole pages and the pixel drag is divided by the page count with
				// integer division; with line_width 360, position 1 and 540 px dragged, the line
				// moves to 360 + 180 = 540.
				float tagerX = line_width * position + positionOffsetPixels
						/ fragments.size();
				ViewPropertyAnimator.animate(line).translationX(tagerX)
						.setDuration(0);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mOrderFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(2);
			}
		});
		mOrderAlready.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
		mOrderAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});

	}

	/**
	 * Reloads all three lists, then switches to page num; the casts depend on the order built in
	 * initViewPager.
	 */
	public void orderRequest(int num) {
		((OrderAllFragment) fragments.get(0)).request();
		((OrderAlreadyFragment) fragments.get(1)).request();
		((OrderFinishFragment) fragments.get(2)).request();
		mViewPager.setCurrentItem(num);
	}

	private void changeState(int position) {
		if (position == 0) {
			orderChange(mOrderAll, mOrderAlready, mOrderFinish);
		} else if (position == 1) {
			orderChange(mOrderAlready, mOrderAll, mOrderFinish);
		} else {
			// Any position other than 0 or 1 selects the finish tab.
			orderChange(mOrderFinish, mOrderAlready, mOrderAll);
		}
	}

	/**
	 * tv1 gets the highlight color and 1.2 scale, while the other two go back to black at normal
	 * size, all animated over 200 ms.
	 */
	private void orderChange(TextView tv1, TextView tv2, TextView tv3) {
		tv1.setTextColor(getResources().getColor(R.color.title_bac_color));
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv3.setTextColor(getResources().getColor(R.color.black));
		ViewPropertyAnimator.animate(tv1).scaleX(1.2f)
				.setDuration(200);
		ViewPropertyAnimator.animate(tv1).scaleY(1.2f)
				.setDuration(200);
		ViewPropertyAnimator.animate(tv2).scaleX(1.0f)
				.setDuration(200);
		ViewPropertyAnimator.animate(tv2).scaleY(1.0f)
				.setDuration(200);
		ViewPropertyAnimator.animate(tv3).scaleX(1.0f)
				.setDuration(200);
		ViewPropertyAnimator.animate(tv3).scaleY(1.0f)
				.setDuration(200);
	}
}
