// Stand-in for the IM UI kit's entry point: keeps the context and hands out the notifier.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.easeui.model.EaseNotifier;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();
	private EaseNotifier notifier;

	public static EaseUI getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		notifier = new EaseNotifier(context.getApplicationContext());
	}

	public synchronized EaseNotifier getNotifier() {
		return notifier;
	}
}
