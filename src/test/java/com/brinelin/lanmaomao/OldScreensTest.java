/*
 * Builds the older activities directly with Robolectric and works their fields, buttons and
 * dialogs. A new phone registers with the SMS code the shared server holds and then logs in with
 * its password, and the old booking screen books a store for a picked day. Results are read from
 * toasts, the next started activity, the stored memberId and, for bookings, a plain HTTP GET to
 * the server's booking list.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.brinelin.lanmaomao.activity.AppointmentOldActivity;
import com.brinelin.lanmaomao.activity.EnrollActivity;
import com.brinelin.lanmaomao.activity.EnterActivity;
import com.brinelin.lanmaomao.activity.EnterOldActivity;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;

/** The older screens, started by the host: register then password login, and the old booking. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerThenLogInWithThePassword() throws Exception {
		String phone = "13987654321";
		EnrollActivity enroll = Robolectric.buildActivity(EnrollActivity.class, new Intent().putExtra("skipEnter", 4)).setup().get();
		type(enroll, R.id.et_enroll_user, phone);
		enroll.findViewById(R.id.tv_enroll_gain_code).performClick();
		// The code is read back from the server once it has one for this phone, then typed in as a
		// member would from the SMS.
		until(() -> server.smsCode(phone) != null);
		type(enroll, R.id.et_enroll_auth_code, server.smsCode(phone));
		// The password contains &, a space and #, which have special meaning in URLs, and the same
		// text must still log in later.
		type(enroll, R.id.et_enroll_pass, "mao&2016 #1");
		type(enroll, R.id.et_verify_pass, "mao&2016 #1");
		enroll.findViewById(R.id.btn_enroll).performClick();
		// A started activity signals that registration finished; getNextStartedActivity then takes
		// that Intent off the queue.
		until(() -> shadowOf(enroll).peekNextStartedActivity() != null);
		assertEquals("注册成功...", ShadowToast.getTextOfLatestToast());
		assertEquals(EnterActivity.class.getName(), shadowOf(enroll).getNextStartedActivity().getComponent().getClassName());

		EnterOldActivity enter = Robolectric.buildActivity(EnterOldActivity.class, new Intent().putExtra("skipEnter", 4)).setup().get();
		type(enter, R.id.et_enter_user, phone);
		type(enter, R.id.et_enter_pass, "mao&2016 #1");
		enter.findViewById(R.id.tv_enter).performClick();
		until(() -> shadowOf(enter).peekNextStartedActivity() != null);
		// A successful password login stores the new member's id, 1002 here, under memberId.
		assertEquals("1002", SharedPreUtil.getString(enter, "memberId", null));
		assertEquals(AppointmentOldActivity.class, next(enter).getClass());
	}

	/** Opens the time dialog, moves its date by the given days and presses 确定. */
	private static void pickTime(Activity a, int days) throws Exception {
		a.findViewById(R.id.ll_selector_time).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The picker is found by walking the dialog's view tree rather than by an id.
		DatePicker picker = find((ViewGroup) dialog.getWindow().getDecorView());
		// The date is relative to today, so -1 gives yesterday and 1 gives tomorrow whenever the
		// test runs.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> !dialog.isShowing());
	}

	/**
	 * Searches depth-first in child order and returns the first DatePicker it meets, or null if
	 * the tree has none.
	 */
	private static DatePicker find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			DatePicker found = v instanceof DatePicker ? (DatePicker) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void bookAStoreAtAFutureTimeAndRefuseAPastOne() throws Exception {
		SharedPreUtil.putString(RuntimeEnvironment.getApplication(), "memberId", "1001");
		AppointmentOldActivity a = Robolectric.buildActivity(AppointmentOldActivity.class).setup().get();
		// The latest dialog right after setup is the loading one, and it must close before the
		// store choice is opened.
		Dialog loading = ShadowDialog.getLatestDialog();
		until(() -> !loading.isShowing());
		a.findViewById(R.id.ll_selector_store).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TextView time = (TextView) a.findViewById(R.id.tv_option_time);
		assertEquals("指尖美甲·国贸店", ((TextView) a.findViewById(R.id.tv_option_store)).getText().toString());

		// A past day is refused with a toast and leaves the time field empty.
		pickTime(a, -1);
		assertEquals("请选择正确时间...", ShadowToast.getTextOfLatestToast());
		assertEquals("", time.getText().toString());

		pickTime(a, 1);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		assertTrue(time.getText().toString().startsWith(day));
		a.findViewById(R.id.btn_promptly_order).performClick();
		// The booking counts as done once the result dialog with its message view is showing.
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_msg) != null);

		String body = bookings();
		// The closing quote after day means the stored datetime must be the date alone.
		assertTrue(body, body.contains("\"datetime\":\"" + day + "\""));
	}

	private static String bookings() throws Exception {
		// Queries the server on its local port directly; Proxy.NO_PROXY keeps this request off any
		// proxy set for the JVM.
		URL url = new URL("http://127.0.0.1:" + server.getListeningPort() + "/api/showappointment.jhtml?value={memberId:1001}");
		try (InputStream in = url.openConnection(Proxy.NO_PROXY).getInputStream()) {
			// The \A delimiter makes the whole reply a single token, so next() returns the full
			// body.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	@Test
	public void aStoreNamedWhenOpenedIsBookedWithoutTheDialog() throws Exception {
		SharedPreUtil.putString(RuntimeEnvironment.getApplication(), "memberId", "1001");
		// A storeName extra fixes the store when the screen opens, so no store dialog comes before
		// picking the time.
		AppointmentOldActivity a = Robolectric.buildActivity(AppointmentOldActivity.class,
				new Intent().putExtra("storeName", "指尖美甲·望京店")).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		until(() -> !loading.isShowing());
		pickTime(a, 1);
		a.findViewById(R.id.btn_promptly_order).performClick();
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_msg) != null);
		assertTrue(bookings().contains("\"storename\":\"指尖美甲·望京店\""));
	}
}
