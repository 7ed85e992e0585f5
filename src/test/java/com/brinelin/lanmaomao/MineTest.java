/*
 * Drives the main screen under Robolectric as a member would. The Mine tab of a logged-out screen
 * starts the SMS login, and that login's result code is handed back to the main screen. The member
 * header, the store, card and record tabs, and the details screens their rows open are then
 * checked. Helpers wait for a list's adapter to be set before reading it, and read a row by asking
 * that adapter for a new view. Other tests rebuild the screen with recreate(), or log one member
 * out and another in and check that nothing of the first is left.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.activity.MemberCardDetailsActivity;
import com.brinelin.lanmaomao.activity.MemberRecordConsumeDetailsActivity;
import com.brinelin.lanmaomao.activity.MemberRecordRechargeDetailsActivity;
import com.brinelin.lanmaomao.activity.MemberStoreDetailsActivity;
import com.brinelin.lanmaomao.fragment.MemberCardFragment;
import com.brinelin.lanmaomao.fragment.MemberRecordFragment;
import com.brinelin.lanmaomao.fragment.MemberStoreFragment;
import com.brinelin.lanmaomao.fragment.MineFragment;
import com.brinelin.lanmaomao.fragment.OrderAllFragment;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

	/** Main screen built logged out; the Mine tab asks for the SMS login, which logs the phone in. */
	private MainActivity loginFromMine(final String phone) throws Exception {
		return loginFromMine(Robolectric.buildActivity(MainActivity.class).setup().get(), phone);
	}

	/**
	 * Works on an existing main screen, so the same screen can log in again after a logout. The
	 * started Intent is only peeked because receiveResult looks up the request code recorded for
	 * that same Intent. The login screen's result code then reaches the main screen's
	 * onActivityResult with no data Intent.
	 */
	private MainActivity loginFromMine(MainActivity main, final String phone) throws Exception {
		main.findViewById(R.id.rb_main_mine).performClick();
		Intent request = shadowOf(main).peekNextStartedActivity();
		final Activity enter = next(main);
		smsLogin(enter, phone);
		shadowOf(main).receiveResult(request, shadowOf(enter).getResultCode(), null);
		return main;
	}

	/** The view of the member tab of that class, once its list's reply has come. */
	private static View tab(MainActivity main, Class<?> type) throws Exception {
		final View view = fragmentView(main, type);
		until(() -> ((ListView) view.findViewById(R.id.lv_content)).getAdapter() != null);
		return view;
	}

	private static ListView list(MainActivity main, Class<?> type) throws Exception {
		return (ListView) tab(main, type).findViewById(R.id.lv_content);
	}

	/** A text of the row the list's own adapter makes for that position. */
	private static String text(ListView list, int position, int id) {
		// A null convertView makes the adapter build a new row, so the text is the adapter's own
		// binding for that position, even for a row off screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	/**
	 * Searches the whole window, so it also finds views inside any attached fragment.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static ListView detailList(final Activity a) throws Exception {
		until(() -> ((ListView) a.findViewById(R.id.lv_member_detail)).getAdapter() != null);
		return (ListView) a.findViewById(R.id.lv_member_detail);
	}

	@Test
	public void memberLogsInFromMineAndOpensEachDetail() throws Exception {
		final MainActivity main = loginFromMine("13812345678");
		// Once the name shows, the birthday is read without a further wait, so both must be set by
		// the same update.
		until(() -> "王小美".equals(text(main, R.id.tv_member_username)));
		assertEquals("1992-03-08", text(main, R.id.tv_member_brithday));

		ListView stores = list(main, MemberStoreFragment.class);
		assertEquals("指尖美甲·国贸店", text(stores, 0, R.id.tv_shop_name));
		ListView cards = list(main, MemberCardFragment.class);
		assertEquals("￥449", text(cards, 0, R.id.tv_member_balance));
		assertEquals("8.5折", text(cards, 0, R.id.tv_member_discount));
		assertEquals("剩余次数：", text(cards, 1, R.id.tv_member_balance_text));
		ListView records = list(main, MemberRecordFragment.class);
		assertEquals("消费金额：", text(records, 0, R.id.tv_record_price_text));
		assertEquals("￥51", text(records, 0, R.id.tv_record_price));

		// No row view is passed, so the click handler has only the position and id to go on.
		stores.performItemClick(null, 0, 0);
		MemberStoreDetailsActivity store = next(main);
		ListView held = detailList(store);
		assertEquals("金卡", text(held, 1, R.id.tv_store_card));
		assertEquals("￥449", text(held, 1, R.id.tv_store_balance_price));

		cards.performItemClick(null, 1, 1);
		MemberCardDetailsActivity card = next(main);
		ListView flow = detailList(card);
		assertEquals("手部护理次卡", text(card, R.id.tv_vip_record_classes));
		assertEquals("9", text(flow, 1, R.id.tv_card_remain));

		records.performItemClick(null, 0, 0);
		MemberRecordConsumeDetailsActivity consume = next(main);
		ListView items = detailList(consume);
		assertEquals("￥51", text(consume, R.id.tv_card_deduct_price));
		assertEquals("￥449", text(consume, R.id.tv_vip_card_remain_price));
		// Position 2's fresh row is handed back as convertView for position 1, so the adapter must
		// reset the count's visibility on a recycled row, not only set it when a count exists.
		View reused = items.getAdapter().getView(2, null, items); // 护甲油 shows its count
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_record_product_num).getVisibility());
		items.getAdapter().getView(1, reused, items); // 法式美甲 is a service: no count
		assertEquals(View.INVISIBLE, reused.findViewById(R.id.tv_record_product_num).getVisibility());

		// Row 3 opens the recharge details, while row 0 opened the consumption details, so the
		// record list chooses the screen by the kind of record in the row.
		records.performItemClick(null, 3, 3);
		final MemberRecordRechargeDetailsActivity topUp = next(main);
		until(() -> "金卡".equals(text(topUp, R.id.tv_vip_car)));
		assertEquals("￥500", text(topUp, R.id.tv_add_price));

		main.findViewById(R.id.rb_main_order).performClick();
		final ListView orders = list(main, OrderAllFragment.class);
		until(() -> orders.getAdapter().getCount() == 2); // bookings 501 and 502
	}

	@Test
	public void aMainScreenRebuiltByTheSystemStillShowsTheMember() throws Exception {
		// A stored memberId makes the screen start as logged in, so no SMS login is used here.
		SharedPreUtil.putString(RuntimeEnvironment.getApplication(), "memberId", "1001");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		screen.get().findViewById(R.id.rb_main_mine).performClick();
		list(screen.get(), MemberStoreFragment.class);
		// recreate() replaces the activity with a new one built from its saved state, so
		// screen.get() returns a different MainActivity afterwards.
		screen.recreate(); // e.g. the phone turned
		final MainActivity main = screen.get();
		main.findViewById(R.id.rb_main_mine).performClick();
		until(() -> "王小美".equals(text(main, R.id.tv_member_username)));
		assertEquals("指尖美甲·国贸店", text(list(main, MemberStoreFragment.class), 0, R.id.tv_shop_name));
	}

	@Test
	public void afterALogoutOnMineANewMemberSeesNothingOfTheLastOne() throws Exception {
		final MainActivity main = loginFromMine("13812345678");
		// Waiting for the IM user and the birthday makes sure the logout below undoes a finished
		// login, not one still in progress.
		until(() -> "m_1001".equals(EMChatManager.getInstance().getCurrentUser()));
		until(() -> "1992-03-08".equals(text(main, R.id.tv_member_brithday)));
		// The logout button asks first, and only the dialog's positive button logs out.
		fragmentView(main, MineFragment.class).findViewById(R.id.btn_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_pos).performClick();
		assertNull(EMChatManager.getInstance().getCurrentUser());

		loginFromMine(main, "13700001111");
		until(() -> "会员1111".equals(text(main, R.id.tv_member_username)));
		// This member has no birthday, so the field is hidden rather than left showing the earlier
		// date.
		assertEquals(View.GONE, main.findViewById(R.id.tv_member_brithday).getVisibility());
		// The two arrays are paired by index: each tab's empty-list text sits at that tab's
		// position.
		int[] empty = {R.string.member_store_null, R.string.member_card_null, R.string.member_record_null};
		Class<?>[] tabs = {MemberStoreFragment.class, MemberCardFragment.class, MemberRecordFragment.class};
		for (int i = 0; i < 3; i++) {
			final View tab = tab(main, tabs[i]);
			until(() -> tab.findViewById(R.id.member_null).getVisibility() == View.VISIBLE);
			assertEquals(main.getString(empty[i]), text(tab, R.id.fragment_textView));
		}
	}
}
