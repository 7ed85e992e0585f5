package com.brinelin.lanmaomao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD.Response;
import shopserver.ShopServer;

/**
 * Base of the app's tests: the shop backend stand-in runs on a free port of this machine and the
 * app reaches it through the JVM's proxy setting, as it would reach the shop's hosts.
 */
public abstract class AppTest {
	protected static ShopServer server;

	@Before
	public void startServer() throws Exception {
		start(new ShopServer(0));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void start(ShopServer standIn) throws IOException {
		server = standIn;
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
	}

	/** From now on the stand-in answers the path (a URL's end) with this status and JSON; returns the count of those calls. */
	protected static AtomicInteger answer(final String path, final Response.Status status, final String json) throws IOException {
		final AtomicInteger calls = new AtomicInteger();
		server.stop();
		start(new ShopServer(0) {
			@Override
			public Response serve(IHTTPSession session) {
				if (!session.getUri().endsWith(path)) {
					return super.serve(session);
				}
				calls.incrementAndGet();
				return newFixedLengthResponse(status, "application/json; charset=UTF-8", json);
			}
		});
		return calls;
	}

	/** The main screen, started with this member logged in (null: logged out). */
	protected static MainActivity main(String memberId) {
		SharedPreUtil.putString(RuntimeEnvironment.getApplication(), "memberId", memberId);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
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

	/** The view of the screen's fragment of that class, or of one held in another fragment. */
	protected static View fragmentView(FragmentActivity screen, Class<?> type) {
		Fragment f = fragment(screen.getSupportFragmentManager(), type);
		if (f == null) {
			throw new AssertionError(type);
		}
		return f.getView();
	}

	/** The fragment of that class that the manager or one of its fragments holds, or null. */
	protected static Fragment fragment(FragmentManager manager, Class<?> type) {
		List<Fragment> all = manager.getFragments();
		for (Fragment f : all == null ? Collections.<Fragment>emptyList() : all) {
			Fragment found = f == null || type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Starts the activity that the last one asked for, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
