/*
 * Drives the booking flow through the main screen, the SMS login screen and the booking screen,
 * with every reply coming from the local server that AppTest routes the proxy to. The helpers
 * chain together: login taps the booking tile while logged out and follows the SMS login on to
 * whatever screen comes next, tapBooking opens the booking screen for a member already logged in,
 * and book picks a store page, a manicurist and a time, then confirms. row and text read the Order
 * tab's list rows back as one string so tests can compare whole bookings. Replies and the IM login
 * finish on other threads, so each step waits with until rather than asserting at once.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brinelin.lanmaomao.activity.AppointmentActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.fragment.OrderAllFragment;
import com.brinelin.lanmaomao.fragment.OrderAlreadyFragment;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD.Response;

/**
 * The activities run on the JVM under Robolectric, and AppTest's Before step gives each test a new
 * server on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTest {

	/** Taps the booking tile logged out and logs in; returns the screen the login goes on to. */
	private static <T extends Activity> T login(MainActivity main, final String phone) throws Exception {
		// While logged out the tile starts the login screen instead of booking, and next builds
		// that screen from the queued intent.
		main.findViewById(R.id.ll_home_keyappointment).performClick();
		final Activity enter = next(main);
		smsLogin(enter, phone);
		// The IM account name is the stored member id with "m_" in front, so it can only be built
		// after smsLogin has stored the id.
		final String im = "m_" + SharedPreUtil.getString(enter, "memberId", null);
		until(() -> im.equals(EMChatManager.getInstance().getCurrentUser())); // the IM login runs on its own thread
		// After logging in, the login screen itself starts the following screen, so the intent is
		// taken from enter rather than from main.
		return next(enter);
	}

	@After
	public void logOut() {
		EMChatManager.getInstance().logout(); // the IM stand-in keeps its state across tests
	}

	/** The booking screen once its stores and manicurists are shown. */
	private static AppointmentActivity loaded(final AppointmentActivity a) throws Exception {
		// The first manicurist layout becomes visible only once the store and manicurist reply is
		// bound, so it serves as the "loaded" signal.
		until(() -> a.findViewById(R.id.thechLayout_1).getVisibility() == View.VISIBLE);
		return a;
	}

	private static AppointmentActivity tapBooking(final MainActivity main) throws Exception {
		main.findViewById(R.id.ll_home_keyappointment).performClick();
		// The tile starts the booking screen only after a reply, so the test waits for an intent
		// to be queued before building it.
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		return loaded(next(main));
	}

	/** Chooses the store's page, a manicurist and a time ("yyyy-MM-dd HH:mm") and books. */
	private static void book(AppointmentActivity a, int page, int manicurist, String time) throws Exception {
		((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(page);
		// Runs the queued main-thread work so the page change settles before the manicurist view
		// is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// manicurist is a view id such as R.id.thechLayout_2, looked up across the whole activity.
		a.findViewById(manicurist).performClick();
		a.findViewById(R.id.llSelectorTime).performClick();
		// The time selector opens a PopupWindow, and Robolectric's shadow application records the
		// latest one so its content can be reached.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The picker's first child is a container holding the DatePicker at index 0 and the
		// TimePicker at index 1, as the casts below assume.
		ViewGroup picker = (ViewGroup) ((ViewGroup) popup.findViewById(R.id.dateTimePicker)).getChildAt(0);
		// Splitting on dash, space and colon gives five fields: year, month, day, hour and minute.
		// The month is lowered by one below because DatePicker months start at 0, so "05" becomes
		// 4.
		String[] t = time.split("[- :]");
		((DatePicker) picker.getChildAt(0)).updateDate(Integer.parseInt(t[0]), Integer.parseInt(t[1]) - 1, Integer.parseInt(t[2]));
		((TimePicker) picker.getChildAt(1)).setHour(Integer.parseInt(t[3]));
		((TimePicker) picker.getChildAt(1)).setMinute(Integer.parseInt(t[4]));
		// Confirming writes the chosen time into tvSelectorTime, and the next line checks it
		// against the input string, which uses the same format.
		popup.findViewById(R.id.tv_confirm).performClick();
		assertEquals(time, ((TextView) a.findViewById(R.id.tvSelectorTime)).getText().toString());
		// This places the booking, but the answer comes back later, so press waits for the dialog
		// to appear.
		a.findViewById(R.id.tvPromptlyOrder).performClick();
		press(R.id.ios_dialog_neg); // the success dialog's 确定
		// The booking screen must finish once the dialog button is pressed.
		assertTrue(a.isFinishing());
	}

	/** Presses a button of the dialog (util/IOSAlertDialog) once it shows. */
	private static void press(final int button) throws Exception {
		// The dialog appears only after the server's reply arrives on another thread, so the test
		// polls until it is showing and holds the button.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(button) != null);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static void assertOrderTab(MainActivity main) {
		// The Order tab counts as shown only when its radio button is checked and the content
		// pager sits on page 1, the second page.
		assertTrue(((RadioButton) main.findViewById(R.id.rb_main_order)).isChecked());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main_content)).getCurrentItem());
	}

	/** A row of one of the Order tab's lists, as its adapter builds it (null if none). */
	private static View row(MainActivity main, Class<? extends Fragment> list, int position) {
		// fragment also searches child managers, so the list is found even when it is nested
		// inside the Order tab's own fragment.
		Fragment f = fragment(main.getSupportFragmentManager(), list);
		// Each missing step (no fragment, no view yet, no adapter) gives null rather than
		// throwing, so until can poll before the list has loaded.
		ListView lv = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_content);
		// The row is built straight from the adapter with no convert view, so it can be read even
		// if the ListView has not laid it out.
		return lv != null && lv.getAdapter() != null && lv.getCount() > position ? lv.getAdapter().getView(position, null, lv) : null;
	}

	private static String text(MainActivity main, Class<? extends Fragment> list, int position) {
		View row = row(main, list, position);
		String s = "";
		// Seven text views are read in a fixed order, and that order matches the expected strings
		// such as wangjing.
		for (int id : new int[] {R.id.tv_order_text, R.id.tv_order_store, R.id.tv_order_data, R.id.tv_order_midday,
				R.id.tv_order_time, R.id.tv_nail_technician, R.id.tv_order_telPhone}) {
			// Each value is followed by a space. A missing row adds nothing, so the joined text
			// for it is "".
			s += row == null ? "" : ((TextView) row.findViewById(id)).getText() + " ";
		}
		// trim drops the final space. For a missing row the result is "", which the check on the
		// pending list's third position relies on.
		return s.trim();
	}

	/** Member 1001's bookings as the backend holds them. */
	private static String bookings() throws Exception {
		// The request goes to the server through the proxy properties set in AppTest. %7B and %7D
		// are the URL-encoded braces of the small JSON value.
		URL url = new URL("http://www.shop.example/api/showappointment.jhtml?value=%7BmemberId:1001%7D");
		try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next returns the whole reply
			// body as one string.
			return in.useDelimiter("\\A").next();
		}
	}

	/**
	 * Books once while logged out and once logged in, then checks that the newest booking is
	 * listed first in both the All and the pending lists.
	 */
	@Test
	public void bookedVisitShowsInAllAndPendingOrders() throws Exception {
		// logged out: the tile asks for a login, then books and opens a new main screen on the Order tab
		final String wangjing = "待处理 指尖美甲·望京店 2030-05-06 下午 15:30 婷婷 01064702345";
		// login returns the booking screen the login leads to, and loaded waits for its stores to
		// show.
		AppointmentActivity a = loaded(login(main(null), "13812345678"));
		// Chooses page 1 of the store pager and its second manicurist.
		book(a, 1, R.id.thechLayout_2, "2030-05-06 15:30");
		final MainActivity main = next(a);
		assertOrderTab(main);
		until(() -> wangjing.equals(text(main, OrderAllFragment.class, 0)));

		// logged in: booked from Home, the screen answers and the Order tab reloads
		final String guomao = "待处理 指尖美甲·国贸店 2030-05-07 上午 09:05 阿敏 01065001234";
		((RadioButton) main.findViewById(R.id.rb_main_home)).setChecked(true);
		// When logged in, the booking screen opens from Home without a login step.
		a = tapBooking(main);
		book(a, 0, R.id.thechLayout_2, "2030-05-07 09:05");
		// receiveResult hands main the booking screen's result code, as Android would when that
		// screen closes.
		shadowOf(main).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
		assertOrderTab(main);
		until(() -> guomao.equals(text(main, OrderAllFragment.class, 0)));
		until(() -> guomao.equals(text(main, OrderAlreadyFragment.class, 0)));
		// The earlier booking moves down to position 1 in both lists. Position 2 of the pending
		// list gives "", so that list holds exactly two bookings.
		assertEquals(wangjing, text(main, OrderAllFragment.class, 1));
		assertEquals(wangjing, text(main, OrderAlreadyFragment.class, 1));
		assertEquals("", text(main, OrderAlreadyFragment.class, 2));

		// the store's phone asks first, then dials
		row(main, OrderAllFragment.class, 0).findViewById(R.id.ib_order_call).performClick();
		// No call may be started until the confirm dialog is answered.
		assertNull(shadowOf(main).peekNextStartedActivity());
		press(R.id.ios_dialog_pos);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dialed URI is the tel scheme followed by the phone shown in row 0.
		assertEquals("tel://01065001234", call.getDataString());
	}

	/**
	 * Tapping the book button without a manicurist, then without a time, only shows a prompt. The
	 * backend's bookings are read before and after and must match.
	 */
	@Test
	public void bookingNeedsAManicuristAndATime() throws Exception {
		AppointmentActivity a = tapBooking(main("1001"));
		String before = bookings();
		a.findViewById(R.id.tvPromptlyOrder).performClick();
		assertEquals("请选择美甲师...", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.thechLayout_1).performClick();
		a.findViewById(R.id.tvPromptlyOrder).performClick();
		assertEquals("请选择时间...", ShadowToast.getTextOfLatestToast());
		// Idling handles any queued reply before the test checks that the screen stays open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
		assertEquals(before, bookings());
	}

	@Test
	public void aStoreListThatComesBackEmptyShowsNoStore() throws Exception {
		// From here on every store-list request gets an empty store array, and calls counts those
		// requests.
		final AtomicInteger calls = answer("/api/appointment.jhtml", Response.Status.OK, "{\"result\":true,\"code\":\"1\",\"stores\":[]}");
		MainActivity main = main("1001");
		main.findViewById(R.id.ll_home_keyappointment).performClick();
		until(() -> shadowOf(main).peekNextStartedActivity() != null);
		AppointmentActivity a = next(main);
		// The test expects the store list to be requested twice and the loading dialog to be
		// closed before it checks the screen.
		until(() -> calls.get() == 2 && !ShadowDialog.getLatestDialog().isShowing());
		// With no stores, no carousel dots are added.
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.carouselPoints)).getChildCount());
		a.findViewById(R.id.llSelectorTime).performClick(); // no time picker without a store
	}

	@Test
	public void memberOfNoStoreIsToldSoOnBooking() throws Exception {
		// This phone's member belongs to no store, and login returns the main screen that the
		// login screen goes on to.
		final MainActivity main = login(main(null), "13700001111");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.ll_home_keyappointment).performClick();
		// The refusal arrives as a toast only after a reply, so the test polls for its text.
		until(() -> "你还不是任何一家店铺的会员...".equals(ShadowToast.getTextOfLatestToast()));
		// No booking screen may be started for this member.
		assertNull(shadowOf(main).peekNextStartedActivity());
	}
}
