/*
 * Lazily created singleton, with creation guarded by synchronized, whose isLoggedIn reports the
 * chat library's login state.
 */
package com.brinelin.lanmaomao.easeui;

import com.easemob.chat.EMChat;

/**
 * 环信帮助类
 */
public class EaseUIHelper {

	private static EaseUIHelper instance;

	private EaseUIHelper() {
	}

	public static synchronized EaseUIHelper getInstance() {
		if (instance == null) {
			instance = new EaseUIHelper();
		}
		return instance;
	}

	/** 本机是否已登录环信帐号 */
	public boolean isLoggedIn() {
		return EMChat.getInstance().isLoggedIn();
	}
}
