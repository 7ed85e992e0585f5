// Stand-in for the update-check SDK: checks nothing (no network).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}
}
