/*
 * Checks the app's own GET helper from end to end. Each test hands it a URL, waits for the JSON
 * reply and binds that reply to a bean, once for a carousel and once for a refused booking.
 */
package com.brinelin.lanmaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brinelin.lanmaomao.bean.MCarouselBean;
import com.brinelin.lanmaomao.bean.OrderSubmitBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestTest extends AppTest {

	/** Sends the URL the way the app does and waits for the reply, bound into the bean type. */
	private static <T> T get(String url, Class<T> type) throws Exception {
		// A one-element array lets the anonymous subclass store the reply, because a captured
		// local must be effectively final.
		final JSONObject[] reply = new JSONObject[1];
		// Constructing the helper is enough to send the request, and the object itself is not
		// kept.
		new RequestGetUtil(RuntimeEnvironment.getApplication(), url, false) {
			@Override
			public void requestOk(JSONObject json) {
				reply[0] = json;
			}
		};
		until(() -> reply[0] != null);
		return JsonUtil.parseJsonToBean(reply[0].toString(), type);
	}

	@Test
	public void appRequestReachesTheStandInThroughTheProxy() throws Exception {
		MCarouselBean bean = get("http://www.shop.example/api/carousel.jhtml?value={id:1}", MCarouselBean.class);
		assertEquals(3, bean.aditem.size());
		assertEquals("春季新款美甲上线", bean.aditem.get(0).title);
		assertEquals("http://www.shop.example/img/banner31.png", bean.aditem.get(0).photourl);
	}

	@Test
	public void bookingWithAManicuristOfAnotherStoreIsRefused() throws Exception {
		// member 1001 is a member of stores 7 and 8; manicurist 21 (小周) works at store 8
		OrderSubmitBean booking = get("http://www.appointsvc.example/api/saveappointment.jhtml?value={memberId:1001,storeId:7,"
				+ "appdate:\"2030-01-15|10:30\",manicuristId:21}", OrderSubmitBean.class);
		// The refusal comes back as a reply with result false and a message, not as a failed
		// request.
		assertFalse(booking.result);
		assertEquals("该美甲师不在这家店铺", booking.errMsg);
	}
}
