package com.brinelin.lanmaomao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the shop backend stand-in runs on a free port of this machine and the
 * app reaches it through the JVM's proxy setting, as it would reach the shop's hosts.
 */
public abstract class AppTest {
	protected static ShopServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ShopServer(0);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds: replies come back on Volley's threads. */
	protected static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	/** Logs the phone in on the SMS login screen with the code the stand-in sent, as a member would. */
	protected static void smsLogin(Activity enter, final String phone) throws Exception {
		((TextView) enter.findViewById(R.id.et_enter_phone)).setText(phone);
		enter.findViewById(R.id.tv_enter_gain_code).performClick();
		until(() -> server.smsCode(phone) != null);
		((TextView) enter.findViewById(R.id.et_enter_auth_code)).setText(server.smsCode(phone));
		((CheckBox) enter.findViewById(R.id.cb_disclaimer)).setChecked(true);
		enter.findViewById(R.id.btn_go_enter).performClick();
		until(enter::isFinishing);
	}

	/** The view of the screen's fragment of that class. */
	protected static View fragmentView(FragmentActivity screen, Class<?> type) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError(type);
	}

	/** Starts the activity that the last one asked for, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
