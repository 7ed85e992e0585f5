/*
 * Checks the content screens that load from the server: the home banner carousel, web pages and
 * their retry panel, the article tiles, the trending list, and the product grid with its detail
 * screen, plus the recommend adapter on its own. Each test builds an activity, waits with until
 * for its reply, then follows a tap with next and checks the started screen's URL or views. The
 * empty-reply cases call answer so that one path returns a chosen body and its calls are counted.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.activity.ArtifactActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.activity.PopularActivity;
import com.brinelin.lanmaomao.activity.ProductDetailsActivity;
import com.brinelin.lanmaomao.activity.ProductListActivity;
import com.brinelin.lanmaomao.activity.WebViewActivity;
import com.brinelin.lanmaomao.adapter.ProductRecommendImageAdapter;
import com.brinelin.lanmaomao.bean.RecommendBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD.Response;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTest {
	/**
	 * The prefix of detail page URLs; tests append the id that the tapped item carries.
	 */
	private static final String DETAIL = "http://www.shop.example/api/detail.jhtml?id=";

	private static MainActivity home() {
		// Unlike AppTest.main, this stores no member id.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeBannerFromTheServerPagesItselfAndOpensItsPage() throws Exception {
		MainActivity main = home();
		final LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_carousel_points);
		// Dots are added only once the banner reply is bound.
		until(() -> dots.getChildCount() > 0);
		// Two banners give two dots, and the enabled dot marks the current page, the first.
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewPager);
		// instantiateItem returns the current page's view so it can be touched directly.
		View picture = (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same time and spot make a tap on the banner picture.
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		// Moves the main looper's clock ahead four seconds, after which the dots show the carousel
		// has moved to the second page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());
		WebViewActivity page = next(main);
		// The tapped banner opens the detail page for id 31.
		assertEquals(DETAIL + "31", shadowOf((WebView) page.findViewById(R.id.wb_artifact_content)).getLastLoadedUrl());
		assertEquals("春季新款美甲上线", text(page.getWindow().getDecorView(), R.id.title_text));
	}

	@Test
	public void aBannerListThatComesBackEmptyShowsNoBanner() throws Exception {
		final AtomicInteger calls = answer("/api/carousel.jhtml", Response.Status.OK, "{\"result\":true,\"code\":\"1\",\"aditem\":[]}");
		MainActivity main = home();
		// Waits for the single banner request, then runs five seconds of timers so any carousel
		// step runs with no banners.
		until(() -> calls.get() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, ((LinearLayout) main.findViewById(R.id.ll_carousel_points)).getChildCount());
	}

	@Test
	public void webPageShowsItsTitleAndTheRetryPanelOnlyAfterAFailedLoad() throws Exception {
		MainActivity main = home();
		// The tile opens the web screen on a fixed article address.
		main.findViewById(R.id.ll_home_litter).performClick();
		WebViewActivity page = next(main);
		WebView web = (WebView) page.findViewById(R.id.wb_artifact_content);
		View retry = page.findViewById(R.id.anew_link);
		String url = "http://www.shop.example/shop/weixin/user/article/index.jhtml";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("小店的窝", text(page.getWindow().getDecorView(), R.id.title_text));

		// Robolectric keeps the client the screen installed, and calling it by hand plays out a
		// load that fails.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		// The error is reported between the page start and finish, as a real failed load would
		// report it.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
		client.onPageFinished(web, url);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		// Retrying loads the same URL again.
		page.findViewById(R.id.anew_link_button).performClick();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The client is fetched again in case the retry installed a new one.
		client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		// A load with no error shows the page and hides the retry panel.
		client.onPageFinished(web, url);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void articleTilesOpenTheirArticlePages() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.ll_home_artifact).performClick();
		final ArtifactActivity articles = next(main);
		// The test waits until the plank tile has a click listener before tapping the tiles.
		until(() -> articles.findViewById(R.id.ll_plank).hasOnClickListeners());
		int[] tiles = {R.id.ll_oil, R.id.ll_mask, R.id.ll_plank};
		for (int i = 0; i < tiles.length; i++) {
			articles.findViewById(tiles[i]).performClick();
			Intent intent = shadowOf(articles).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
			// Tiles in order open ids 11, 12 and 13: with i = 0 the URL ends in 11.
			assertEquals(DETAIL + (11 + i), intent.getStringExtra("webViewUrl"));
		}
	}

	@Test
	public void trendingListFromTheServerOpensTheTappedArticle() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.ll_home_popular).performClick();
		PopularActivity trending = next(main);
		final AbsListView list = (AbsListView) trending.findViewById(R.id.lv_content);
		until(() -> list.getAdapter() != null);
		// The server's trending list holds three articles.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("办公室也能做的裸色美甲", text(list.getAdapter().getView(1, null, list), R.id.tv_product_name));
		// Clicks position 1 with id 1 and no view, and that item opens the detail page for id 22.
		list.performItemClick(null, 1, 1);
		WebViewActivity page = next(trending);
		assertEquals(DETAIL + "22", shadowOf((WebView) page.findViewById(R.id.wb_artifact_content)).getLastLoadedUrl());
	}

	@Test
	public void productGridFromTheServerOpensTheProductDetail() throws Exception {
		ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
		final AbsListView grid = (AbsListView) products.findViewById(R.id.gv_content);
		until(() -> grid.getAdapter() != null);
		// The server's product list holds six products, and cell 1 is read from the adapter.
		assertEquals(6, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("猫眼美甲", text(cell, R.id.tv_product_name));
		assertEquals("198", text(cell, R.id.tv_product_price));
		grid.performItemClick(null, 1, 1);
		final ProductDetailsActivity detail = next(products);
		// The detail screen fills its views from its own request, so the test waits for the name
		// before reading the rest.
		until(() -> "猫眼美甲".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_name)));
		View root = detail.getWindow().getDecorView();
		assertEquals("猫眼美甲", text(root, R.id.title_text));
		// The price comes from the detail reply, which is why it differs from the grid cell's 198.
		assertEquals("￥158", text(root, R.id.tv_product_price));
		assertEquals("75分钟", text(root, R.id.tv_elapsed_time));
		assertEquals("21天", text(root, R.id.tv_hold_time));
		assertEquals("120", text(root, R.id.tv_sales_num));
	}

	@Test
	public void aProductReplyWithoutTheProductShowsTheRetryPanel() throws Exception {
		// The detail request returns an empty products array, and calls counts it.
		final AtomicInteger calls = answer("/api/productDetail.jhtml", Response.Status.OK, "{\"result\":true,\"code\":\"1\",\"products\":[]}");
		final ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class,
				new Intent().putExtra("productId", "2")).setup().get();
		// One call and a visible retry panel mean the screen treated the empty reply as a failed
		// load.
		until(() -> calls.get() == 1 && detail.findViewById(R.id.anew_link).getVisibility() == View.VISIBLE);
	}

	@Test
	public void recommendCellsShowTheirNames() {
		// The adapter is tested without an activity; the grid only supplies the context and
		// parent.
		GridView grid = new GridView(RuntimeEnvironment.getApplication());
		ProductRecommendImageAdapter cells = new ProductRecommendImageAdapter(grid.getContext(),
				Arrays.asList(new RecommendBean("纤细", R.drawable.slender_nails), new RecommendBean("圆润", R.drawable.rounded_nails)));
		assertEquals("圆润", text(cells.getView(1, null, grid), R.id.recommend_image_name));
	}
}
