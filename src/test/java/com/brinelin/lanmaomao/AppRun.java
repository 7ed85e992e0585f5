package com.brinelin.lanmaomao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app as Android starts it, against the shop backend stand-in (started by AppTest):
 * the launcher activity, then each screen it opens, saved as a PNG under target/screens/.
 * Run: mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type, intent).setup().get();
		save(splash, "1-splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity guide = next(splash);
		save(guide, "2-guide");
		guide.findViewById(R.id.btn_guide_start).performClick();
		final Activity main = next(guide);
		// the banner's pages are in the pager once carousel.jhtml has answered, its pictures once the image loader has
		until(() -> {
			ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewPager);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			return pager.getChildCount() > 0;
		});
		save(main, "3-main");
	}

	/** Lays the window out at the phone's size and writes what it draws to target/screens/name.png. */
	private static void save(Activity activity, String name) throws Exception {
		DisplayMetrics size = activity.getResources().getDisplayMetrics();
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, size.widthPixels, size.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
	}
}
