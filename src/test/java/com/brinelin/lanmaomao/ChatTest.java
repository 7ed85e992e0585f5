/*
 * Checks the member's side of chat through the IM library: chatting with a booking's store, an
 * incoming message being counted and notified, and a forced logout when the same account logs in
 * on another device. logIn logs member 1001's IM account in through EMUtils and opens the main
 * screen. writeToTheMember uses a second EMChatManager to act as the other device. The shared
 * instance from getInstance keeps its user between tests, so the After step logs it out.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinelin.lanmaomao.activity.ChatActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.fragment.HomeFragment;
import com.brinelin.lanmaomao.fragment.OrderAllFragment;
import com.brinelin.lanmaomao.util.EMUtils;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
	/**
	 * The application Robolectric created for this test, used to reach system services.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A callback for IM calls whose success needs no action, while any error fails the test by
	 * throwing.
	 */
	private final EMCallBack ignore = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String error) {
			throw new AssertionError(error);
		}

		public void onProgress(int progress, String status) {
		}
	};

	/** Member 1001 logged in as the login screen leaves it: memberId stored, IM account logged in by EMUtils. */
	private MainActivity logIn() throws Exception {
		// Building EMUtils starts the IM login and the object is not kept. The login finishes on
		// another thread, hence the wait below.
		new EMUtils("m_1001", "m_1001_finalist");
		until(() -> "m_1001".equals(EMChatManager.getInstance().getCurrentUser()));
		return main("1001");
	}

	/** The store or manicurist writes to member 1001 from its own device. */
	private void writeToTheMember(String from, String text) throws Exception {
		// A separate manager, not getInstance, so sending from the other side does not touch the
		// member's own session.
		EMChatManager other = new EMChatManager();
		try {
			// Any account-creation error other than code -1015 fails the test, while -1015 lets
			// the login below go ahead.
			other.createAccountOnServer(from, from + "_pwd");
		} catch (EaseMobException e) {
			assertEquals(-1015, e.getErrorCode());
		}
		other.login(from, from + "_pwd", ignore);
		other.sendMessage(EMMessage.createTxtSendMessage(text, "m_1001"), ignore);
		other.logout();
		// Idling lets the member's listeners handle the delivered message on the main thread
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void logOut() {
		EMChatManager.getInstance().logout();
	}

	@Test
	public void chatWithTheStoreOfABooking() throws Exception {
		MainActivity main = logIn();
		main.findViewById(R.id.rb_main_order).performClick();
		final ListView list = (ListView) fragmentView(main, OrderAllFragment.class).findViewById(R.id.lv_content);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Row 0 is built from the adapter so its store name and chat button can be read and
		// clicked.
		View row = list.getAdapter().getView(0, null, list);
		String store = ((TextView) row.findViewById(R.id.tv_order_store)).getText().toString();
		row.findViewById(R.id.ibChatStoreButton).performClick();

		ChatActivity chat = next(main);
		String userId = chat.getIntent().getStringExtra("userId");
		// Store chat ids start with "s_", just as member ids start with "m_".
		assertTrue(userId.startsWith("s_"));
		assertEquals(store, ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
		// The conversation may already hold messages, so every count and index below is taken
		// relative to before.
		int before = EMChatManager.getInstance().getConversation(userId).getAllMessages().size();
		for (String text : new String[] { "你好", "明天还有空位吗" }) {
			((EditText) chat.findViewById(R.id.et_chat_content)).setText(text);
			chat.findViewById(R.id.btn_chat_send).performClick();
		}
		// Idling lets both sends be handled before the conversation is read.
		shadowOf(Looper.getMainLooper()).idle();

		List<EMMessage> sent = EMChatManager.getInstance().getConversation(userId).getAllMessages();
		assertEquals(before + 2, sent.size());
		assertEquals("m_1001", sent.get(before).getFrom());
		ListView shown = (ListView) chat.findViewById(R.id.lv_chat);
		// The chat list shows the whole conversation, so its count equals the stored message
		// count.
		assertEquals(sent.size(), shown.getAdapter().getCount());
		assertEquals("你好", ((EMMessage) shown.getAdapter().getItem(before)).getText());
		assertEquals("明天还有空位吗", ((EMMessage) shown.getAdapter().getItem(before + 1)).getText());
		// The input box must be empty after sending.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_content)).getText().toString());

		writeToTheMember(userId, "有的, 下午三点可以"); // the open chat shows the reply
		// The reply shows at before + 2 in the open screen without reopening it.
		assertEquals("有的, 下午三点可以", ((EMMessage) shown.getAdapter().getItem(before + 2)).getText());
	}

	@Test
	public void aMessageForTheMemberIsCountedAndNotified() throws Exception {
		logIn();
		// Unread messages are counted relative to this starting value, since the shared manager
		// keeps earlier messages.
		int unread = EMChatManager.getInstance().getUnreadMsgsCount();
		writeToTheMember("s_7", "您的预约已确认");

		assertEquals(unread + 1, EMChatManager.getInstance().getUnreadMsgsCount());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected for the single incoming message.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void loggingInOnAnotherDeviceLogsTheMemberOutHere() throws Exception {
		MainActivity main = logIn();
		// A second main screen is set up and destroyed before the remote login, to check that a
		// destroyed screen no longer reacts.
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		// Reads the second screen's login button from its HomeFragment, whose text is compared
		// after the forced logout.
		TextView closedTitle = (TextView) fragmentView(closed.get(), HomeFragment.class).findViewById(R.id.btn_logout);
		closed.destroy();
		EMChatManager elsewhere = new EMChatManager();
		// Logging in with member 1001's IM account from another manager is what logs the member
		// out here.
		elsewhere.login("m_1001", "m_1001_finalist", ignore);
		elsewhere.logout();
		shadowOf(Looper.getMainLooper()).idle();

		// Both the stored member id and the IM user must be cleared.
		assertNull(SharedPreUtil.getString(main, "memberId", null));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("帐号已在其他设备上登录",
				((TextView) dialog.findViewById(R.id.ios_dialog_title)).getText().toString());
		assertEquals(main.getString(R.string.m_logout), closedTitle.getText().toString()); // a closed screen no longer listens
	}
}
