// Stand-in for the IM SDK's chat manager: accounts, login and messages kept in memory.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance is one client. getInstance() is this device's; "new EMChatManager()" is another device.
 * The accounts, their mailboxes and who is logged in where play the server, shared by all clients.
 */
public class EMChatManager {
	private static final String ACTION_NEW_MESSAGE = "com.easemob.chat.NEW_MESSAGE";
	static final Object LOCK = new Object();
	private static final int USER_ALREADY_EXISTS = -1015;
	private static final int UNAUTHORIZED = -1021;
	private static final int LOGGED_IN_ELSEWHERE = -1014;

	private static final Map<String, String> passwords = new HashMap<String, String>();
	private static final Map<String, List<EMMessage>> mailboxes = new HashMap<String, List<EMMessage>>();
	private static final Map<String, EMChatManager> sessions = new HashMap<String, EMChatManager>();
	private static EMChatManager instance;

	private final List<EMConnectionListener> listeners = new CopyOnWriteArrayList<EMConnectionListener>();
	/** This client's conversations: by account logged in here, then by other party. */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		synchronized (LOCK) {
			if (instance == null) {
				instance = new EMChatManager();
			}
			return instance;
		}
	}

	public void createAccountOnServer(String user, String pwd) throws EaseMobException {
		synchronized (LOCK) {
			if (passwords.containsKey(user)) {
				throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists: " + user);
			}
			passwords.put(user, pwd);
		}
	}

	public void login(String user, String pwd, EMCallBack callback) {
		EMChatManager kicked = null;
		List<EMMessage> waiting = null;
		boolean valid;
		synchronized (LOCK) {
			String password = passwords.get(user);
			valid = password != null && password.equals(pwd);
			if (valid) {
				logout();
				kicked = sessions.put(user, this);
				if (kicked != null) {
					kicked.currentUser = null;
				}
				currentUser = user;
				waiting = mailboxes.remove(user);
				if (waiting == null) {
					waiting = new ArrayList<EMMessage>();
				}
				for (EMMessage message : waiting) {
					receive(message);
				}
			}
		}
		if (!valid) {
			callback.onError(UNAUTHORIZED, "invalid user name or password");
			return;
		}
		if (kicked != null) {
			for (EMConnectionListener listener : kicked.listeners) {
				listener.onDisconnected(LOGGED_IN_ELSEWHERE);
			}
		}
		for (EMConnectionListener listener : listeners) {
			listener.onConnected();
		}
		for (EMMessage message : waiting) {
			broadcast(message);
		}
		callback.onSuccess();
	}

	public void logout() {
		synchronized (LOCK) {
			if (currentUser != null && sessions.get(currentUser) == this) {
				sessions.remove(currentUser);
			}
			currentUser = null;
		}
	}

	public String getCurrentUser() {
		synchronized (LOCK) {
			return currentUser;
		}
	}

	public void addConnectionListener(EMConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		listeners.remove(listener);
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		EMChatManager recipient = null;
		boolean loggedIn;
		synchronized (LOCK) {
			loggedIn = currentUser != null;
			if (loggedIn) {
				message.from = currentUser;
				conversation(message.getTo()).add(message, false);
				recipient = sessions.get(message.getTo());
				if (recipient != null) {
					recipient.receive(message);
				} else {
					List<EMMessage> mailbox = mailboxes.get(message.getTo());
					if (mailbox == null) {
						mailbox = new ArrayList<EMMessage>();
						mailboxes.put(message.getTo(), mailbox);
					}
					mailbox.add(message);
				}
			}
		}
		if (!loggedIn) {
			callback.onError(UNAUTHORIZED, "not logged in");
			return;
		}
		if (recipient != null) {
			recipient.broadcast(message);
		}
		callback.onSuccess();
	}

	public EMMessage getMessage(String msgId) {
		synchronized (LOCK) {
			for (EMConversation conversation : conversations().values()) {
				EMMessage message = conversation.find(msgId);
				if (message != null) {
					return message;
				}
			}
			return null;
		}
	}

	public EMConversation getConversation(String username) {
		synchronized (LOCK) {
			return conversation(username);
		}
	}

	public int getUnreadMsgsCount() {
		synchronized (LOCK) {
			int count = 0;
			for (EMConversation conversation : conversations().values()) {
				count += conversation.getUnreadMsgCount();
			}
			return count;
		}
	}

	/** Called with LOCK held: the conversations of the account logged in here. */
	private Map<String, EMConversation> conversations() {
		Map<String, EMConversation> byParty = conversations.get(currentUser);
		if (byParty == null) {
			byParty = new HashMap<String, EMConversation>();
			conversations.put(currentUser, byParty);
		}
		return byParty;
	}

	/** Called with LOCK held. */
	private EMConversation conversation(String username) {
		Map<String, EMConversation> byParty = conversations();
		EMConversation conversation = byParty.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			byParty.put(username, conversation);
		}
		return conversation;
	}

	/** Called with LOCK held: a message for the account logged in here joins its conversation. */
	private void receive(EMMessage message) {
		conversation(message.getFrom()).add(message, true);
	}

	/** Tells this device's app of a message delivered to this device's client. */
	private void broadcast(EMMessage message) {
		Context context = EMChat.getInstance().getContext();
		if (this != getInstance() || context == null) {
			return;
		}
		Intent intent = new Intent(ACTION_NEW_MESSAGE);
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("from", message.getFrom());
		intent.setPackage(context.getPackageName());
		context.sendOrderedBroadcast(intent, null);
	}
}
