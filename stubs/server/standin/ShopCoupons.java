// Stand-in server for the app's servers, shopping: coupons (data/shop_coupons), merchants' member cards
// (data/shop_cards) and gift vouchers (data/shop_gift_cards, claimed ones in data/shop_gifts). A card or
// voucher claimed by a user is kept for the run; a second claim is refused.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ShopCoupons {
	/** "user/cardId" of each card claimed in this run. */
	private static final Set<String> CLAIMED = new HashSet<String>();

	private ShopCoupons() {
	}

	/**
	 * Coupons that are still valid, ten a page; the one coupon of MMS_ID when it is given. SEARCH_REL narrows them to
	 * a trade (a code ending in 09 is the whole of its category: 1009 takes 1010, 1011, ...), REGION_ID to the district of
	 * the shop (the id of the app's own district table), SEARCH_TYPE orders them
	 * (2 most downloaded, 3 ending first, 4 newest, else as the data lists them).
	 */
	static Reply coupons(Request r) {
		String trade = r.param("SEARCH_REL", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : Data.filter(Data.filter(Data.filter(Data.list("shop_coupons"), "IS_VALID", "1"), "YHQ_ID", r.param("MMS_ID")),
				"REGION_ID", r.param("REGION_ID"))) {
			String own = e.getAsJsonObject().get("TRADE").getAsString();
			if (trade.isEmpty() || trade.equals(own) || trade.endsWith("09") && trade.length() == own.length()
					&& own.startsWith(trade.substring(0, trade.length() - 2))) {
				found.add(e.getAsJsonObject());
			}
		}
		String sort = r.param("SEARCH_TYPE", "1");
		if ("2".equals(sort)) {
			found.sort(Comparator.comparingLong((JsonObject c) -> -Long.parseLong(c.get("YHQ_DOWN_CNT").getAsString())));
		} else if ("3".equals(sort)) {
			found.sort(Comparator.comparing((JsonObject c) -> c.get("YHQ_END_TIME").getAsString()));
		} else if ("4".equals(sort)) {
			found.sort(Comparator.comparingLong((JsonObject c) -> -Long.parseLong(c.get("YHQ_ID").getAsString())));
		}
		JsonArray valid = new JsonArray();
		found.forEach(valid::add);
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_NUM", valid.size());
		o.add("DATA", Data.page(valid, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/**
	 * The portal's page of coupons (v: the Base64 of "coupon!d.do?r.coupon_id=" and their ids), which a nearby shop's coupon icon opens;
	 * of "live!d.do?r.detailId=" and a merchant's id, the merchant's page, which his marker's 详情 on the nearby shops' map opens.
	 */
	static Reply couponPage(Request r) {
		String target;
		try {
			target = new String(java.util.Base64.getMimeDecoder().decode(r.param("v", "")), java.nio.charset.StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			target = "";
		}
		if (target.startsWith("live!d.do?r.detailId=")) {
			JsonObject shop = Data.find("shop_merchants", "ID", target.substring(target.indexOf('=') + 1));
			String name = shop == null ? "商家不存在" : shop.get("NAME").getAsString();
			return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3>"
					+ (shop == null ? "<p>商家不存在或已下线</p>" : "<p>" + shop.get("ADDRESS").getAsString() + "</p><p>" + shop.get("CONTENT").getAsString() + "</p>")
					+ "</body></html>");
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>优惠券</title></head><body><h3>优惠券</h3>");
		String prefix = "coupon!d.do?r.coupon_id=";
		for (String id : target.startsWith(prefix) ? target.substring(prefix.length()).split(",") : new String[0]) {
			JsonObject c = Data.find("shop_coupons", "YHQ_ID", id);
			if (c != null) {
				html.append("<p>").append(c.get("YHQ_NAME").getAsString()).append("：").append(c.get("YHQ_DISCOUNT").getAsString())
						.append("，").append(c.get("YHQ_YXQ_TIME").getAsString()).append("，").append(c.get("SHOP_ADDRESS").getAsString()).append("</p>");
			}
		}
		return Reply.html(html.append("</body></html>").toString());
	}

	private static JsonObject card(Request r) {
		JsonObject card = Data.find("shop_cards", "cardId", r.param("cardId"));
		if (card == null) {
			return null;
		}
		JsonObject o = card.deepCopy();
		int claims = 0;
		synchronized (CLAIMED) {
			for (String c : CLAIMED) {
				claims += c.endsWith("/" + r.param("cardId")) ? 1 : 0;
			}
			o.addProperty("receiveStatus", CLAIMED.contains(ShopArea.user(r) + "/" + r.param("cardId")) ? 1 : 0);
		}
		o.addProperty("receiveNum", claims);
		o.remove("shops");
		JsonArray shops = new JsonArray();
		for (JsonElement id : card.getAsJsonArray("shops")) { // 适用门店：商户数据里的店
			JsonObject m = Data.find("shop_merchants", "ID", id.getAsString()), shop = new JsonObject();
			shop.addProperty("shopId", m.get("ID").getAsString());
			shop.addProperty("storeId", card.get("storeId").getAsString());
			shop.addProperty("shopName", m.get("NAME").getAsString());
			shop.addProperty("shopAddress", m.get("ADDRESS").getAsString());
			shop.addProperty("phone", m.get("PHONE").getAsString());
			shop.addProperty("map_dim", m.get("BAIDU_MAP_DIM").getAsString());
			shop.addProperty("map_long", m.get("BAIDU_MAP_LONG").getAsString());
			shop.addProperty("map_type", "baidu");
			shops.add(shop);
		}
		o.add("shopIds", shops);
		return o;
	}

	/** 分享 a coupon (YHQ_ID) to a number (TAR_TERMINAL_ID): sent by SMS (printed to the console), one fewer left and one more downloaded; none left is refused. */
	static Reply give(Request r) {
		JsonObject c = Data.find("shop_coupons", "YHQ_ID", r.param("YHQ_ID"));
		String to = r.param("TAR_TERMINAL_ID", "");
		synchronized (Data.class) {
			if (c == null || !"1".equals(c.get("IS_VALID").getAsString()) || c.get("YHQ_LEAVE_CNT").getAsInt() <= 0) {
				return Reply.json(ShopOrders.flag("1", "该优惠券已领完"));
			}
			c.addProperty("YHQ_LEAVE_CNT", String.valueOf(c.get("YHQ_LEAVE_CNT").getAsInt() - 1));
			c.addProperty("YHQ_DOWN_CNT", String.valueOf(c.get("YHQ_DOWN_CNT").getAsInt() + 1));
			if (!c.has("RECEIVERS")) {
				c.add("RECEIVERS", new JsonObject());
			}
			c.getAsJsonObject("RECEIVERS").addProperty(to, ShopArea.now()); // 收到的号码和时间：我的优惠券
		}
		System.out.println("[stand-in] SMS to " + to + ": " + r.param("TERMINAL_ID", "") + " 送您" + c.get("YHQ_NAME").getAsString()
				+ "，有效期至" + c.get("YHQ_END_TIME").getAsString());
		return Reply.json(ShopOrders.flag("0", "已发送至" + to));
	}

	/** The coupons shared to the number (TERMINAL_ID), newest first, ten a page; IS_NEAR_END 1: those that end within a month. */
	static Reply received(Request r) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		String phone = r.param("TERMINAL_ID", "-");
		java.time.LocalDate soon = java.time.LocalDate.now().plusMonths(1);
		for (JsonElement e : Data.list("shop_coupons")) {
			JsonObject c = e.getAsJsonObject();
			if (c.has("RECEIVERS") && c.getAsJsonObject("RECEIVERS").has(phone)
					&& (!"1".equals(r.param("IS_NEAR_END")) || !java.time.LocalDate.parse(c.get("YHQ_END_TIME").getAsString()).isAfter(soon))) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "YHQ_ID", "YHQ_NAME", "YHQ_DISCOUNT", "YHQ_END_TIME", "YHQ_LEAVE_CNT" }) {
					o.add(k, c.get(k));
				}
				o.addProperty("YHQ_IMG", "http://img.shop.example/coupon/N3/" + c.get("YHQ_ID").getAsString() + ".jpg");
				o.add("UPDATE_TIME", c.getAsJsonObject("RECEIVERS").get(phone));
				mine.add(o);
			}
		}
		mine.sort(Comparator.comparing((JsonObject o) -> o.get("UPDATE_TIME").getAsString()).reversed());
		JsonArray all = new JsonArray();
		mine.forEach(all::add);
		JsonObject o = new JsonObject();
		o.add("DATA", Data.page(all, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	static Reply cardDetail(Request r) {
		JsonObject o = card(r);
		if (o == null) {
			JsonObject none = ShopArea.ok("10-00");
			none.addProperty("msg", "会员卡不存在");
			return Reply.json(none);
		}
		o.addProperty("flag", "00-00");
		return Reply.json(o);
	}

	/** Claims the card for the user (uid); a user has each card once. */
	static Reply claim(Request r) {
		String user = r.param("uid", "");
		JsonObject o;
		if (card(r) == null || user.isEmpty()) {
			o = ShopArea.ok("10-00");
			o.addProperty("msg", user.isEmpty() ? "请先登录" : "会员卡不存在");
		} else {
			synchronized (CLAIMED) {
				o = ShopArea.ok(CLAIMED.add(user + "/" + r.param("cardId")) ? "00-00" : "10-00");
			}
			o.addProperty("msg", "00-00".equals(o.get("flag").getAsString()) ? "领取成功" : "您已领取过该会员卡");
		}
		return Reply.json(o);
	}

	/**
	 * The merchants that give cards (添加会员卡), one row a merchant with its cards of the category asked (categoryType) whose
	 * merchant's name holds searchContent: how many were claimed, its address and its distance from the position asked.
	 */
	static Reply cardShops(Request r) {
		java.util.Map<String, JsonObject> shops = new java.util.LinkedHashMap<String, JsonObject>();
		String cat = r.param("categoryType", ""), word = r.param("searchContent", "");
		for (JsonElement e : Data.list("shop_cards")) {
			JsonObject card = e.getAsJsonObject();
			String store = card.get("storeId").getAsString();
			if ((!cat.isEmpty() && !cat.equals(card.get("cardCategoryId").getAsString())) || !card.get("storeName").getAsString().contains(word)) {
				continue;
			}
			int claims = 0;
			synchronized (CLAIMED) {
				for (String c : CLAIMED) {
					claims += c.endsWith("/" + card.get("cardId").getAsString()) ? 1 : 0;
				}
			}
			JsonObject shop = shops.get(store);
			if (shop == null) {
				JsonObject m = Data.find("shop_merchants", "ID", store);
				shop = new JsonObject();
				shop.addProperty("storeId", store);
				shop.addProperty("shopName", card.get("storeName").getAsString());
				shop.addProperty("categoryId", card.get("cardCategoryId").getAsString());
				shop.addProperty("discountType", "1");
				shop.addProperty("cardIds", "");
				shop.addProperty("receiveNum", 0);
				shop.addProperty("picUrl", "http://img.shop.example/shop/N3/" + store + ".jpg");
				shop.addProperty("shopCount", 1);
				shop.addProperty("address", m == null ? "" : m.get("ADDRESS").getAsString());
				shop.addProperty("distance", m == null || r.param("mapDim") == null ? "" : String.format(java.util.Locale.ROOT, "%.1fkm",
						ShopMerchants.km(Double.parseDouble(r.param("mapDim")), Double.parseDouble(r.param("mapLong")), m.get("BAIDU_MAP_DIM").getAsDouble(), m.get("BAIDU_MAP_LONG").getAsDouble())));
				shops.put(store, shop);
			}
			String ids = shop.get("cardIds").getAsString();
			shop.addProperty("cardIds", ids.isEmpty() ? card.get("cardId").getAsString() : ids + "," + card.get("cardId").getAsString());
			shop.addProperty("receiveNum", shop.get("receiveNum").getAsInt() + claims);
		}
		JsonArray all = new JsonArray();
		shops.values().forEach(all::add);
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("pageCount", (all.size() + 9) / 10);
		o.add("data", Data.page(all, r.intParam("page", 1), r.intParam("pageSize", 10)));
		return Reply.json(o);
	}

	/** The cards the user (uid) has claimed, as my member cards list them: recordCount and a page (page, pageSize) in myecardPage. */
	static Reply myCards(Request r) {
		String user = r.param("uid", "");
		JsonArray mine = new JsonArray();
		for (JsonElement e : Data.list("shop_cards")) {
			JsonObject card = e.getAsJsonObject();
			synchronized (CLAIMED) {
				if (!CLAIMED.contains(user + "/" + card.get("cardId").getAsString())) {
					continue;
				}
			}
			JsonObject content = new JsonObject();
			for (String k : new String[] { "cardId", "cardName", "cardCategoryId", "cardType", "cardTypeStr", "redMember", "unionMember" }) {
				content.addProperty(k, card.get(k).getAsString());
			}
			content.add("discountList", new JsonArray());
			content.addProperty("shopIds", card.get("storeId").getAsString());
			JsonObject shop = Data.find("shop_merchants", "ID", card.get("storeId").getAsString());
			JsonObject m = new JsonObject();
			m.addProperty("cardNo", card.get("cardId").getAsString() + user);
			m.add("content", content);
			m.addProperty("shopIds", card.get("storeId").getAsString());
			m.addProperty("shopCount", "1");
			m.addProperty("shopNames", card.get("storeName").getAsString());
			m.addProperty("shopAddress", shop == null ? "" : shop.get("ADDRESS").getAsString());
			m.addProperty("updateStatus", 0);
			mine.add(m);
		}
		JsonObject page = new JsonObject();
		page.add("data", Data.page(mine, r.intParam("page", 1), r.intParam("pageSize", 10)));
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("recordCount", mine.size());
		o.add("myecardPage", page);
		return Reply.json(o);
	}

	/** The cards of a merchant (storeId), all of them when none is given. */
	static Reply shopCards(Request r) {
		JsonArray cards = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_cards"), "storeId", r.param("storeId"))) {
			JsonObject card = e.getAsJsonObject();
			JsonObject c = new JsonObject();
			c.addProperty("cardId", card.get("cardId").getAsString());
			c.addProperty("cardName", card.get("cardName").getAsString());
			c.addProperty("categoryId", card.get("cardCategoryId").getAsString());
			c.addProperty("shopName", card.get("storeName").getAsString());
			c.addProperty("shopCount", "1");
			c.addProperty("discountTypeList", "1");
			synchronized (CLAIMED) {
				c.addProperty("receiveStatus", CLAIMED.contains(r.param("uid", "") + "/" + c.get("cardId").getAsString()) ? "1" : "0");
			}
			cards.add(c);
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("data", cards);
		return Reply.json(o);
	}

	/** The gift vouchers one claims on a page (data/shop_gift_cards): a brand's (its id) or the campus bookstore's ("book"). */
	static JsonArray giftCards(String owner) {
		return Data.filter(Data.list("shop_gift_cards"), "owner", owner);
	}

	/** Claims a gift voucher (cardId) for a number (mobile): it becomes the number's unused gift card; a number has each once. */
	static Reply claimGift(Request r) {
		JsonObject card = Data.find("shop_gift_cards", "cardId", r.param("cardId"));
		String mobile = r.param("mobile", "");
		JsonObject o;
		synchronized (Data.class) {
			if (card == null || mobile.isEmpty()) {
				o = ShopArea.ok("10-00");
				o.addProperty("msg", card == null ? "礼金券不存在" : "请先绑定手机号");
			} else if (Data.filter(Data.filter(Data.list("shop_gifts"), "mobile", mobile), "cardId", r.param("cardId")).size() > 0) {
				o = ShopArea.ok("10-01");
				o.addProperty("msg", "您已领取过该礼金券");
			} else {
				JsonObject g = card.deepCopy();
				g.remove("owner");
				g.addProperty("giftId", "G" + Data.nextId());
				g.addProperty("mobile", mobile);
				g.addProperty("beginTime", ShopArea.now().substring(0, 10));
				g.addProperty("useTime", "");
				g.addProperty("state", 0);
				Data.list("shop_gifts").add(g);
				o = ShopArea.ok("00-00");
				o.addProperty("msg", "领取成功");
			}
		}
		return Reply.json(o);
	}

	/** Gift cards of a number (mobile): "list" gives those in the state asked, "query" the unused ones an order of totalCost can use. */
	static Reply gifts(Request r) {
		JsonArray out = new JsonArray();
		boolean query = "query".equals(r.param("act"));
		double total = query ? Double.parseDouble(r.param("totalCost", r.param("TOTALCOST", "0"))) : 0;
		for (JsonElement e : Data.filter(Data.list("shop_gifts"), "mobile", r.param("mobile", "-"))) {
			JsonObject g = e.getAsJsonObject();
			if (query ? g.get("state").getAsInt() == 0 && g.get("minCost").getAsDouble() <= total
					: g.get("state").getAsString().equals(r.param("state", "0"))) {
				out.add(g);
			}
		}
		return Reply.json(ShopArea.withData("0", out));
	}
}
