// Stand-in for the shop's backend, for tests and local runs: the app reaches it as its HTTP proxy, on every host name, routed by path.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

/** Serves every path of the app's shop API from shop-data.json, keeps members, SMS codes and bookings in memory. */
public class ShopServer extends NanoHTTPD {

	private static final String SITE = "http://www.shop.example";
	private static final long SMS_LIFE = 5 * 60 * 1000L, REPEAT_WINDOW = 5000L;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final JsonObject data;
	private final Map<String, JsonObject> stores = new HashMap<>(), manicurists = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Long> smsExpiry = new HashMap<>(), recentBookings = new HashMap<>();
	private final Random random = new SecureRandom();

	/** Loads a fresh copy of the data; listens on 127.0.0.1 at this port (0 = any free port) once started. */
	public ShopServer(int port) throws IOException {
		super("127.0.0.1", port);
		InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json");
		try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/shop-data.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		for (JsonObject store : all("stores")) {
			stores.put(s(store, "storeId"), store);
			for (JsonObject tech : each(store.getAsJsonArray("manicurists"))) {
				tech.addProperty("storeId", s(store, "storeId"));
				manicurists.put(s(tech, "id"), tech);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.start(SOCKET_READ_TIMEOUT, false);
		System.out.println("Shop backend stand-in on 127.0.0.1:" + server.getListeningPort() + " (set it as the HTTP proxy)");
	}

	/** The code last sent by SMS to this phone while it is valid, else null. */
	public synchronized String smsCode(String phone) {
		Long until = smsExpiry.get(phone);
		return until != null && until > System.currentTimeMillis() ? smsCodes.get(phone) : null;
	}

	@Override
	protected boolean useGzipWhenAccepted(Response r) {
		return false;
	}

	@Override
	public Response serve(IHTTPSession session) {
		String path = session.getUri(), host = session.getHeaders().get("host");
		String query = session.getParameters().isEmpty() ? null : session.getQueryParameterString(); // the raw query, kept stale by NanoHTTPD when none
		int scheme = path.indexOf("://");
		if (scheme > 0) { // a proxy request names the whole URL
			int slash = path.indexOf('/', scheme + 3);
			host = path.substring(scheme + 3, slash < 0 ? path.length() : slash);
			path = slash < 0 ? "/" : path.substring(slash);
		}
		System.out.println(session.getMethod() + " " + host + " " + path + (query == null ? "" : " ?" + query));
		Response r;
		synchronized (this) {
			r = route(path, Query.params(query));
		}
		r.addHeader("Cache-Control", "no-cache");
		return r;
	}

	private Response route(String path, Map<String, String> params) {
		Map<String, Object> v = Query.literal(params.get("value"));
		JsonObject m = find(members(), "memberId", text(v, "memberId"));
		switch (path) {
		case "/api/sendSMS.jhtml": return json(sendSms(text(v, "phone")));
		case "/api/login.jhtml": return json(login(v));
		case "/api/register.jhtml": return json(register(text(v, "phone"), text(v, "password"), text(v, "vercode")));
		case "/api/regis.jhtml": return json(regis(m, text(v, "registrantion")));
		case "/api/userMember.jhtml":
		case "/api/memberIm.jhtml": return json(userInfo(m));
		case "/api/carousel.jhtml": return json(carousel());
		case "/api/module.jhtml": return json(modules());
		case "/api/instant.jhtml": return json(trending());
		case "/api/detail.jhtml": return article(params.get("id"));
		case "/api/appointment.jhtml": return json(bookableStores(m));
		case "/api/saveappointment.jhtml": return json(book(m, text(v, "storeId"), text(v, "manicuristId"), text(v, "appdate")));
		case "/api/showappointment.jhtml": return json(appointments(m, text(v, "satate")));
		case "/apishop/storeIm.jhtml": return json(storeIm(text(v, "storeId")));
		case "/apimanicurist/manicuristIm.jhtml": return json(manicuristIm(text(v, "manicuristId")));
		case "/app/apiRingLetter/txtMessages.jhtml": return json(imMessage(v.get("target"), text(v, "msg")));
		case "/api/productIndex.jhtml": return json(products());
		case "/api/productDetail.jhtml": return json(product(text(v, "productId")));
		case "/api/userMemberStore.jhtml": return json(memberStores(m));
		case "/api/memberStoreDetaile.jhtml": return json(memberStore(m, text(v, "storeId")));
		case "/api/userMemberCards.jhtml": return json(cards(m));
		case "/api/memberCardetalis.jhtml": return json(card(m, text(v, "memberCardId")));
		case "/api/userMemberConsums.jhtml": return json(records(m));
		case "/api/consumptionRecord.jhtml": return json(v.containsKey("membercharrecordId")
				? topUp(m, text(v, "membercharrecordId")) : consumption(m, text(v, "memberconsumsId")));
		case "/shop/weixin/user/article/index.jhtml":
		case "/app/weixin/user/article/index.jhtml": return shopPage();
		default:
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				return png(path.substring(5, path.length() - 4));
			}
			return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain; charset=UTF-8", "no such page: " + path);
		}
	}

	// ---- login and members

	private JsonObject sendSms(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return reply(false, "手机号格式不正确");
		}
		String code = smsCode(phone) != null ? smsCode(phone) : String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone, code);
		smsExpiry.put(phone, System.currentTimeMillis() + SMS_LIFE);
		System.out.println("SMS to " + phone + ": 您的验证码是 " + code + "，5分钟内有效");
		return reply(true, null);
	}

	private boolean codeOk(String phone, String code) {
		return code != null && code.equals(smsCode(phone));
	}

	private JsonObject login(Map<String, Object> v) {
		String phone = text(v, "phone");
		JsonObject m = find(members(), "phone", phone);
		if (v.containsKey("password")) {
			if (m == null || !m.has("password") || !s(m, "password").equals(text(v, "password"))) {
				return reply(false, "手机号或密码错误");
			}
		} else if (!codeOk(phone, text(v, "vercode"))) {
			return reply(false, "验证码错误");
		} else if (m == null) {
			m = newMember(phone);
		}
		return with(reply(true, null), "memberId", s(m, "memberId"), "name", s(m, "name"));
	}

	private JsonObject register(String phone, String password, String code) {
		JsonObject m = find(members(), "phone", phone);
		if (!codeOk(phone, code)) {
			return reply(false, "验证码错误");
		} else if (m != null && m.has("password")) {
			return reply(false, "该手机号已注册");
		} else if (password == null || password.isEmpty()) {
			return reply(false, "密码不能为空");
		}
		m = m != null ? m : newMember(phone);
		m.addProperty("password", password);
		return with(reply(true, null), "memberId", s(m, "memberId"));
	}

	private JsonObject newMember(String phone) {
		long id = 1000;
		for (JsonObject m : all("members")) {
			id = Math.max(id, m.get("memberId").getAsLong());
		}
		JsonObject m = obj("memberId", id + 1, "phone", phone, "name", "会员" + phone.substring(7), "integral", "0");
		members().add(m);
		System.out.println("New member " + (id + 1) + " for " + phone);
		return m;
	}

	private JsonObject regis(JsonObject m, String pushId) {
		if (m != null) {
			m.addProperty("pushId", pushId == null ? "" : pushId);
		}
		return reply(m != null, "会员不存在");
	}

	private JsonObject userInfo(JsonObject m) {
		JsonArray info = new JsonArray();
		info.add(m == null ? obj("name", "未登录", "integral", "0") : obj("name", s(m, "name"), "imgUrl", img("member" + s(m, "memberId")),
				"birthday", m.has("birthday") ? s(m, "birthday") : null, "integral", s(m, "integral"), "phone", s(m, "phone")));
		return with(reply(m != null, "会员不存在"), "userInfo", info);
	}

	// ---- home page content, articles and products

	private JsonObject carousel() {
		JsonArray items = new JsonArray();
		for (JsonObject a : all("carousel")) {
			items.add(obj("title", s(a, "title"), "photourl", img("banner" + s(a, "id")), "url", SITE + "/api/detail.jhtml?id=" + s(a, "id"),
					"judge", a.get("judge").getAsBoolean()));
		}
		return withList(reply(true, null), "aditem", items);
	}

	private JsonObject modules() {
		JsonArray items = new JsonArray();
		for (JsonObject a : all("modules")) {
			items.add(obj("id", s(a, "id"), "title", s(a, "title"), "pathurl", img("article" + s(a, "id")), "choose", s(a, "choose"),
					"createDate", s(a, "createDate")));
		}
		return withList(reply(true, null), "stores", items);
	}

	private JsonObject trending() {
		JsonArray items = new JsonArray();
		for (JsonObject a : all("trending")) {
			items.add(obj("id", s(a, "id"), "title", s(a, "title"), "pathurl", img("article" + s(a, "id"))));
		}
		return withList(reply(true, null), "stores", items);
	}

	private Response article(String id) {
		for (String kind : new String[] {"carousel", "modules", "trending"}) {
			JsonObject a = find(data.getAsJsonArray(kind), "id", id);
			if (a != null) {
				return html(s(a, "title"), "<img src=\"" + img("article" + id) + "\" style=\"width:100%;height:120px\"><p>" + esc(s(a, "text")) + "</p>");
			}
		}
		return html("文章不存在", "<p>这篇文章已下架。</p>");
	}

	private Response shopPage() {
		StringBuilder b = new StringBuilder("<h3>门店</h3>");
		for (JsonObject st : all("stores")) {
			b.append("<p><b>").append(esc(s(st, "name"))).append("</b><br>").append(esc(s(st, "address"))).append("<br>电话 ").append(s(st, "phone")).append("</p>");
		}
		b.append("<h3>服务项目</h3><ul>");
		for (JsonObject p : all("products")) {
			b.append("<li>").append(esc(s(p, "name"))).append(" ￥").append(s(p, "preferentialPrice")).append("</li>");
		}
		b.append("</ul><h3>美甲资讯</h3><ul>");
		for (JsonObject a : all("trending")) {
			b.append("<li><a href=\"").append(SITE).append("/api/detail.jhtml?id=").append(s(a, "id")).append("\">").append(esc(s(a, "title"))).append("</a></li>");
		}
		return html("小店的窝", b.append("</ul>").toString());
	}

	private JsonObject productJson(JsonObject p, Object id) {
		JsonObject o = obj("productId", id, "image", img("product" + s(p, "productId")), "name", s(p, "name"), "productFeatures", s(p, "productFeatures"));
		for (String key : new String[] {"preferentialPrice", "score", "price", "sales", "timeConsuming", "keepTime"}) {
			o.addProperty(key, p.get(key).getAsInt());
		}
		return o;
	}

	private JsonObject products() {
		JsonArray items = new JsonArray();
		for (JsonObject p : all("products")) {
			items.add(productJson(p, s(p, "productId")));
		}
		return with(withList(reply(true, null), "products", items), "totalPage", 1);
	}

	private JsonObject product(String id) {
		JsonObject p = find(data.getAsJsonArray("products"), "productId", id);
		JsonObject shown = p != null ? p : obj("productId", 0, "name", "商品已下架", "productFeatures", "", "preferentialPrice", 0, "score", 0, "price", 0,
				"sales", 0, "timeConsuming", 0, "keepTime", 0);
		JsonArray items = new JsonArray();
		items.add(productJson(shown, shown.get("productId").getAsInt()));
		return with(reply(p != null, "商品不存在"), "totalPage", "1", "products", items);
	}

	// ---- stores, manicurists and bookings

	private JsonObject bookableStores(JsonObject m) {
		JsonArray items = new JsonArray();
		for (JsonElement id : of(m, "stores")) {
			JsonObject st = stores.get(id.getAsString());
			JsonArray techs = new JsonArray();
			for (JsonObject t : each(st.getAsJsonArray("manicurists"))) {
				techs.add(obj("manicruistId", s(t, "id"), "imgUrl", img("mani" + s(t, "id")), "manicruistName", s(t, "name")));
			}
			JsonObject o = obj("storeId", s(st, "storeId"), "imageUrl", img("store" + s(st, "storeId")), "name", s(st, "name"), "distance", "",
					"lng", s(st, "lng"), "lat", s(st, "lat"), "phone", s(st, "phone"), "canInvoice", st.get("canInvoice").getAsBoolean(), "manicruistItem", techs);
			for (String key : new String[] {"score", "sales", "productScore", "manicuristScore", "environmentScore"}) {
				o.addProperty(key, s(st, key));
			}
			items.add(o);
		}
		JsonObject r = withList(reply(items.size() > 0, m == null ? "会员不存在" : "你还不是任何一家店铺的会员"), "stores", items);
		return with(r, "selectStoreId", items.size() > 0 ? s(items.get(0).getAsJsonObject(), "storeId") : "");
	}

	private JsonObject book(JsonObject m, String storeId, String techId, String appdate) {
		JsonObject tech = techId == null ? null : manicurists.get(techId);
		String when = appdate(appdate);
		if (m == null) {
			return reply(false, "请先登录");
		} else if (storeId == null || !stores.containsKey(storeId)) {
			return reply(false, "请选择要预约的店铺");
		} else if (techId != null && (tech == null || !s(tech, "storeId").equals(storeId))) {
			return reply(false, "该美甲师不在这家店铺");
		} else if (when == null) {
			return reply(false, "预约时间不正确");
		}
		long now = System.currentTimeMillis();
		Long last = recentBookings.put(s(m, "memberId") + "/" + storeId + "/" + techId + "/" + when, now);
		if (last != null && now - last < REPEAT_WINDOW) {
			return reply(true, null); // the same booking sent again (a retry)
		}
		long id = 500;
		for (JsonObject member : all("members")) {
			for (JsonObject a : each(of(member, "appointments"))) {
				id = Math.max(id, a.get("appointId").getAsLong());
			}
		}
		of(m, "appointments").add(obj("appointId", id + 1, "storeId", storeId, "manicuristId", techId, "appdate", when, "satate", "undoneDispose"));
		System.out.println("Booking " + (id + 1) + ": member " + s(m, "memberId") + ", store " + storeId + ", manicurist " + techId + ", " + when);
		return reply(true, null);
	}

	/** "yyyy-MM-dd|HH:mm" or "yyyy-MM-dd|HH:mm:ss" as "yyyy-MM-dd|HH:mm"; null if it is neither. */
	private static String appdate(String text) {
		for (String pattern : new String[] {"yyyy-MM-dd|HH:mm", "yyyy-MM-dd|HH:mm:ss"}) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			ParsePosition at = new ParsePosition(0);
			Date date = text == null ? null : format.parse(text, at);
			if (date != null && at.getIndex() == text.length()) {
				return new SimpleDateFormat("yyyy-MM-dd|HH:mm").format(date);
			}
		}
		return null;
	}

	private JsonObject appointments(JsonObject m, String satate) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject a : each(of(m, "appointments"))) {
			if (satate == null || satate.equals(s(a, "satate"))) {
				mine.add(a);
			}
		}
		mine.sort(Comparator.comparing((JsonObject a) -> appdate(s(a, "appdate"))).thenComparingLong(a -> a.get("appointId").getAsLong()).reversed());
		JsonArray items = new JsonArray();
		for (JsonObject a : mine) {
			JsonObject st = stores.get(s(a, "storeId"));
			String when = appdate(s(a, "appdate"));
			items.add(obj("appointId", s(a, "appointId"), "storeId", s(a, "storeId"), "storename", s(st, "name"), "storephone", s(st, "phone"),
					"satate", s(a, "satate"), "datetime", when.substring(0, 10), "time", when.substring(11),
					"time_period", Integer.parseInt(when.substring(11, 13)) >= 12 ? "PM" : "AM", "manicruteId", s(a, "manicuristId"),
					"manicruteName", s(manicurists.get(s(a, "manicuristId")), "name"), "offlineMemberName", s(m, "name")));
		}
		return withList(reply(m != null, "会员不存在"), "appoints", items);
	}

	private JsonObject storeIm(String id) {
		JsonObject st = id == null ? null : stores.get(id);
		JsonArray items = new JsonArray();
		if (st != null) {
			items.add(obj("storeId", id, "storeName", s(st, "name"), "imgUrl", img("store" + id), "storeType", "shop"));
		}
		return withList(reply(st != null, "店铺不存在"), "stores", items);
	}

	private JsonObject manicuristIm(String id) {
		JsonObject t = id == null ? null : manicurists.get(id);
		JsonArray items = new JsonArray();
		if (t != null) {
			items.add(obj("manicuristId", id, "manicuristName", s(t, "name"), "imgUrl", img("mani" + id), "storeId", s(t, "storeId"), "manicuristType", "manicurist"));
		}
		return withList(reply(t != null, "美甲师不存在"), "mani", items);
	}

	/** The IM vendor's relay: the app sends the UTF-8 bytes of its text read as ISO-8859-1; shown mended on the console. */
	private JsonObject imMessage(Object target, String msg) {
		String shown = msg;
		if (msg != null && msg.chars().allMatch(c -> c < 256)) {
			try {
				shown = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(msg.getBytes(StandardCharsets.ISO_8859_1))).toString();
			} catch (CharacterCodingException e) {
				shown = msg;
			}
		}
		System.out.println("IM message to " + target + ": " + shown);
		return reply(true, null);
	}

	// ---- the member area: stores, cards and records

	private JsonObject memberStores(JsonObject m) {
		JsonArray items = new JsonArray();
		for (JsonElement id : of(m, "stores")) {
			JsonObject st = stores.get(id.getAsString());
			items.add(obj("storeId", s(st, "storeId"), "storename", s(st, "name"), "username", s(st, "manager"), "phone", s(st, "phone"),
					"nameAddress", s(st, "address")));
		}
		return withList(reply(m != null, "会员不存在"), "memberStore", items);
	}

	private JsonObject cardJson(JsonObject c) {
		return obj("catdId", s(c, "cardId"), "name", s(c, "name"), "storename", storeName(c), "cardType", s(c, "cardType"),
				"discount", s(c, "discount"), "balance", s(c, "balance"), "remainCount", s(c, "remainCount"), "createdate", s(c, "createdate"));
	}

	private JsonObject memberStore(JsonObject m, String storeId) {
		JsonObject st = storeId == null ? null : stores.get(storeId);
		JsonArray items = new JsonArray();
		for (JsonObject c : each(of(m, "cards"))) {
			if (s(c, "storeId").equals(storeId)) {
				items.add(cardJson(c));
			}
		}
		JsonObject r = withList(reply(m != null && st != null, m == null ? "会员不存在" : "店铺不存在"), "cardInfo", items);
		return with(r, "username", s(m, "name"), "storename", s(st, "name"), "fullAddresss", s(st, "address"), "address", s(st, "address"));
	}

	private JsonObject cards(JsonObject m) {
		JsonArray items = new JsonArray();
		for (JsonObject c : each(of(m, "cards"))) {
			items.add(cardJson(c));
		}
		return withList(reply(m != null, "会员不存在"), "membercardItem", items);
	}

	private JsonObject card(JsonObject m, String cardId) {
		JsonObject c = find(of(m, "cards"), "cardId", cardId);
		boolean count = "count".equals(s(c, "cardType"));
		JsonArray basic = new JsonArray(), used = new JsonArray(), added = new JsonArray();
		basic.add(obj("name", s(m, "name"), "cardname", s(c, "name"), "balance", s(c, "balance"), "ordertype", s(c, "cardType"), "createdate", s(c, "createdate")));
		for (JsonObject x : each(of(m, "consumptions"))) {
			if (c != null && s(x, "cardId").equals(s(c, "cardId"))) {
				used.add(obj("judge", "consume", "name", s(c, "name"), "storename", storeName(x), "cardType", s(c, "cardType"),
						"payPrice", s(x, "payprice"), "recordCount", s(x, "remainCount"), "recordMoney", s(x, "balance"), "count", s(x, "count"),
						"createDate", s(x, "date"), "countCardHowPrice", s(x, count ? "price" : "payprice")));
			}
		}
		for (JsonObject x : each(of(m, "topups"))) {
			if (c != null && s(x, "cardId").equals(s(c, "cardId"))) {
				added.add(obj("judge", "recharge", "storeName", storeName(x), "ordercardType", s(c, "cardType"), "oprateType", "充值",
						"amount", s(x, "added"), "minfyDate", s(x, "date"), "memberName", s(m, "name"), "remainCount", s(x, "remainCount"),
						"balance", s(x, "balance"), "cash", s(x, "cash")));
			}
		}
		JsonObject r = reply(c != null, m == null ? "会员不存在" : "会员卡不存在");
		return with(r, "members", basic, "memberConsumInfo", used, "prepaidrecords", added);
	}

	/** Consumptions and top-ups of all the member's cards, newest first. */
	private JsonObject records(JsonObject m) {
		List<JsonObject> rows = new ArrayList<>();
		for (String kind : new String[] {"consumptions", "topups"}) {
			boolean topUp = kind.equals("topups");
			for (JsonObject x : each(of(m, kind))) {
				rows.add(obj("panduan", topUp ? "top-up" : "consumption", "memberconsumid", topUp ? "" : s(x, "id"), "prepaidrecordid", topUp ? s(x, "id") : "",
						"cardType", s(cardOf(m, x), "cardType"), "amount", s(x, topUp ? "added" : "payprice"),
						"remainingAmout", s(x, "balance"), "count", s(x, "count"), "howmyCount", s(x, "remainCount"),
						"storeName", storeName(x), "oprateType", topUp ? "充值" : "消费", "minfyDate", s(x, "date"), "memberName", s(m, "name")));
			}
		}
		rows.sort(Comparator.comparing((JsonObject x) -> s(x, "minfyDate")).reversed());
		JsonArray items = new JsonArray();
		rows.forEach(items::add);
		return withList(reply(m != null, "会员不存在"), "memberConsumInfo", items);
	}

	private JsonObject consumption(JsonObject m, String id) {
		JsonObject x = find(of(m, "consumptions"), "id", id);
		JsonArray items = new JsonArray();
		for (JsonObject i : each(x == null ? new JsonArray() : x.getAsJsonArray("items"))) {
			items.add(obj("projectname", s(i, "name"), "count", s(i, "count"), "totalprice", s(i, "price"), "code", s(i, "code"),
					"manicuristname", s(manicurists.get(s(i, "manicuristId")), "name"), "judgeservicepor", i.get("service").getAsBoolean() ? "1" : "0"));
		}
		return with(reply(x != null, "消费记录不存在"), "username", s(m, "name"), "createdate", s(x, "date"),
				"membercardname", s(cardOf(m, x), "name"), "price", s(x, "price"), "discountprice", s(x, "discountprice"),
				"payprice", s(x, "payprice"), "coumCount", s(x, "count"), "howCount", s(x, "remainCount"), "related_projects", items);
	}

	private JsonObject topUp(JsonObject m, String id) {
		JsonObject x = find(of(m, "topups"), "id", id), c = cardOf(m, x);
		int times = 0;
		for (JsonObject y : each(of(m, "topups"))) {
			times += c != null && s(y, "cardId").equals(s(c, "cardId")) ? 1 : 0;
		}
		JsonArray items = new JsonArray();
		items.add(obj("createdate", s(x, "date"), "cardname", s(c, "name"), "maincuristname", s(manicurists.get(s(x, "manicuristId")), "name"),
				"paypre", s(x, "cash"), "cardType", s(c, "cardType"), "howmony", s(x, "balance"), "balance", s(x, "added"), "howcount", s(x, "remainCount"),
				"insertcount", s(x, "count"), "membercharcount", String.valueOf(times)));
		return with(reply(x != null, "充值记录不存在"), "username", s(m, "name"), "membercardname", s(c, "name"), "createdate", s(x, "date"),
				"membercharrecord", items, "related_projects", new JsonArray());
	}

	// ---- replies

	/** The envelope every reply carries; code "1", or "0" for no data. */
	private static JsonObject reply(boolean ok, String errMsg) {
		return obj("result", ok, "errCode", ok ? "" : "1", "errMsg", ok ? "" : errMsg, "code", ok ? "1" : "0", "memberId", "");
	}

	private static JsonObject withList(JsonObject reply, String key, JsonArray items) {
		return with(reply, key, items, "code", items.size() > 0 ? "1" : "0");
	}

	private static JsonObject obj(Object... pairs) {
		return with(new JsonObject(), pairs);
	}

	/** Adds key/value pairs: texts as JSON strings, numbers and booleans as such; a null value is left out. */
	private static JsonObject with(JsonObject o, Object... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			String key = (String) pairs[i];
			Object value = pairs[i + 1];
			if (value instanceof JsonElement) {
				o.add(key, (JsonElement) value);
			} else if (value instanceof Number) {
				o.addProperty(key, (Number) value);
			} else if (value instanceof Boolean) {
				o.addProperty(key, (Boolean) value);
			} else if (value != null) {
				o.addProperty(key, value.toString());
			}
		}
		return o;
	}

	private static Response json(JsonObject o) {
		return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", GSON.toJson(o));
	}

	private static Response html(String title, String body) {
		return newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head>"
				+ "<body style=\"font-family:sans-serif;margin:16px\"><h2>" + esc(title) + "</h2>" + body + "</body></html>");
	}

	/** A small PNG in one solid colour picked from the name. */
	private static Response png(String name) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
		for (int i = 0; i < 64 * 64; i++) {
			image.setRGB(i % 64, i / 64, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(out.toByteArray()), out.size());
	}

	// ---- data access

	private static String img(String name) {
		return SITE + "/img/" + name + ".png";
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String text(Map<String, Object> v, String key) {
		Object o = v.get(key);
		return o instanceof String ? (String) o : null;
	}

	/** The field as text, "" when the object or the field is missing. */
	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The member's list (created empty when missing); an empty list for no member. */
	private static JsonArray of(JsonObject m, String key) {
		if (m != null && !m.has(key)) {
			m.add(key, new JsonArray());
		}
		return m == null ? new JsonArray() : m.getAsJsonArray(key);
	}

	private static JsonObject find(JsonArray items, String key, String id) {
		for (JsonObject o : each(items)) {
			if (id != null && s(o, key).equals(id)) {
				return o;
			}
		}
		return null;
	}

	private JsonArray members() {
		return data.getAsJsonArray("members");
	}

	private String storeName(JsonObject o) {
		return s(stores.get(s(o, "storeId")), "name");
	}

	/** The member's card that the record o names. */
	private static JsonObject cardOf(JsonObject m, JsonObject o) {
		return find(of(m, "cards"), "cardId", s(o, "cardId"));
	}

	private List<JsonObject> all(String key) {
		return each(data.getAsJsonArray(key));
	}

	private static List<JsonObject> each(JsonArray items) {
		List<JsonObject> list = new ArrayList<>();
		items.forEach(e -> list.add(e.getAsJsonObject()));
		return list;
	}
}
