// Stand-in for the push SDK: a random registration id made once per install and kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	private static final String PREFS = "push_stand_in";
	private static final String KEY_ID = "registrationId";

	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_ID, id).commit();
		}
		return id;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
