/*
 * Handles the new-message broadcast: it stops further delivery, loads the message by its id from
 * EMChatManager, logs the sender and id, touches the sender's conversation, logs the unread count
 * and passes the message to the EaseUI notifier.
 */
package com.brinelin.lanmaomao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.brinelin.lanmaomao.util.LogUtil;

/**
 * 
 * 类描述：环信新消息广播接收者
 */
public class NewMessageBroadcastReceiver extends BroadcastReceiver {

	/**
	 * abortBroadcast only has effect on ordered broadcasts; here it keeps receivers of lower
	 * priority from getting this message.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 中断广播
		abortBroadcast();

		// 消息id
		String msgId = intent.getStringExtra("msgid");
		// 发消息的人的username(userId)
		String username = intent.getStringExtra("from");

		// 从SDK根据消息id获得消息
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		// The log line uses only the raw extras, so it is written even when getMessage finds no
		// message.
		LogUtil.e("环信的注册监听", "接受到"+username+"发送的" +msgId + "信息" );
		
		// 获取当前会话
		EMChatManager.getInstance().getConversation(username);

		// Taken from the chat manager as a whole, not from the sender's conversation alone.
		int msgsCount=EMChatManager.getInstance().getUnreadMsgsCount();
		
		LogUtil.e("消息数",msgsCount);
		
		
		//创建系统通知
		EaseUI.getInstance().getNotifier().onNewMsg(message);
	}

}
