// Stand-in for the IM SDK's conversation: the messages with one other party and their unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/** A copy of the messages, oldest first. */
	public List<EMMessage> getAllMessages() {
		synchronized (EMChatManager.LOCK) {
			return new ArrayList<EMMessage>(messages);
		}
	}

	public int getUnreadMsgCount() {
		synchronized (EMChatManager.LOCK) {
			return unread;
		}
	}

	public void markAllMessagesAsRead() {
		synchronized (EMChatManager.LOCK) {
			unread = 0;
		}
	}

	/** Called with LOCK held. */
	void add(EMMessage message, boolean incoming) {
		messages.add(message);
		if (incoming) {
			unread++;
		}
	}

	/** Called with LOCK held. */
	EMMessage find(String msgId) {
		for (EMMessage message : messages) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}
}
