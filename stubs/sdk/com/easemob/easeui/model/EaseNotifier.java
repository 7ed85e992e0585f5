// Stand-in for the IM UI kit's notifier: posts a system notification for a new message.
package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.easemob.chat.EMMessage;

public class EaseNotifier {
	private static final String CHANNEL_ID = "chat";
	private final Context context;

	public EaseNotifier(Context context) {
		this.context = context;
	}

	/**
	 * Posts every non-null message, with one notification per sender's hash; the kit's own
	 * notifier also plays a tone or vibrates.
	 */
	public void onNewMsg(EMMessage message) {
		if (message == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(message.getFrom())
				.setContentText(message.getText())
				.setWhen(message.getMsgTime())
				.setAutoCancel(true);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		manager.notify(String.valueOf(message.getFrom()).hashCode(), builder.getNotification());
	}
}
