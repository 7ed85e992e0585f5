// Stand-in for the IM SDK's message: a text message with id, sender, recipient and time.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	private final String msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private final String text;
	private final String to;
	String from;

	private EMMessage(String text, String to, String from) {
		this.text = text;
		this.to = to;
		this.from = from;
	}

	public static EMMessage createTxtSendMessage(String text, String to) {
		return new EMMessage(text, to, EMChatManager.getInstance().getCurrentUser());
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	/**
	 * The SDK's message has no getText; its text sits in a TextMessageBody reached through
	 * getBody().
	 */
	public String getText() {
		return text;
	}
}
