/*
 * Registers a chat account with the Easemob SDK on a background thread and then logs in with the
 * same credentials. Constructing an instance starts the whole sequence. A successful registration,
 * or error -1015 for an existing user, leads to login; every other outcome is only logged.
 */
package com.brinelin.lanmaomao.util;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

public class EMUtils {
	private String userName;
	private String passWord;

	public EMUtils(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
		// Each new instance starts its own registration thread, and each later call to goRegister
		// starts another.
		goRegister();
	}

	public void goRegister() {
		// createAccountOnServer returns a result or throws, with no callback, so it runs on a new
		// thread rather than the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(userName, passWord);
					LogUtil.e("NONETWORK_ERROR", "注册成功");
					goIMEnter();
				} catch (final EaseMobException e) {
					int errorCode = e.getErrorCode();
					if (errorCode == -1001) {
						LogUtil.e("NONETWORK_ERROR", "网络异常，请检查网络！");
					} else if (errorCode == -1015) {
						LogUtil.e("USER_ALREADY_EXISTS", "用户已存在！");
						// An existing account counts as ready, so login still goes ahead.
						goIMEnter();
					} else if (errorCode == -1021) {
						LogUtil.e("UNAUTHORIZED", "注册失败，无权限！");
					} else {
						LogUtil.e("else", "注册失败: " + e.getMessage());
					}
				}
			}
		}).start();
	}

	private void goIMEnter() {
		// Login is started from the worker thread. Success and failure are only logged, and
		// progress updates are ignored.
		EMChatManager.getInstance().login(userName, passWord, new EMCallBack() {
			@Override
			public void onSuccess() {
				LogUtil.e("环信EnterActivity", "登录成功...");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String error) {
				LogUtil.e("环信EnterActivity", "登录失败...");
			}
		});
	}

}
