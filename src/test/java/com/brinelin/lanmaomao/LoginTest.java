/*
 * Tests the SMS login screen reached from views of the main screen that require a member. setUp
 * logs the IM account out, builds one main screen and waits for its lists' first load. tap clicks
 * a view, pauses and stops main, and builds the login screen. getCode and login fill in its
 * fields, and back hands the result to main and restarts it, following the Android lifecycle. The
 * tests cover a login that lands on the Order tab, a code the server refuses, the screen's own
 * checks, and logout from Home.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinelin.lanmaomao.activity.EnterActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.fragment.HomeFragment;
import com.brinelin.lanmaomao.fragment.OrderAllFragment;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
	private static final String PHONE = "13812345678"; // member 1001
	/**
	 * The controller is kept so each test can drive the main screen's lifecycle.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		EMChatManager.getInstance().logout(); // the IM stand-in keeps its state across tests
		main = Robolectric.buildActivity(MainActivity.class).setup();
		until(() -> orders().getAdapter() != null); // the lists' first load (no member) is back
	}

	private View view(Class<?> fragment, int id) {
		return fragmentView(main.get(), fragment).findViewById(id);
	}

	private ListView orders() {
		return (ListView) view(OrderAllFragment.class, R.id.lv_content);
	}

	/** Taps a view of the main screen that asks for login, and follows it to the login screen. */
	private EnterActivity tap(View v) throws Exception {
		v.performClick();
		// Pausing and stopping mirrors main going behind the login screen, and back undoes this
		// with restart and resume.
		main.pause().stop();
		return next(main.get());
	}

	private static void getCode(EnterActivity enter, String phone) throws Exception {
		((EditText) enter.findViewById(R.id.et_enter_phone)).setText(phone);
		View gain = enter.findViewById(R.id.tv_enter_gain_code);
		gain.performClick();
		until(() -> !gain.isClickable()); // the countdown runs
	}

	private static void login(EnterActivity enter, String code, boolean agree) {
		((EditText) enter.findViewById(R.id.et_enter_auth_code)).setText(code);
		((CheckBox) enter.findViewById(R.id.cb_disclaimer)).setChecked(agree);
		enter.findViewById(R.id.btn_go_enter).performClick();
	}

	/** Hands the login screen's result to the main screen and brings it back, as Android does. */
	private void back(EnterActivity enter) throws Exception {
		until(enter::isFinishing);
		// receiveResult passes the login screen's result code to main, which chooses the tab from
		// it.
		shadowOf(main.get()).receiveResult(enter.getIntent(), shadowOf(enter).getResultCode(), null);
		main.restart().resume();
	}

	@Test
	public void loginFromTheOrderTabShowsTheMembersBookings() throws Exception {
		EnterActivity enter = tap(main.get().findViewById(R.id.rb_main_order));
		// The disclaimer link opens a popup. Back must close only the popup and leave the login
		// screen open.
		enter.findViewById(R.id.tv_disclaimer).performClick();
		PopupWindow relief = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(relief.isShowing());
		enter.onBackPressed();
		assertFalse(relief.isShowing() || enter.isFinishing());

		getCode(enter, PHONE);
		// server.smsCode reads the code the server issued for this phone.
		login(enter, server.smsCode(PHONE), true);
		back(enter);

		assertEquals("1001", SharedPreUtil.getString(main.get(), "memberId", null));
		assertTrue(((RadioButton) main.get().findViewById(R.id.rb_main_order)).isChecked());
		assertEquals(1, ((ViewPager) main.get().findViewById(R.id.vp_main_content)).getCurrentItem());
		until(() -> orders().getAdapter().getCount() == 2); // bookings 501 and 502
		until(() -> "m_1001".equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void aRefusedCodeShowsTheServersMessage() throws Exception {
		EnterActivity enter = tap(main.get().findViewById(R.id.rb_main_mine));
		getCode(enter, PHONE);
		// The server refuses this code, and its message is shown as a toast.
		login(enter, "0000", true);
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(SharedPreUtil.getString(enter, "memberId", null));
		assertFalse(enter.isFinishing());
	}

	@Test
	public void theLoginScreensOwnChecksSendNothing() throws Exception {
		EnterActivity enter = tap(main.get().findViewById(R.id.rb_main_order));
		((EditText) enter.findViewById(R.id.et_enter_phone)).setText("12812345678");
		enter.findViewById(R.id.tv_enter_gain_code).performClick();
		assertEquals("帐号必须是手机号...", ShadowToast.getTextOfLatestToast());
		// Logging in with that same bad number is stopped by a second, different phone check.
		login(enter, "123456", true);
		assertEquals("必须输入正确的手机号...", ShadowToast.getTextOfLatestToast());

		getCode(enter, PHONE);
		login(enter, "", true);
		assertEquals("验证码不能为空...", ShadowToast.getTextOfLatestToast());
		login(enter, "123", true);
		assertEquals("验证码长度不能少于4...", ShadowToast.getTextOfLatestToast());
		// Unticking the disclaimer is the last check, made even with a valid code.
		login(enter, server.smsCode(PHONE), false);
		assertEquals("必须同意平台免责协议...", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300); // a login sent would be answered by now
		shadowOf(Looper.getMainLooper()).idle();
		// No code exists for the bad number, which shows its request never reached the server.
		assertNull(server.smsCode("12812345678"));
		assertNull(SharedPreUtil.getString(enter, "memberId", null));
		assertFalse(enter.isFinishing());
	}

	@Test
	public void logoutFromHomeAsksThenClearsTheMember() throws Exception {
		TextView button = (TextView) view(HomeFragment.class, R.id.btn_logout);
		// Logged out, Home's button reads the login label, and tapping it leads to the login
		// screen.
		assertEquals("登录", button.getText().toString());
		EnterActivity enter = tap(button);
		getCode(enter, PHONE);
		login(enter, server.smsCode(PHONE), true);
		back(enter);
		assertEquals("退出登录", button.getText().toString());
		until(() -> "m_1001".equals(EMChatManager.getInstance().getCurrentUser()));

		button.performClick();
		// Confirming the dialog clears the member at once, without waiting for a reply.
		ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_pos).performClick();
		assertNull(SharedPreUtil.getString(main.get(), "memberId", null));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertEquals("登录", button.getText().toString());

		main.get().findViewById(R.id.rb_main_order).performClick();
		// Once logged out, the Order tab asks for a login again.
		Intent asked = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(EnterActivity.class.getName(), asked.getComponent().getClassName());
	}
}
