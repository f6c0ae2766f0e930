// Stand-in server for the app's servers: the answers for the partner modules and SDK parts.
// The food portal, takeout shops and cookbook (com.altara.canyin, com.altara.cookbook): host-one.example,
// catering.example and 192.168.0.42:8080 under /fineshopping/api/ (squares, stores, shops, comments,
// recipes, coupons sent to the user's phone and the food membership); travel notes (com.altara.travelnote): host-two.example/travel/api/ (index, spots, notes,
// cities); the car-wash membership of car life: api.example:8080/client_new/v1/car/queryCarPicture and
// queryCarTicket. The strange-call marks (HTTPS) and the sign-in core get no answer here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PartnerArea {
	private static final String[] CANYIN_HOSTS = { "host-one.example", "catering.example", "192.168.0.42" };
	private static final String API = "/fineshopping/api/";
	private static final String TRAVEL_HOST = "host-two.example";
	/** Stores a page of the home list. */
	private static final int HOME_PAGE = 4;
	/** Comments and takeout shops a page (the screens ask for more when a page is full). */
	private static final int PAGE = 10;
	/** The food membership services that each user (USER_ID) opened in this run. */
	private static final Map<String, List<String>> MEMBERS = new HashMap<String, List<String>>();

	private PartnerArea() {
	}

	static void register(StandInServer server) {
		for (String host : CANYIN_HOSTS) {
			server.on(host, API + "home/index.do", PartnerArea::home);
			server.on(host, API + "home/business.do", r -> canyinOk().add("business",
					homeStores(r.param("cityid"), r.intParam("currentPage", 1))).reply());
			server.on(host, API + "square/list.do", r -> canyinOk().add("squares",
					Data.filter(Data.list("partner_squares"), "cityid", r.param("cityid"))).reply());
			server.on(host, API + "square/detail.do", PartnerArea::square);
			server.on(host, API + "store/info.do", PartnerArea::store);
			server.on(host, API + "store/commentList.do", r -> canyinOk().add("comments",
					comments("store", r.param("storeId"), r.intParam("currpage", 1))).reply());
			server.on(host, API + "local/title.do", PartnerArea::localIndex);
			server.on(host, API + "local/storeList.do", PartnerArea::localList);
			server.on(host, API + "local/detail.do", PartnerArea::localDetail);
			server.on(host, API + "local/commentList.do", r -> canyinOk().add("comment",
					comments("local", r.param("storeId"), r.intParam("currpage", 1))).reply());
			server.on(host, API + "store/addComment.do", r -> addComment("store", r));
			server.on(host, API + "local/addComment.do", r -> addComment("local", r));
			server.on(host, API + "coupon/sendToMobile.do", PartnerArea::sendCoupon);
			server.on(host, API + "member/intro.do", PartnerArea::memberIntro);
			server.on(host, API + "member/open.do", PartnerArea::openMember);
			server.on(host, API + "cookbook/list.do", PartnerArea::recipes);
			server.on(host, API + "cookbook/show.do", PartnerArea::recipe);
		}
		String travel = "/travel/api/";
		server.on(TRAVEL_HOST, travel + "index_info.do", PartnerArea::travelIndex);
		server.on(TRAVEL_HOST, travel + "list_spot_video.do", r -> new Obj().add("videoList",
				spots(r.param("cityid"), "video")).reply());
		server.on(TRAVEL_HOST, travel + "list_spot_voice.do", r -> new Obj().add("voiceList",
				spots(r.param("cityid"), "voice")).reply());
		server.on(TRAVEL_HOST, travel + "query_spot_by_areaid.do", r -> new Obj().add("spotsList",
				Data.filter(Data.filter(Data.list("partner_spots"), "parentID", ""), "areaId", r.param("areaId"))).reply());
		server.on(TRAVEL_HOST, travel + "query_spot_detail.do", PartnerArea::spotDetail);
		server.on(TRAVEL_HOST, travel + "query_comment.do", r -> new Obj().add("comments",
				comments("spot", r.param("id"), r.intParam("currpage", 1))).reply());
		server.on(TRAVEL_HOST, travel + "list_notes.do", r -> new Obj().add("notesList", Data.list("partner_notes")).reply());
		server.on(TRAVEL_HOST, travel + "query_note_detail.do", r -> {
			JsonObject note = Data.find("partner_notes", "id", r.param("noteid"));
			return note == null ? Reply.status(404, "no note " + r.param("noteid")) : Reply.json(note);
		});
		server.on(TRAVEL_HOST, travel + "get_city_info.do", PartnerArea::travelCities);
		server.on("api.example:8080", "/client_new/v1/car/queryCarPicture", PartnerArea::carWashBanners);
		server.on("api.example:8080", "/client_new/v1/car/queryCarTicket", PartnerArea::carWashTickets);
	}

	/* ============ food portal and local business ============ */

	/** A {"status":"1"} answer that the canyin screens read; add() puts the rest. */
	private static Obj canyinOk() {
		return new Obj().add("status", "1");
	}

	private static Obj canyinFail(String message) {
		return new Obj().add("status", "0").add("message", message).add("msg", message);
	}

	private static Reply home(Request r) {
		String city = r.param("cityid");
		return canyinOk().add("squares", Data.filter(Data.list("partner_squares"), "cityid", city))
				.add("business", homeStores(city, 1)).reply();
	}

	/** The stores of a city, a page, as the home list reads them (with the name of their square and the cover's address). */
	private static JsonArray homeStores(String city, int page) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.page(Data.filter(Data.list("partner_stores"), "cityid", city), page, HOME_PAGE)) {
			JsonObject store = e.getAsJsonObject().deepCopy();
			JsonObject square = Data.find("partner_squares", "id", store.get("squareId").getAsString());
			store.addProperty("shoppingMallName", square == null ? "" : square.get("sname").getAsString());
			store.addProperty("coverPic", "http://203.0.113.10/uploadimg/picStorage/" + store.get("coverPic").getAsString());
			out.add(store);
		}
		return out;
	}

	/** A square's page: its slider, floors and stores, the stores' logos and covers as full picture addresses. */
	private static Reply square(Request r) {
		JsonObject square = Data.find("partner_squares", "id", r.param("id"));
		if (square == null) {
			return canyinFail("广场不存在").reply();
		}
		JsonArray stores = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("partner_stores"), "squareId", r.param("id"))) {
			JsonObject store = e.getAsJsonObject().deepCopy();
			store.addProperty("logo", "http://203.0.113.10/uploadimg/picStorage/" + store.get("logo").getAsString());
			store.addProperty("coverPic", "http://203.0.113.10/uploadimg/picStorage/"
					+ store.get("coverPic").getAsString());
			stores.add(store);
		}
		JsonArray floorBusiness = new JsonArray();
		for (JsonElement floor : square.getAsJsonArray("floors")) {
			floorBusiness.add(Data.filter(stores, "floor", floor.getAsString()));
		}
		JsonArray sliders = new JsonArray();
		sliders.add(new Obj().add("pic_name", square.get("s_pic").getAsString()).json);
		return canyinOk().add("square", square).add("sliders", sliders).add("floors", square.get("floors"))
				.add("floorBusiness", floorBusiness).add("businesses", stores).reply();
	}

	private static Reply store(Request r) {
		JsonObject store = Data.find("partner_stores", "id", r.param("id"));
		if (store == null) {
			return canyinFail("商家不存在").reply();
		}
		JsonArray sliders = new JsonArray();
		sliders.add(new Obj().add("pic_name", "http://203.0.113.10/uploadimg/picStorage/"
				+ store.get("coverPic").getAsString()).json);
		return canyinOk().add("storeInfo", store).add("location", store.get("location")).add("sliders", sliders)
				.add("recommend", store.get("recommend")).add("comments", comments("store", r.param("id"), 1)).reply();
	}

	/** A page of a store's comments, newest first, in the form of its list (store or local takeout). */
	private static JsonArray comments(String type, String storeId, int page) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : Data.filter(Data.filter(Data.list("partner_comments"), "type", type), "storeId", storeId)) {
			all.add(0, e.getAsJsonObject());
		}
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * PAGE; i >= 0 && i < all.size() && i < page * PAGE; i++) {
			JsonObject c = all.get(i);
			String pics = c.get("pics").getAsString();
			if ("spot".equals(type)) {
				out.add(new Obj().add("user_name", c.get("user")).add("comment", c.get("comment"))
						.add("create_time", c.get("date")).json);
			} else if ("store".equals(type)) {
				out.add(new Obj().add("user_name", c.get("user")).add("comment", c.get("comment"))
						.add("last_upd_date", c.get("date")).add("starlever", c.get("star")).add("compic", pics).json);
			} else {
				JsonArray images = new JsonArray();
				for (String pic : pics.isEmpty() ? new String[0] : pics.split(",")) {
					images.add(new Obj().add("urls", new Obj().add("ORIG_USER",
							"http://203.0.113.10/uploadimg/picStorage/" + pic).json).json);
				}
				out.add(new Obj().add("commentId", c.get("id")).add("comment", c.get("comment"))
						.add("updateTime", c.get("date")).add("userId", c.get("user")).add("nickName", c.get("user"))
						.add("rating", c.get("star")).add("imglist", images).json);
			}
		}
		return out;
	}

	/** PublishedActivity's form: params={"storeId","comment","rating"}; the comment is kept for the run. */
	private static Reply addComment(String type, Request r) {
		JsonObject p;
		try {
			p = com.google.gson.JsonParser.parseString(r.param("params", "{}")).getAsJsonObject();
		} catch (RuntimeException e) {
			return canyinFail("参数有误").reply();
		}
		String storeId = p.has("storeId") && !p.get("storeId").isJsonNull() ? p.get("storeId").getAsString() : "";
		String text = p.has("comment") ? p.get("comment").getAsString().trim() : "";
		boolean known = Data.find("store".equals(type) ? "partner_stores" : "partner_local", "id", storeId) != null;
		if (!known || text.isEmpty()) {
			return canyinFail(known ? "评论内容不能为空" : "商家不存在").reply();
		}
		JsonObject c = new Obj().add("id", Data.nextId()).add("type", type).add("storeId", storeId).add("user", "我")
				.add("comment", text).add("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
				.add("star", p.has("rating") ? p.get("rating").getAsString() : "0").add("pics", "").json;
		Data.list("partner_comments").add(c);
		return canyinOk().add("commentId", c.get("id")).reply();
	}

	private static Reply localIndex(Request r) {
		JsonObject index = Data.find("partner_local_index", "cityid", r.param("cityid"));
		if (index == null) {
			return canyinFail("城市未开通").reply();
		}
		return canyinOk().add("category", index.get("category")).add("area", index.get("area")).reply();
	}

	/** Takeout shops of a city, filtered by category (lti) and area, sorted as asked, a page of 10. */
	private static Reply localList(Request r) {
		final double lat = number(r.param("lat")), lon = number(r.param("lon"));
		JsonArray shops = Data.filter(Data.filter(Data.filter(Data.list("partner_local"), "cityid", r.param("cityid")),
				"lti", r.param("category")), "area", r.param("area"));
		List<JsonObject> sorted = new ArrayList<JsonObject>();
		for (JsonElement e : shops) {
			JsonObject shop = e.getAsJsonObject().deepCopy();
			double d = Double.isNaN(lat) || Double.isNaN(lon) ? Double.NaN
					: distance(lat, lon, number(shop.get("lat").getAsString()), number(shop.get("lon").getAsString()));
			shop.addProperty("distance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
			sorted.add(shop);
		}
		String sort = r.param("sort", "");
		Comparator<JsonObject> by = null;
		if (sort.startsWith("price")) {
			by = Comparator.comparingDouble(s -> number(s.get("m_price").getAsString()));
			by = "price_desc".equals(sort) ? by.reversed() : by;
		} else if ("star_desc".equals(sort) || "popular".equals(sort)) {
			by = Comparator.comparingDouble((JsonObject s) -> number(s.get("m_star").getAsString())).reversed();
		} else if ("popular_dis".equals(sort) && !Double.isNaN(lat)) {
			by = Comparator.comparingDouble(s -> number(s.get("distance").getAsString()));
		}
		if (by != null) {
			sorted.sort(by);
		}
		JsonArray matches = new JsonArray();
		int page = r.intParam("currpage", 1);
		for (int i = (page - 1) * PAGE; i >= 0 && i < sorted.size() && i < page * PAGE; i++) {
			JsonObject shop = sorted.get(i);
			JsonObject attributes = new Obj().add("m_price", shop.get("m_price")).add("m_star", shop.get("m_star"))
					.add("index_image_id", new Obj().add("ORIG", "http://203.0.113.10/uploadimg/picStorage/"
							+ shop.get("pic").getAsString()).json).json;
			shop.add("attributes", attributes);
			matches.add(shop);
		}
		return canyinOk().add("storeList", new Obj().add("total", String.valueOf(sorted.size()))
				.add("matches", matches).json).reply();
	}

	private static Reply localDetail(Request r) {
		JsonObject shop = Data.find("partner_local", "id", r.param("id"));
		if (shop == null) {
			return canyinFail("商户不存在").reply();
		}
		JsonArray coupons = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("partner_coupons"), "storeId", r.param("id"))) {
			JsonObject c = e.getAsJsonObject();
			coupons.add(new Obj().add("coupon_id", c.get("coupon_id")).add("coupon_contents", c.get("coupon_contents"))
					.add("start_time", c.get("start_time")).add("end_time", c.get("end_time")).add("downloads", c.get("downloads"))
					.add("url", "http://203.0.113.10/uploadimg/picStorage/" + c.get("pic").getAsString())
					.add("businessName", shop.get("name")).add("businessAdd", shop.get("address")).json);
		}
		return canyinOk().add("storeInfo", new Obj().add("bname", shop.get("name")).add("address", shop.get("address"))
				.add("tel", shop.get("tel")).add("operattime", shop.get("operattime")).add("paverage", shop.get("m_price"))
				.add("avg", shop.get("m_star")).add("couponList", coupons).json).reply();
	}

	/* ============ coupons to the phone and the food membership ============ */

	/** The logged-in user of a canyin request (its token is the session the host's login gave), or null. */
	private static JsonObject canyinUser(Request r) {
		return AccountUsers.bySession(r.param("token"));
	}

	private static synchronized List<String> services(JsonObject user) {
		String id = user.get("USER_ID").getAsString();
		if (!MEMBERS.containsKey(id)) {
			MEMBERS.put(id, new ArrayList<String>());
		}
		return MEMBERS.get(id);
	}

	/**
	 * Sends a coupon by SMS to the user's number: a member's at once; a non-member is first told the price
	 * (isMember 0) and is sent it when accept is "yes". Each sending counts a download.
	 */
	private static Reply sendCoupon(Request r) {
		JsonObject user = canyinUser(r);
		JsonObject coupon = Data.find("partner_coupons", "coupon_id", r.param("couponId"));
		if (user == null || coupon == null) {
			return canyinFail(user == null ? "请先登录" : "优惠券不存在").reply();
		}
		String phone = user.get("TERMINAL_ID").getAsString();
		boolean member = !services(user).isEmpty();
		Obj reply = canyinOk().add("phoneStatus", 1).add("phoneNum", phone);
		if (!member && !"yes".equals(r.param("accept"))) {
			reply.json.addProperty("isMember", 0);
			return reply.add("price", coupon.get("price")).add("result", new Obj().add("result", "false").json).reply();
		}
		synchronized (PartnerArea.class) {
			coupon.addProperty("downloads", String.valueOf(Integer.parseInt(coupon.get("downloads").getAsString()) + 1));
		}
		System.out.println("[stand-in] SMS to " + phone + ": " + coupon.get("coupon_contents").getAsString()
				+ " (" + coupon.get("start_time").getAsString() + "至" + coupon.get("end_time").getAsString() + ")");
		if (member) {
			reply.json.addProperty("isMember", 1);
		}
		return reply.add("result", new Obj().add("result", "true").json).reply();
	}

	/** The services of the coupon's city, or the ones the user opened (isorder "true"). */
	private static Reply memberIntro(Request r) {
		JsonObject user = canyinUser(r);
		JsonObject coupon = Data.find("partner_coupons", "coupon_id", r.param("couponId"));
		if (user == null || coupon == null) {
			return canyinFail(user == null ? "请先登录" : "优惠券不存在").reply();
		}
		List<String> opened = services(user);
		if (!opened.isEmpty()) {
			StringBuilder names = new StringBuilder();
			for (String code : opened) {
				names.append(names.length() == 0 ? "" : "、").append(Data.find("partner_member_services", "servcode", code)
						.get("name").getAsString());
			}
			return canyinOk().add("result", new Obj().add("isorder", "true").add("order_services", names).json).reply();
		}
		JsonObject shop = Data.find("partner_local", "id", coupon.get("storeId").getAsString());
		return canyinOk().add("result", new Obj().add("isorder", "false").add("services", Data.filter(
				Data.list("partner_member_services"), "cityid", shop.get("cityid").getAsString())).json).reply();
	}

	/** Opens a service for the user (kept for the run); the confirmation goes by SMS. */
	private static Reply openMember(Request r) {
		JsonObject user = canyinUser(r);
		JsonObject service = Data.find("partner_member_services", "servcode", r.param("servCode"));
		if (user == null || service == null) {
			return canyinFail(user == null ? "请先登录" : "业务不存在").reply();
		}
		List<String> opened = services(user);
		synchronized (PartnerArea.class) {
			if (!opened.contains(service.get("servcode").getAsString())) {
				opened.add(service.get("servcode").getAsString());
			}
		}
		System.out.println("[stand-in] SMS to " + user.get("TERMINAL_ID").getAsString() + ": 您已开通"
				+ service.get("name").getAsString());
		return canyinOk().reply();
	}

	/* ============ cookbook ============ */

	/** Recipes whose name or tags (taste, skill, time) hold the word, a page (0 and 1 are the first). */
	private static Reply recipes(Request r) {
		JsonArray found = new JsonArray();
		String word = r.param("name", "");
		for (JsonElement e : Data.list("partner_recipes")) {
			JsonObject recipe = e.getAsJsonObject();
			if ((recipe.get("name").getAsString() + " " + recipe.get("tags").getAsString()).contains(word)) {
				found.add(recipe);
			}
		}
		return new Obj().add("code", "200").add("total", String.valueOf(found.size()))
				.add("data", Data.page(found, Math.max(1, r.intParam("page", 1)), r.intParam("rows", 20))).reply();
	}

	/** A recipe's page (the detail screen shows it in its web view). */
	private static Reply recipe(Request r) {
		JsonObject recipe = Data.find("partner_recipes", "id", r.param("id"));
		if (recipe == null) {
			return Reply.status(404, "no recipe " + r.param("id"));
		}
		StringBuilder html = new StringBuilder("<html><body><h1>" + recipe.get("title").getAsString() + "</h1><p>"
				+ recipe.get("description").getAsString() + "</p><ol>");
		for (JsonElement step : recipe.getAsJsonArray("steps")) {
			html.append("<li>").append(step.getAsString()).append("</li>");
		}
		return Reply.html(html.append("</ol></body></html>").toString());
	}

	/* ============ travel notes ============ */

	/** The spots of a city (no child spots) that have a video or a voice guide. */
	private static JsonArray spots(String city, String kind) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.filter(Data.filter(Data.list("partner_spots"), "cityid", city), "parentID", "")) {
			if (e.getAsJsonObject().get(kind).getAsBoolean()) {
				out.add(e);
			}
		}
		return out;
	}

	private static Reply travelIndex(Request r) {
		String city = r.param("cityid");
		JsonArray adverts = new JsonArray();
		JsonArray notes = new JsonArray();
		for (JsonElement e : spots(city, "video")) {
			String pic = e.getAsJsonObject().get("bigPic").getAsString(); // the screen puts its picture host before it
			adverts.add(new Obj().add("picName", pic.substring(pic.indexOf('/', "http://".length()))).json);
		}
		for (JsonElement e : Data.filter(Data.list("partner_notes"), "city_code", city)) {
			JsonObject n = e.getAsJsonObject();
			notes.add(new Obj().add("noteId", n.get("id")).add("noteTitle", n.get("notes_name"))
					.add("pageView", n.get("page_view")).add("picName", "http://travelnote.example" + n.get("notes_pic").getAsString()).add("tourDays", n.get("days"))
					.add("tourPath", n.get("tourPath")).json);
		}
		return new Obj().add("adverts", adverts).add("spotVideos", spots(city, "video")).add("spotVoices", spots(city, "voice"))
				.add("tourNotes", notes).add("charmChina", Data.list("partner_travel_areas")).reply();
	}

	/** A spot, its child spots (the spot itself when it has none) and its videos. */
	private static Reply spotDetail(Request r) {
		JsonObject spot = Data.find("partner_spots", "ID", r.param("spotid"));
		if (spot == null) {
			return Reply.status(404, "no spot " + r.param("spotid"));
		}
		JsonArray children = Data.filter(Data.list("partner_spots"), "parentID", r.param("spotid")).deepCopy();
		if (children.size() == 0) {
			children.add(spot);
		}
		return new Obj().add("parentSpot", spot).add("childSpots", children).add("videoInfo", spot.get("videoInfo")).reply();
	}

	/** The cities under the first letter of their name's spelling. */
	private static Reply travelCities(Request r) {
		JsonObject byLetter = new JsonObject();
		for (JsonElement e : Data.list("partner_travel_cities")) {
			String letter = e.getAsJsonObject().get("firstLetter").getAsString();
			if (!byLetter.has(letter)) {
				byLetter.add(letter, new JsonArray());
			}
			byLetter.getAsJsonArray(letter).add(e);
		}
		return new Obj().add("cityList", byLetter).reply();
	}

	/* ============ car-wash membership ============ */

	private static Reply carWashBanners(Request r) {
		JsonArray pics = new JsonArray();
		for (JsonElement e : Data.list("partner_carwash_banners")) {
			pics.add(e.getAsJsonObject().get("pic"));
		}
		return new Obj().add("flag", "00-00").add("datas", pics).reply();
	}

	/** The car-wash vouchers of a member's phone and the member's plans; isVip 0 for a phone with no plan. */
	private static Reply carWashTickets(Request r) {
		JsonObject member = Data.find("partner_carwash", "phone", r.param("phone"));
		JsonArray combo = new JsonArray();
		if (member != null) {
			for (JsonElement plan : member.getAsJsonArray("combo")) {
				combo.add(new Obj().add("comboText", plan).json);
			}
		}
		Obj reply = new Obj().add("flag", "00-00").add("combo", combo)
				.add("data", member == null ? new JsonArray() : member.get("vouchers"));
		reply.json.addProperty("isVip", member == null ? 0 : 1);
		return reply.reply();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** Metres between two points (haversine). */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** A JSON object built a field at a time. */
	static final class Obj {
		final JsonObject json = new JsonObject();

		Obj add(String name, Object value) {
			if (value instanceof JsonElement) {
				json.add(name, (JsonElement) value);
			} else {
				json.addProperty(name, value == null ? null : String.valueOf(value));
			}
			return this;
		}

		Reply reply() {
			return Reply.json(json);
		}
	}
}
