/*
 * Starts the app as the launcher would and checks that a first launch goes from the splash screen
 * to the guide and then the main screen, while a later launch goes straight to main. launch builds
 * the launcher's activity, advances the clock so the splash finishes, and hands back the splash so
 * next can build what it started. A second test makes every push-binding request fail and checks
 * it is sent exactly twice.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.brinelin.lanmaomao.activity.GuideActivity;
import com.brinelin.lanmaomao.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD.Response;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher intent names the splash activity declared in the manifest.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type, intent).setup().get();
		assertNotNull(splash.findViewById(R.id.iv_start));
		// Advancing two seconds lets the splash's delayed step run, so it has started the next
		// screen and is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void firstLaunchShowsTheGuideThenTheMainScreen() throws Exception {
		GuideActivity guide = next(launch());
		guide.findViewById(R.id.btn_guide_start).performClick();
		MainActivity main = next(guide);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
		assertNotNull(main.findViewById(R.id.rb_main_order));
		assertNotNull(main.findViewById(R.id.rb_main_mine));

		// The app's stored state persists within one test, so this second launch must skip the
		// guide.
		Activity again = next(launch());
		assertEquals(MainActivity.class, again.getClass());
	}

	@Test
	public void aFailedPushBindingIsSentOnceMore() throws Exception {
		// Every push-binding request gets a 500 error with an empty JSON body.
		final AtomicInteger sent = answer("/api/regis.jhtml", Response.Status.INTERNAL_ERROR, "{}");
		main("1001");
		until(() -> sent.get() >= 2);
		// After the second send, 20 more rounds of 25 ms (about half a second) show that no third
		// send follows.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(2, sent.get());
	}
}
