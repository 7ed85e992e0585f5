/*
 * Handles the incoming-call broadcast: it returns early unless EaseUIHelper reports a logged-in
 * user, and otherwise reads the caller and call type and writes a debug log.
 */
package com.brinelin.lanmaomao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.brinelin.lanmaomao.easeui.EaseUIHelper;

/**
 * 
 * 类描述：呼叫接收广播
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

        // Broadcasts that arrive while no chat user is logged in end here, and nothing is logged
        // for them.
        if (!EaseUIHelper.getInstance().isLoggedIn()) {
            return;
        }

		// 拨打方username
		String from = intent.getStringExtra("from");
		// 呼叫类型 value:voice,video
		String type = intent.getStringExtra("type");

		EMLog.d("CallReceiver", "app received a incoming call");
	}
}
