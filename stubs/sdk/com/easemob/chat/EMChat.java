// Stand-in for the IM SDK's entry point: keeps the application context for the new-message broadcast.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context context;

	public static EMChat getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Whether this device's client has an account logged in. */
	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	synchronized Context getContext() {
		return context;
	}
}
