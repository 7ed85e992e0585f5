/*
 * Watches the SMS store. On each change it reads the body of the newest inbox message and forwards
 * the first code-like number in it to the handler.
 */
package com.brinelin.lanmaomao.server;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者: 短信库变化时读取收件箱最新一条短信, 取出其中 4-6 位的验证码,
 * 以 what=2、obj=验证码 发给构造时传入的 Handler
 */
public class SmsObserver extends ContentObserver {

	private static final int MSG_OUTBOXCONTENT = 2;
	/**
	 * Matches four to six digits that do not touch another digit. "code 123456, valid 5 min"
	 * yields 123456, while an eight-digit run such as 12345678 yields nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	private Context context;
	private Handler handler;

	public SmsObserver(Context context, Handler handler) {
		// The handler is also given to ContentObserver, so onChange is delivered on that handler's
		// thread.
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				Matcher matcher = CODE.matcher(body == null ? "" : body);
				if (matcher.find()) {
					handler.obtainMessage(MSG_OUTBOXCONTENT, matcher.group()).sendToTarget();
				}
			}
		} finally {
			cursor.close();
		}
	}
}
