// Stand-in server for the app's servers, shopping: merchants and stores (data/shop_merchants, the mall's
// stores made from data/shop_goods), merchant reviews (data/shop_reviews) and check-ins (data/shop_checkins,
// new ones kept for the run).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopMerchants {

	/** The names of the mall's categories, as the app's category table holds them. */
	private static final Map<String, String> CATEGORIES = Map.of("11", "手机配件", "12", "耳机音箱", "21", "水果", "22", "茶叶");

	private ShopMerchants() {
	}

	/** A mall store's home page: its name and its goods on one shelf a category. */
	static Reply storeHome(Request r) {
		String store = r.param("storeId", "");
		JsonObject info = null;
		Map<String, JsonObject> shelves = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : Data.filter(Data.list("shop_goods"), "storeId", store.isEmpty() ? "-" : store)) {
			JsonObject g = e.getAsJsonObject();
			if (info == null) {
				info = new JsonObject();
				info.addProperty("ID", store);
				info.addProperty("NAME", g.get("storeName").getAsString());
				info.addProperty("AREA", "苏州");
			}
			JsonObject shelf = shelves.computeIfAbsent(g.get("categoryId").getAsString(), c -> {
				JsonObject s = new JsonObject();
				s.addProperty("id", c);
				s.addProperty("title", CATEGORIES.getOrDefault(c, c));
				s.add("list", new JsonArray());
				return s;
			});
			JsonObject good = new JsonObject();
			good.addProperty("G_ID", g.get("id").getAsString());
			good.addProperty("G_NAME", g.get("name").getAsString());
			good.addProperty("G_WEB_PATH", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
			good.addProperty("G_SHOP_PRICE", g.get("shopPrice").getAsString());
			good.addProperty("G_MARKET_PRICE", g.get("marketPrice").getAsString());
			if (g.has("memberPrice")) {
				good.addProperty("g_min_price", g.get("memberPrice").getAsString()); // 会员价, 会员才看得到
			}
			shelf.getAsJsonArray("list").add(good);
			shelf.addProperty("count", shelf.getAsJsonArray("list").size());
		}
		if (info == null) {
			JsonObject o = ShopArea.ok("10-00");
			o.addProperty("msg", "店铺不存在");
			return Reply.json(o);
		}
		JsonArray list = new JsonArray();
		shelves.values().forEach(list::add);
		JsonObject goodList = new JsonObject();
		goodList.addProperty("count", list.size());
		goodList.add("list", list);
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("collectFlag", ShopArea.favorite(r.param("userId", ""), "store", store) != null);
		o.add("storeInfo", info);
		o.add("goodList", goodList);
		return Reply.json(o);
	}

	/** A mall store's 收藏 (flag 1) or its 取消收藏 (flag 2) for the mall user (userId). */
	static Reply storeCollect(Request r) {
		String store = r.param("storeId", "");
		boolean add = "1".equals(r.param("flag"));
		boolean done = Data.find("shop_goods", "storeId", store) != null && ShopArea.favor(r.param("userId", ""), "store", store, add);
		JsonObject o = ShopArea.ok(done ? "00-00" : "10-00");
		o.addProperty("msg", done ? (add ? "收藏成功" : "已取消收藏") : (add ? "该店铺已收藏" : "该店铺不在收藏中"));
		return Reply.json(o);
	}

	/** The mall user's (U_ID) favourite stores, newest first, with their names and pictures, a page of PAGE_SIZE. */
	static Reply storesCollected(Request r) {
		JsonArray mine = new JsonArray();
		JsonArray all = Data.list("shop_favorites");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject f = all.get(i).getAsJsonObject();
			JsonObject g = f.get("KIND").getAsString().equals("store") && f.get("U_ID").getAsString().equals(r.param("U_ID", ""))
					? Data.find("shop_goods", "storeId", f.get("ID").getAsString()) : null;
			if (g != null) {
				JsonObject o = new JsonObject();
				o.addProperty("ID", g.get("storeId").getAsString());
				o.addProperty("NAME", g.get("storeName").getAsString());
				o.addProperty("IMAGE", "http://img.shop.example/store/N3/" + g.get("storeId").getAsString() + ".jpg");
				mine.add(o);
			}
		}
		JsonObject o = ShopArea.ok("0");
		o.add("DATA", Data.page(mine, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		return Reply.json(o);
	}

	/** A mall store's shelves: one a category of its goods, without sub-shelves. */
	static Reply shelves(Request r) {
		Map<String, JsonObject> shelves = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : Data.filter(Data.list("shop_goods"), "storeId", r.param("storeId", "-"))) {
			String c = e.getAsJsonObject().get("categoryId").getAsString();
			JsonObject s = new JsonObject();
			s.addProperty("id", Integer.parseInt(c));
			s.addProperty("title", CATEGORIES.getOrDefault(c, c));
			s.add("sons", new JsonArray());
			shelves.putIfAbsent(c, s);
		}
		JsonArray data = new JsonArray();
		shelves.values().forEach(data::add);
		JsonObject o = new JsonObject();
		o.add("data", data);
		return Reply.json(o);
	}

	/** A store's goods on a shelf (all without one), newest first (order 3), best selling first (0) or by price up (1) or down (2), count a page. */
	static Reply shelfGoods(Request r) {
		String shelf = r.param("shelfId", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : Data.filter(Data.list("shop_goods"), "storeId", r.param("storeId", "-"))) {
			JsonObject g = e.getAsJsonObject();
			if (shelf.isEmpty() || shelf.equals(g.get("categoryId").getAsString())) {
				found.add(g);
			}
		}
		int order = r.intParam("order", 3);
		found.sort((a, b) -> order == 3 ? b.get("id").getAsString().compareTo(a.get("id").getAsString())
				: order == 0 ? Integer.compare(b.get("soldCount").getAsInt(), a.get("soldCount").getAsInt())
				: (order == 1 ? 1 : -1) * Double.compare(a.get("shopPrice").getAsDouble(), b.get("shopPrice").getAsDouble()));
		JsonArray list = new JsonArray();
		for (JsonObject g : found) {
			String c = g.get("categoryId").getAsString();
			JsonObject good = new JsonObject();
			good.addProperty("G_ID", g.get("id").getAsString());
			good.addProperty("G_NAME", g.get("name").getAsString());
			good.addProperty("G_SHELF_ID", c);
			good.addProperty("G_SHELF_NAME", CATEGORIES.getOrDefault(c, c));
			good.addProperty("G_WEB_PATH", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
			good.addProperty("G_SHOP_PRICE", g.get("shopPrice").getAsString());
			good.addProperty("G_MARKET_PRICE", g.get("marketPrice").getAsString());
			if (g.has("memberPrice")) {
				good.addProperty("g_min_price", g.get("memberPrice").getAsString()); // 会员价, 会员才看得到
			}
			list.add(good);
		}
		JsonObject o = new JsonObject();
		o.addProperty("flag", "00-00");
		o.addProperty("count", list.size());
		o.add("data", Data.page(list, r.intParam("pageNo", 1), r.intParam("count", 10)));
		return Reply.json(o);
	}

	/** The pavilion's home (data/shop_pavilion): a carousel of its floors' first goods, then each floor with up to four of its shelf's goods. */
	static Reply pavilion(Request r) {
		JsonArray floors = new JsonArray(), ads = new JsonArray();
		JsonObject carousel = new JsonObject();
		carousel.addProperty("floorNum", 0);
		carousel.add("data", ads);
		floors.add(carousel);
		for (JsonElement e : Data.list("shop_pavilion")) {
			JsonObject floor = e.getAsJsonObject().deepCopy();
			JsonArray goods = new JsonArray();
			for (JsonElement g : Data.filter(Data.list("shop_goods"), "storeId", floor.get("storeId").getAsString())) {
				JsonObject good = g.getAsJsonObject();
				if (good.get("categoryId").getAsString().equals(floor.get("shelfId").getAsString()) && goods.size() < 4) {
					JsonObject o = new JsonObject();
					o.addProperty("itemId", good.get("id").getAsString());
					o.addProperty("name", good.get("name").getAsString());
					o.addProperty("imgPath", "http://img.shop.example/goods/N3/" + good.get("id").getAsString() + ".jpg");
					o.addProperty("shopPrice", good.get("shopPrice").getAsDouble());
					o.addProperty("marketPrice", good.get("marketPrice").getAsDouble());
					goods.add(o);
				}
			}
			if (goods.size() > 0) {
				JsonObject ad = new JsonObject();
				ad.addProperty("imgPath", "http://img.shop.example/pavilion/N3/" + floor.get("floorNum").getAsString() + ".jpg");
				ad.addProperty("imgUrl", goods.get(0).getAsJsonObject().get("itemId").getAsString());
				ad.addProperty("type", "1");
				ads.add(ad);
			}
			floor.add("data", goods);
			floors.add(floor);
		}
		return Reply.json(ShopArea.withData("00-00", floors));
	}

	/** A merchant by SHOP_ID, with its review count. */
	static Reply shopDetail(Request r) {
		JsonObject shop = Data.find("shop_merchants", "ID", r.param("SHOP_ID"));
		if (shop == null) {
			return Reply.json(ShopArea.ok("1"));
		}
		JsonObject o = shop.deepCopy();
		o.addProperty("flag", "0");
		o.addProperty("SHOP_COMMENTCNT", String.valueOf(Data.filter(Data.list("shop_reviews"), "SHOP_ID", r.param("SHOP_ID")).size()));
		o.addProperty("isStored", ShopArea.favorite(r.param("U_ID", ""), "shop", shop.get("ID").getAsString()) != null ? "1" : "0");
		return Reply.json(o);
	}

	/** A merchant's 收藏 (TAG 1) or its 取消收藏 (TAG 2) for the mall user (USER_ID): flag 0, else 1. */
	static Reply shopFavor(Request r) {
		String shop = r.param("SHOP_ID", "");
		boolean done = Data.find("shop_merchants", "ID", shop) != null && ShopArea.favor(r.param("USER_ID", ""), "shop", shop, "1".equals(r.param("TAG")));
		JsonObject o = ShopOrders.flag(done ? "0" : "1", done ? "操作成功" : "操作失败");
		o.addProperty("flag", done ? "0" : "1"); // 取消收藏读小写的 flag
		return Reply.json(o);
	}

	/** The mall user's (USER_ID) favourite merchants, newest first, ten a page. */
	static Reply shopsFavored(Request r) {
		JsonArray mine = new JsonArray();
		JsonArray all = Data.list("shop_favorites");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject f = all.get(i).getAsJsonObject();
			JsonObject shop = f.get("KIND").getAsString().equals("shop") && f.get("U_ID").getAsString().equals(r.param("USER_ID", ""))
					? Data.find("shop_merchants", "ID", f.get("ID").getAsString()) : null;
			if (shop != null) {
				JsonObject o = new JsonObject();
				o.add("SHOP_ID", shop.get("ID"));
				o.add("SHOP_NAME", shop.get("NAME"));
				o.add("SORT", shop.get("SHOP_TRADE"));
				o.add("GRADE", shop.get("GRADE"));
				o.add("SHOP_ADDRESS", shop.get("ADDRESS"));
				o.addProperty("SHOP_WEBIMG", "http://img.shop.example/shop/N3/" + shop.get("ID").getAsString() + ".jpg");
				o.addProperty("SHOP_SHOWCOUNT", String.valueOf(Data.filter(Data.list("shop_reviews"), "SHOP_ID", shop.get("ID").getAsString()).size()));
				o.add("BLOCK", shop.get("SHOP_REGION"));
				mine.add(o);
			}
		}
		JsonObject o = ShopOrders.flag("0", "");
		o.add("DATA", Data.page(mine, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/** A merchant's dishes with their pictures, ten a page (the detail's picture strip). */
	static Reply dishes(Request r) {
		JsonObject shop = Data.find("shop_merchants", "ID", r.param("SHOP_ID"));
		JsonArray dishes = new JsonArray();
		if (shop != null && shop.has("DISHES")) {
			int n = 0;
			for (JsonElement d : shop.getAsJsonArray("DISHES")) {
				JsonObject dish = new JsonObject();
				dish.add("NAME", d);
				dish.addProperty("IMG_PATH", "http://img.shop.example/dish/" + shop.get("ID").getAsString() + "-" + ++n + ".jpg");
				dishes.add(dish);
			}
		}
		JsonObject o = ShopArea.ok("0");
		o.add("DATA", Data.page(dishes, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/** A merchant's reviews, newest first, ten a page. */
	static Reply reviews(Request r) {
		JsonArray mine = Data.filter(Data.list("shop_reviews"), "SHOP_ID", r.param("SHOP_ID", "-"));
		JsonArray newest = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			newest.add(mine.get(i));
		}
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_NUM", String.valueOf(newest.size()));
		o.add("DATA", Data.page(newest, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/** A merchant's counts: its check-ins. */
	static Reply counts(Request r) {
		JsonObject o = new JsonObject();
		o.addProperty("SHOP_CHECKIN", String.valueOf(Data.filter(Data.list("shop_checkins"), "SHOP_ID", r.param("SHOP_ID", "-")).size()));
		return Reply.json(o);
	}

	/** A merchant's check-ins, newest first, ten a page. */
	static Reply checkins(Request r) {
		JsonArray mine = Data.filter(Data.list("shop_checkins"), "SHOP_ID", r.param("SHOP_ID", "-"));
		JsonArray newest = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			newest.add(mine.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("TOTAL_NUM", newest.size());
		o.add("DATA", Data.page(newest, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/** The user's (USER_ID) check-ins, newest first, each with its merchant, ten a page (我的签到). */
	static Reply myCheckins(Request r) {
		JsonArray mine = Data.filter(Data.list("shop_checkins"), "USER_ID", r.param("USER_ID", "-"));
		JsonArray newest = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			JsonObject c = mine.get(i).getAsJsonObject().deepCopy();
			JsonObject shop = Data.find("shop_merchants", "ID", c.get("SHOP_ID").getAsString());
			c.addProperty("HEAD_NAME", shop == null ? "" : shop.get("NAME").getAsString());
			c.addProperty("SHOP_IMG", "http://img.shop.example/shop/N3/" + c.get("SHOP_ID").getAsString() + ".jpg");
			c.addProperty("SORT", shop == null ? "" : shop.get("SHOP_TRADE").getAsString());
			c.addProperty("SHOP_GRADE", shop == null ? "" : shop.get("GRADE").getAsString());
			newest.add(c);
		}
		JsonObject o = new JsonObject();
		o.addProperty("TOTAL_NUM", newest.size());
		o.add("DATA", Data.page(newest, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/** A check-in at a known merchant, by a user with a number and with a text; FLAG 1 otherwise. */
	static Reply checkIn(Request r) {
		JsonObject o = new JsonObject();
		if (Data.find("shop_merchants", "ID", r.param("SHOP_ID")) == null || r.param("TERMINAL_ID", "").isEmpty()
				|| r.param("CONT", "").trim().isEmpty()) {
			o.addProperty("FLAG", "1");
			return Reply.json(o);
		}
		JsonObject c = new JsonObject();
		c.addProperty("ID", Data.nextId());
		c.addProperty("SHOP_ID", r.param("SHOP_ID"));
		c.addProperty("USER_ID", r.param("USER_ID", ""));
		c.addProperty("USER_NAME", r.param("USER_NAME", ""));
		c.addProperty("TERMINAL_ID", r.param("TERMINAL_ID"));
		c.addProperty("UPDATE_TIME", ShopArea.now());
		c.addProperty("CONT", r.param("CONT"));
		c.addProperty("LEVEL", r.param("LEVEL", "0"));
		c.addProperty("USER_PHOTO", "");
		c.addProperty("IMG", "");
		c.addProperty("ORG_IMG", "");
		synchronized (Data.class) {
			Data.list("shop_checkins").add(c);
		}
		o.addProperty("FLAG", "0");
		o.addProperty("NOTICE_MSG", "签到成功");
		return Reply.json(o);
	}

	/** A review of a known merchant (the spend per head in GRADE, the ratings as the list reads them); FLAG 1 otherwise. */
	static Reply addReview(Request r) {
		JsonObject o = new JsonObject();
		if (Data.find("shop_merchants", "ID", r.param("SHOP_ID")) == null || r.param("CONT", "").trim().isEmpty()) {
			o.addProperty("FLAG", "1");
			return Reply.json(o);
		}
		JsonObject c = new JsonObject();
		for (String[] f : new String[][] { { "SHOP_ID", "SHOP_ID" }, { "USER_ID", "USER_ID" }, { "USER_NAME", "USER_NAME" },
				{ "TERMINAL_ID", "TERMINAL_ID" }, { "GRADE", "MONEY" }, { "LEVEL", "LEVEL_0" }, { "FIRSTLY_COMMENT", "LEVEL_1" },
				{ "SECONDLY_COMMENT", "LEVEL_2" }, { "THIRDLY_COMMENT", "LEVEL_3" }, { "CONT", "CONT" } }) {
			c.addProperty(f[0], r.param(f[1], ""));
		}
		c.addProperty("UPDATE_TIME", ShopArea.now());
		synchronized (Data.class) {
			Data.list("shop_reviews").add(c);
		}
		o.addProperty("FLAG", "0");
		return Reply.json(o);
	}

	/** Brand street: one activity a brand (data/shop_brands), with its store's best discount or lowest price. */
	static Reply brands(Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : Data.list("shop_brands")) {
			JsonObject b = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("id", b.get("id").getAsLong());
			o.addProperty("marketingWord", b.get("marketingWord").getAsString());
			o.addProperty("promotionType", b.get("promotionType").getAsString());
			// 折扣（类型 0，几折起）或最低价（类型 1，几元起），由品牌店铺的商品算出
			double least = Double.MAX_VALUE;
			for (JsonElement g : Data.filter(Data.list("shop_goods"), "storeId", b.get("storeId").getAsString())) {
				JsonObject good = g.getAsJsonObject();
				double price = good.get("shopPrice").getAsDouble();
				least = Math.min(least, "0".equals(b.get("promotionType").getAsString()) ? Math.ceil(price / good.get("marketPrice").getAsDouble() * 10) : price);
			}
			o.addProperty("promotionCount", String.valueOf((int) Math.floor(least)));
			o.addProperty("logoPic", "/brand/N3/" + b.get("id").getAsString() + ".png");
			o.addProperty("activityEnterBanner", "http://img.shop.example/brand/N3/" + b.get("id").getAsString() + ".jpg");
			list.add(o);
		}
		JsonObject o = ShopArea.ok("0");
		o.add("activities", list);
		return Reply.json(o);
	}

	/** A brand's activity (activityId): its rules, its store's goods and its gift vouchers to claim. */
	static Reply brand(Request r) {
		JsonObject b = Data.find("shop_brands", "id", r.param("activityId"));
		if (b == null) {
			return Reply.json(ShopArea.ok("1"));
		}
		JsonObject setting = new JsonObject();
		setting.addProperty("activityBanner", "/brand/N3/" + b.get("id").getAsString() + ".jpg");
		setting.addProperty("activityRules", b.get("activityRules").getAsString());
		JsonArray goods = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_goods"), "storeId", b.get("storeId").getAsString())) {
			JsonObject g = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("ID", g.get("id").getAsString());
			o.addProperty("goodsId", g.get("id").getAsLong());
			o.addProperty("name", g.get("name").getAsString());
			o.addProperty("storePrice", g.get("shopPrice").getAsString());
			o.addProperty("imgPath", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
			goods.add(o);
		}
		JsonObject o = ShopArea.ok("0");
		o.add("settingInfo", setting);
		o.add("activityGoods", goods);
		JsonArray cards = new JsonArray();
		for (JsonElement e : ShopCoupons.giftCards(b.get("id").getAsString())) {
			JsonObject card = new JsonObject();
			card.add("cardId", e.getAsJsonObject().get("cardId"));
			card.addProperty("cardPic", "http://img.shop.example/gift/N3/" + e.getAsJsonObject().get("cardId").getAsString() + ".png");
			cards.add(card);
		}
		o.add("cards", cards);
		return Reply.json(o);
	}

	/**
	 * The portal's merchant search page (url: "/live!sl.do?r.q=" and the keyword, URL-encoded): the merchants of the
	 * city asked (cityid) whose name, trade or address holds the keyword.
	 */
	static Reply searchPage(Request r) throws Exception {
		String url = r.param("url", ""), city = r.param("cityid", "");
		String q = java.net.URLDecoder.decode(url.contains("r.q=") ? url.substring(url.indexOf("r.q=") + 4) : "", "UTF-8").trim();
		StringBuilder body = new StringBuilder();
		for (JsonElement e : Data.list("shop_merchants")) {
			JsonObject m = e.getAsJsonObject();
			if (!q.isEmpty() && m.get("REGION_ID").getAsString().startsWith(city.length() >= 4 ? city.substring(0, 4) : city)
					&& (m.get("NAME").getAsString() + m.get("SHOP_TRADE").getAsString() + m.get("ADDRESS").getAsString()).contains(q)) {
				body.append("<li>").append(m.get("NAME").getAsString()).append(" ").append(m.get("SHOP_TRADE").getAsString()).append(" ")
						.append(m.get("ADDRESS").getAsString()).append("</li>");
			}
		}
		return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商户搜索</title></head><body><h3>“" + q + "”的商户</h3>"
				+ (body.length() == 0 ? "<p>没有找到相关商户</p>" : "<ul>" + body + "</ul>") + "</body></html>");
	}

	/** The radius that a request's DISTANCE names, in km: 0 is the map's 500 m, 1 to 3 as many km. */
	static double radius(Request r) {
		String d = r.param("DISTANCE", "3");
		return "0".equals(d) ? 0.5 : Double.parseDouble(d);
	}

	/**
	 * The trades of the merchants of the area asked (AREA_CODE) within DISTANCE of the position sent (MAP_DIM,
	 * MAP_LONG): their categories (SORT_LEVEL 0) and their trades (SORT_LEVEL 1), each once.
	 */
	static Reply categories(Request r) {
		java.util.Set<String> names = new java.util.LinkedHashSet<String>();
		JsonArray list = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_merchants"), "AREA_CODE", r.param("AREA_CODE"))) {
			JsonObject shop = e.getAsJsonObject();
			if (r.param("MAP_DIM") != null && km(Double.parseDouble(r.param("MAP_DIM")), Double.parseDouble(r.param("MAP_LONG")),
					shop.get("BAIDU_MAP_DIM").getAsDouble(), shop.get("BAIDU_MAP_LONG").getAsDouble()) > radius(r)) {
				continue;
			}
			JsonObject cate = Data.find("shop_categories", "id", shop.get("cateId").getAsString());
			JsonObject parent = cate == null ? null : Data.find("shop_categories", "id", cate.get("parent").getAsString());
			String[] levels = { parent == null ? null : parent.get("name").getAsString(), shop.get("SHOP_TRADE").getAsString() };
			for (int level = 0; level < levels.length; level++) {
				if (levels[level] != null && names.add(level + levels[level])) {
					JsonObject o = new JsonObject();
					o.addProperty("SORT_LEVEL", level);
					o.addProperty("NAME", levels[level]);
					list.add(o);
				}
			}
		}
		JsonObject o = ShopArea.ok("0");
		o.add("DATA", list);
		return Reply.json(o);
	}

	/**
	 * Merchants of the area asked (AREA_CODE) near the position sent (MAP_DIM, MAP_LONG, within DISTANCE, see radius),
	 * nearest first; all of the area's without one.
	 * REGION_ID narrows them to a district, SORT_ID to a trade (a code ending in 09 is the whole of its category);
	 * SCORE_ORDER puts the best scored first, COMMENT the most reviewed.
	 */
	static Reply nearby(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		String trade = r.param("SORT_ID", "");
		for (JsonElement e : Data.filter(Data.list("shop_merchants"), "REGION_ID", r.param("REGION_ID"))) {
			JsonObject shop = e.getAsJsonObject().deepCopy();
			if (r.param("AREA_CODE") != null && !r.param("AREA_CODE").equals(shop.get("AREA_CODE").getAsString())) {
				continue;
			}
			String own = shop.get("SORT_ID").getAsString();
			if (!trade.isEmpty() && !trade.equals(own) && !(trade.endsWith("09") && trade.length() == own.length()
					&& own.startsWith(trade.substring(0, trade.length() - 2)))) {
				continue;
			}
			if (r.param("MAP_DIM") != null) {
				double km = km(Double.parseDouble(r.param("MAP_DIM")), Double.parseDouble(r.param("MAP_LONG")),
						shop.get("BAIDU_MAP_DIM").getAsDouble(), shop.get("BAIDU_MAP_LONG").getAsDouble());
				if (km > radius(r)) {
					continue;
				}
				shop.addProperty("SPACE", String.format(java.util.Locale.ROOT, "%.1fkm", km));
				shop.addProperty("km", km);
			}
			shop.addProperty("SHOP_ID", shop.get("ID").getAsString());
			shop.addProperty("SHOP_NAME", shop.get("NAME").getAsString());
			found.add(shop);
		}
		found.sort((a, b) -> Double.compare(a.has("km") ? a.get("km").getAsDouble() : 0, b.has("km") ? b.get("km").getAsDouble() : 0));
		if ("1".equals(r.param("SCORE_ORDER"))) {
			found.sort((a, b) -> Double.compare(b.get("SHOP_SCORE").getAsDouble(), a.get("SHOP_SCORE").getAsDouble()));
		} else if ("1".equals(r.param("COMMENT"))) {
			found.sort((a, b) -> Integer.compare(Data.filter(Data.list("shop_reviews"), "SHOP_ID", b.get("ID").getAsString()).size(),
					Data.filter(Data.list("shop_reviews"), "SHOP_ID", a.get("ID").getAsString()).size()));
		}
		JsonArray list = new JsonArray();
		found.forEach(list::add);
		JsonObject o = ShopArea.ok("0");
		o.add("DATA", list);
		return Reply.json(o);
	}

	/**
	 * The nearby shops' list (pn from 1, ps a page): the merchants of a district (lpi, lci and ldi, the parts of its
	 * code) and a trade (lti, the merchant's category or its parent), ordered by order_by (score, popular, comment,
	 * price) or, for near_order_by, by distance from lat/lon; positions are the map's (x, y) and distances in metres;
	 * bizcode the ids of the shop's coupons.
	 */
	static Reply nearbyShops(Request r) {
		String area = r.param("lpi", "") + r.param("lci", "") + r.param("ldi", "");
		String trade = r.param("lti", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : Data.list("shop_merchants")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject cate = Data.find("shop_categories", "id", m.get("cateId").getAsString());
			if (m.get("REGION_ID").getAsString().startsWith(area) && (trade.isEmpty() || trade.equals(m.get("cateId").getAsString())
					|| cate != null && trade.equals(cate.get("parent").getAsString()))) {
				found.add(m);
			}
		}
		double[] here = r.param("lat") == null ? null : new double[] { Double.parseDouble(r.param("lat")), Double.parseDouble(r.param("lon")) };
		String order = r.param("order_by", "");
		if ("score".equals(order)) {
			found.sort((a, b) -> Double.compare(b.get("SHOP_SCORE").getAsDouble(), a.get("SHOP_SCORE").getAsDouble()));
		} else if ("popular".equals(order)) {
			found.sort((a, b) -> Double.compare(b.get("KW_VAL").getAsDouble(), a.get("KW_VAL").getAsDouble()));
		} else if ("comment".equals(order)) {
			found.sort((a, b) -> Integer.compare(Data.filter(Data.list("shop_reviews"), "SHOP_ID", b.get("ID").getAsString()).size(),
					Data.filter(Data.list("shop_reviews"), "SHOP_ID", a.get("ID").getAsString()).size()));
		} else if ("price".equals(order)) {
			found.sort((a, b) -> Double.compare(a.get("GRADE").getAsDouble(), b.get("GRADE").getAsDouble()));
		} else if ("popular_dis".equals(r.param("near_order_by")) && here != null) {
			found.sort((a, b) -> Double.compare(metres(here, a), metres(here, b)));
		}
		JsonArray matches = new JsonArray();
		for (JsonObject m : found) {
			double[] xy = mapXY(m);
			JsonObject shop = new JsonObject(), attributes = new JsonObject(), image = new JsonObject();
			image.addProperty("ID_480X800", "http://img.shop.example/shop/" + m.get("ID").getAsString() + ".jpg");
			attributes.add("index_image_id", image);
			attributes.addProperty("m_star", m.get("SHOP_SCORE").getAsString());
			attributes.addProperty("m_price", m.get("GRADE").getAsString());
			shop.addProperty("id", m.get("ID").getAsString());
			shop.addProperty("name", m.get("NAME").getAsString());
			shop.addProperty("short_name", m.get("NAME").getAsString());
			shop.addProperty("branch_name", "");
			shop.addProperty("tag", m.get("SHOP_TRADE").getAsString());
			shop.addProperty("region", m.get("ADDRESS").getAsString());
			shop.addProperty("distance", here == null ? "" : String.valueOf(Math.round(metres(here, m))));
			shop.add("attributes", attributes);
			shop.addProperty("x", xy[0]);
			shop.addProperty("y", xy[1]);
			StringBuilder coupons = new StringBuilder(); // 店里的优惠券（同一电话的），空格分隔
			for (JsonElement c : Data.filter(Data.filter(Data.list("shop_coupons"), "SHOP_TELEPHONE", m.get("PHONE").getAsString()), "IS_VALID", "1")) {
				coupons.append(coupons.length() == 0 ? "" : " ").append(c.getAsJsonObject().get("YHQ_ID").getAsString());
			}
			shop.addProperty("bizcode", coupons.toString());
			matches.add(shop);
		}
		// 第一行：离这里最近的有 Wi-Fi 的商家和它的 Wi-Fi（应用只在 150 米内显示它）
		JsonObject wifi = null;
		for (int i = 0; here != null && r.intParam("pn", 1) == 1 && i < found.size(); i++) {
			JsonObject m = found.get(i);
			if (m.has("WIFI") && (wifi == null || metres(here, m) < wifi.get("metres").getAsDouble())) {
				wifi = matches.get(i).getAsJsonObject().deepCopy();
				wifi.addProperty("metres", metres(here, m));
				wifi.addProperty("isWifi", "0");
				wifi.addProperty("shopName", m.get("NAME").getAsString());
				wifi.addProperty("shopPhoto", "http://img.shop.example/shop/" + m.get("ID").getAsString() + ".jpg");
				wifi.addProperty("shopStar", m.get("SHOP_SCORE").getAsString());
				wifi.add("wifiInfo", m.get("WIFI"));
			}
		}
		if (wifi != null) {
			wifi.remove("metres");
			JsonArray withWifi = new JsonArray();
			withWifi.add(wifi);
			withWifi.addAll(matches);
			matches = withWifi;
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("matches", Data.page(matches, r.intParam("pn", 1), r.intParam("ps", 20)));
		return Reply.json(o);
	}

	/** A merchant's position in the map's own coordinates (longitude x, latitude y), from its Baidu position. */
	private static double[] mapXY(JsonObject m) {
		double x = m.get("BAIDU_MAP_LONG").getAsDouble() - 0.0065, y = m.get("BAIDU_MAP_DIM").getAsDouble() - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
		return new double[] { z * Math.cos(theta), z * Math.sin(theta) };
	}

	private static double metres(double[] here, JsonObject m) {
		double[] xy = mapXY(m);
		return km(here[0], here[1], xy[1], xy[0]) * 1000;
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/**
	 * The food portal's themes (data/shop_food): its banner (advert), the day's theme (themeStrategy, foodType 1) and the
	 * guides of 吃货指南 (foodStrategy, foodType 0), each a link to its page, and the link to the page of all guides.
	 */
	static Reply foodThemes(Request r) {
		JsonObject o = new JsonObject();
		o.addProperty("foodsLink", "http://m.shop.example/food?city=" + r.param("cityCode", ""));
		JsonArray advert = new JsonArray(), guides = new JsonArray(), themes = new JsonArray();
		for (JsonElement e : Data.list("shop_food")) {
			JsonObject f = e.getAsJsonObject(), item = new JsonObject();
			String link = "http://m.shop.example/food/guide?id=" + f.get("id").getAsString();
			String pic = "http://img.shop.example/food/N3/guide" + f.get("id").getAsString() + ".jpg";
			if ("advert".equals(f.get("kind").getAsString())) {
				item.addProperty("advertLink", link);
				item.addProperty("pic_name", pic);
				advert.add(item);
				continue;
			}
			item.addProperty("f_name", f.get("name").getAsString());
			item.addProperty("foodLink", link);
			item.addProperty("foodType", "theme".equals(f.get("kind").getAsString()) ? 1 : 0);
			item.addProperty("pic_name", pic);
			("theme".equals(f.get("kind").getAsString()) ? themes : guides).add(item);
		}
		o.add("advert", advert);
		o.add("foodStrategy", guides);
		o.add("themeStrategy", themes);
		return Reply.json(o);
	}

	/** The food portal's pages: a guide's (id), else the list of all guides, each linking to its page. */
	static Reply foodPage(Request r) {
		JsonObject f = Data.find("shop_food", "id", r.param("id"));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		if (f != null) {
			html.append(f.get("name").getAsString()).append("</title></head><body><h1>").append(f.get("name").getAsString())
					.append("</h1><p>").append(f.get("text").getAsString()).append("</p>");
		} else {
			html.append("吃货指南</title></head><body><h1>吃货指南</h1><ul>");
			for (JsonElement e : Data.filter(Data.list("shop_food"), "kind", "guide")) {
				html.append("<li><a href=\"/food/guide?id=").append(e.getAsJsonObject().get("id").getAsString()).append("\">")
						.append(e.getAsJsonObject().get("name").getAsString()).append("</a></li>");
			}
			html.append("</ul>");
		}
		return Reply.html(html.append("</body></html>").toString());
	}

	/** The food portal's local services: each opens a screen of the app by its event id. */
	static Reply foodServices(Request r) {
		String[][] services = { { "1", "快乐团购", "1" }, { "2", "电子卡券", "4" }, { "3", "优惠券", "3" }, { "4", "摇一摇", "17" } };
		JsonArray list = new JsonArray();
		for (String[] s : services) {
			JsonObject o = new JsonObject();
			o.addProperty("ID", s[0]);
			o.addProperty("NAME", s[1]);
			o.addProperty("EVENT_ID", s[2]);
			o.addProperty("ISHOT", "0");
			o.addProperty("IMG", "http://img.shop.example/food/N3/" + s[0] + ".png");
			list.add(o);
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("DATA", list);
		return Reply.json(o);
	}

	/** Food merchants near the position sent (lat, lon), nearest first, with their distance in metres, average spend and trade code (the meal tab). */
	static Reply foodNearby(Request r) {
		JsonArray matches = new JsonArray();
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonElement e : Data.list("shop_merchants")) {
			shops.add(e.getAsJsonObject());
		}
		double lat = Double.parseDouble(r.param("lat", "0")), lon = Double.parseDouble(r.param("lon", "0"));
		shops.sort((a, b) -> Double.compare(km(lat, lon, a.get("BAIDU_MAP_DIM").getAsDouble(), a.get("BAIDU_MAP_LONG").getAsDouble()),
				km(lat, lon, b.get("BAIDU_MAP_DIM").getAsDouble(), b.get("BAIDU_MAP_LONG").getAsDouble())));
		for (JsonObject shop : shops) {
			JsonObject attributes = new JsonObject();
			attributes.addProperty("m_price", shop.get("GRADE").getAsString());
			JsonObject m = new JsonObject();
			m.addProperty("name", shop.get("NAME").getAsString());
			m.addProperty("trade_id", shop.get("TRADE_ID").getAsString());
			m.addProperty("trade_name", shop.get("SHOP_TRADE").getAsString());
			m.addProperty("district_name", shop.get("SHOP_REGION").getAsString());
			m.addProperty("distance", String.valueOf(Math.round(1000 * km(lat, lon,
					shop.get("BAIDU_MAP_DIM").getAsDouble(), shop.get("BAIDU_MAP_LONG").getAsDouble())))); // in metres
			m.add("attributes", attributes);
			matches.add(m);
		}
		JsonObject o = new JsonObject();
		o.add("matches", Data.page(matches, r.intParam("pn", 1), r.intParam("ps", 20)));
		return Reply.json(o);
	}
}
