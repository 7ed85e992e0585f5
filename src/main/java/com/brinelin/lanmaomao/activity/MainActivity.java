/*
 * Runs the main screen: a pager of three fragments (home, order, mine) kept in step with a bottom
 * radio group, with login gating, push registration and chat-connection handling. initView reads
 * the stored memberId, creates the fragments, registers the chat listener, and posts the push
 * registration id when a member is stored. afterInitView puts the fragments into mList, attaches
 * the adapter and listeners, and then picks the start tab from intent extras. memberId is shared
 * state, refreshed in onResume and onActivityResult. While it is empty, choosing the order or mine
 * tab opens EnterActivity for a result instead of switching pages. Back must be pressed twice
 * within two seconds to leave, and leaving ends the process.
 */
package com.brinelin.lanmaomao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.fragment.HomeFragment;
import com.brinelin.lanmaomao.fragment.MineFragment;
import com.brinelin.lanmaomao.fragment.OrderFragment;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.brinelin.lanmaomao.view.NoscrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
	private RadioGroup mBottom;
	private RadioButton mHome;
	private RadioButton mOrder;
	private RadioButton mMine;
	private TextView mChatNumber;

	private NoscrollViewPager mViewPager;
	private List<BaseFragment> mList;

	public static ArrayList<BaseFragment> productList = new ArrayList<BaseFragment>();

	// fragments
	private HomeFragment homeFragment;
	private OrderFragment orderFragment;
	private MineFragment mineFragment;

	private MemberPagerAdapter mPagerAdapter;
	private String memberId;

	/**
	 * skipEnter and initMain come from intent extras and are -1 when absent; initInterface maps
	 * them to the starting tab.
	 */
	private int skipEnter;
	private int initMain;
	private String registrationID;
	private MyConnectionListener connectionListener = new MyConnectionListener();
	/**
	 * Static, so every instance shares it. It is set by the first back press and cleared by
	 * mHandler 2000 ms later.
	 */
	private static boolean isExit = false;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initView() {
		memberId = SharedPreUtil.getString(this, "memberId", null);
		// Only logs the chat login state; nothing here depends on the result.
		if (!TextUtils.isEmpty(memberId)) {
			if (EMChat.getInstance().isLoggedIn()) {
				LogUtil.e("环信MainActivity", "已登录...");
			} else {
				LogUtil.e("环信MainActivity", "未登录...");
			}
		}
		// 初始化各fragment
		homeFragment = new HomeFragment();
		orderFragment = new OrderFragment();
		mineFragment = new MineFragment();

		// Removed again in onDestroy, so the listener does not outlive this activity.
		EMChatManager.getInstance().addConnectionListener(connectionListener);

		// Must be read before requestData, because the URL carries it.
		registrationID = JPushInterface.getRegistrationID(this);

		// Only null skips the request, so an empty stored string still sends it.
		if (memberId != null) {
			requestData();
		}

		initMain = getIntent().getIntExtra("initMain", -1);
		skipEnter = getIntent().getIntExtra("skipEnter", -1);

		mViewPager = (NoscrollViewPager) findViewById(R.id.vp_main_content);
		mBottom = (RadioGroup) findViewById(R.id.rg_mian_bottom);
		mHome = (RadioButton) findViewById(R.id.rb_main_home);
		mOrder = (RadioButton) findViewById(R.id.rb_main_order);
		mMine = (RadioButton) findViewById(R.id.rb_main_mine);
		mChatNumber = (TextView) findViewById(R.id.mChatNumber);
	}

	public void refreshMessage() {
	}

	@Override
	public void afterInitView() {
		// initList must come first, because the adapter serves fragments straight from mList.
		initList();
		mPagerAdapter = new MemberPagerAdapter(getSupportFragmentManager());

		mViewPager.setAdapter(mPagerAdapter);
		// A limit of 2 with three pages keeps every fragment alive, so the orderFragment and
		// mineFragment references stay usable.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(new MemberPageChangeListener());
		mBottom.setOnCheckedChangeListener(new MemberCheckedChangeListener());
		initInterface();
	}

	/**
	 * 初始化list
	 */
	private void initList() {
		mList = new ArrayList<BaseFragment>();
		mList.add(homeFragment);
		mList.add(orderFragment);
		mList.add(mineFragment);
	}

	// 请求数据
	private void requestData() {
		// Example: memberId 12 and registration id abc give
		// value={memberId:12,registrantion:"abc"}.
		final String url = "http://www.app.example/api/regis.jhtml?value={memberId:" + memberId + ",registrantion:" + "\""
				+ registrationID + "\"}";
		new RequestGetUtil(MainActivity.this, url, false) {
			@Override
			public void requestOk(JSONObject result) {
			}

			@Override
			public void requestError() {
				// 失败时再发送一次
				new RequestGetUtil(MainActivity.this, url, false) {
					@Override
					public void requestOk(JSONObject result) {
					}
				};
			}
		};
	}

	/**
	 * 初始化界面
	 */
	private void initInterface() {
		// Mine takes priority: initMain 1 with skipEnter 2 opens the mine tab. The check listener
		// is already set, so check() also runs MemberCheckedChangeListener. With no memberId, the
		// order and mine tabs therefore open EnterActivity instead of switching pages.
		if (initMain == 2 || skipEnter == 2) {
			mBottom.check(R.id.rb_main_mine);
			mViewPager.setCurrentItem(2, false);
		} else if (initMain == 1 || skipEnter == 1) {
			mBottom.check(R.id.rb_main_order);
			mViewPager.setCurrentItem(1, false);
		} else if (initMain == 3) {
			// 预约成功: 预约页的各列表创建时即加载
			mBottom.check(R.id.rb_main_order);
			mViewPager.setCurrentItem(1, false);
		} else {
			mBottom.check(R.id.rb_main_home);
			mViewPager.setCurrentItem(0, false);
		}
	}

	/*
	 * 设定退出时将当前已选择条目设定状态
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("resultCode", resultCode);
		// MemberActivity sets result 1 on logout; here, with request 1, only the local memberId is
		// cleared.
		if (requestCode == 1 && resultCode == 1) {
			memberId = null;
		} else if (requestCode == 0 && resultCode == 2) { // 从"我的"登录
			memberId = SharedPreUtil.getString(this, "memberId", null);
			mViewPager.setCurrentItem(2, false);
			mineFragment.refreshFragment();
		} else if (requestCode == 0 && resultCode == 1 || resultCode == 2 || resultCode == 3) { // 从"预约"登录, 或预约成功
			memberId = SharedPreUtil.getString(this, "memberId", null);
			mBottom.check(R.id.rb_main_order);
			mViewPager.setCurrentItem(1, false);
			orderFragment.orderRequest(0);
		} else if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
			mHome.setChecked(true);
			mOrder.setChecked(false);
			mMine.setChecked(false);
		}
	}

	/**
	 * 跳转入口
	 * 
	 * @param enter
	 */
	private void startEnter(int enter) {
		Intent intent = new Intent(MainActivity.this, EnterActivity.class);
		// The value passed on is the tab that asked for login (1 order, 2 mine). Request code 0 is
		// what onActivityResult matches for these returns.
		intent.putExtra("skipEnter", enter);
		startActivityForResult(intent, 0);
	}

	// 点击事件处理类
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	private void exit() {
		if (!isExit) {
			isExit = true;
			ToastUtil.showToast(MainActivity.this, "再按一次返回按键退出懒猫猫");
			// The flag stays set for 2000 ms; a second press inside that window takes the else
			// branch.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finishAnim();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// After finishing, the launcher home screen is brought up and the process is killed,
			// so nothing of the app keeps running.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	public void logout() {
		memberId = null;
		// Resets the home fragment's layout and selects the home tab, which through the check
		// listener also moves the pager to page 0.
		homeFragment.homeLayout();
		mHome.setChecked(true);
		mOrder.setChecked(false);
		mMine.setChecked(false);
	}

	// Pager的适配器
	class MemberPagerAdapter extends FragmentPagerAdapter {

		public MemberPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are fixed strings chosen by position; any position past 1 gets the third one.
			return position == 0 ? "2131165554"
					: position == 1 ? "2131165555" : "2131165561";
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances held in mList, the same objects the activity calls methods on
			// directly.
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

	}

	private class MemberPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// 页面跳转后
		@Override
		public void onPageSelected(int position) {
			// Keeps the radio buttons in step when the page changes. Each setChecked(true) inside
			// the group also reaches the group's check listener.
			if (position == 0) {
				mHome.setChecked(true);
				mOrder.setChecked(false);
				mMine.setChecked(false);
			} else if (position == 1) {
				mOrder.setChecked(true);
				mHome.setChecked(false);
				mMine.setChecked(false);
			} else {
				mMine.setChecked(true);
				mHome.setChecked(false);
				mOrder.setChecked(false);
			}
		}
	}

	// 按钮事件监听器
	class MainCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_main_home:
				mViewPager.setCurrentItem(0, false);
				break;
			case R.id.rb_main_order:
				if (TextUtils.isEmpty(memberId)) {
					startEnter(1);
				} else {
					mViewPager.setCurrentItem(1, false);
				}
				break;
			case R.id.rb_main_mine:
				if (TextUtils.isEmpty(memberId)) {
					startEnter(2);
				} else {
					mViewPager.setCurrentItem(2, false);
					LogUtil.e("rb_main_mine", mineFragment == null);
				}
				break;
			default:
				break;
			}
		}

	}

	class MemberCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_main_home:
				mHome.setChecked(true);
				mOrder.setChecked(false);
				mMine.setChecked(false);
				// Only the home tab switches with the default smooth scroll; the other tabs jump
				// with false.
				mViewPager.setCurrentItem(0);
				break;
			case R.id.rb_main_order:
				mOrder.setChecked(true);
				mHome.setChecked(false);
				mMine.setChecked(false);
				if (TextUtils.isEmpty(memberId)) {
					startEnter(1);
				} else {
					mViewPager.setCurrentItem(1, false);
					// getView is null until the fragment has created its view; that first creation
					// loads the lists itself.
					if (orderFragment.getView() != null) { // 每次选中"预约"时刷新各列表
						orderFragment.orderRequest(0);
					}
				}
				break;
			case R.id.rb_main_mine:
				mMine.setChecked(true);
				mHome.setChecked(false);
				mOrder.setChecked(false);
				if (TextUtils.isEmpty(memberId)) {
					startEnter(2);
				} else {
					mViewPager.setCurrentItem(2, false);
					LogUtil.e("rb_main_mine", mineFragment == null);
					mineFragment.refreshFragment();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so a login or logout made in another screen takes effect before
		// the next tab tap.
		memberId = SharedPreUtil.getString(this, "memberId", null);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 不保存各页面的状态: 系统重建本页时如新启动一样, 显示 initView 新建的各页面 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
	}

	private class MyConnectionListener implements EMConnectionListener {
		// 环信
		@Override
		public void onConnected() {
			LogUtil.e("环信", "已连接到服务器");
		}

		@Override
		public void onDisconnected(final int error) {
			// Posted to the UI thread, so the dialog and the view changes run there whichever
			// thread delivers the callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// -1023: 帐号已被移除; -1014: 帐号在其他设备登录
					if (error == -1023) {
						LogUtil.e("环信", "显示帐号已经被移除");
					} else if (error == -1014) {
						LogUtil.e("环信", "显示帐号在其他设备登陆");

						// For -1014, the steps run in this order: chat logout, clear the stored
						// memberId, reset the home page, then ask. Both buttons call logout() to
						// clear the field and select home; the positive one also opens
						// EnterActivity with skipEnter 1.
						EMChatManager.getInstance().logout();

						SharedPreUtil.putString(MainActivity.this, "memberId", null);
						// 初始化首页
						mList.get(0).homeLayout();

						new IOSAlertDialog(MainActivity.this).builder().setTitle("帐号已在其他设备上登录")
								.setMsg("是否重新登录帐号?")
								.setPositiveButton("重新登陆", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										logout();
										Intent member = new Intent(MainActivity.this,
												EnterActivity.class);
										member.putExtra("skipEnter", 1);
										turnToAct(member, false);
									}
								}).setNegativeButton("取消", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										logout();
									}
								}).show();

					} else {
						// Any other error code is only logged, with a message that depends on
						// whether a network is available.
						if (NetUtils.hasNetwork(MainActivity.this)) {
							LogUtil.e("环信", "连接不到聊天服务器");
						} else {
							LogUtil.e("环信", "当前网络不可用，请检查网络设置");
						}
					}
				}
			});
		}

	}
	// 环信 end
}
