// Stand-in server for the app's servers: the answers for shopping (the mall's goods, carts and
// orders; search; group-buy, vouchers, coupons and the other shop pages). Carts and orders are kept in
// memory for the run; an order stays unpaid (the payment answer never marks it paid).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopArea {
	/** Each user's cart: item id to quantity, in the order added. */
	static final Map<String, Map<String, Integer>> CARTS = new LinkedHashMap<String, Map<String, Integer>>();

	private ShopArea() {
	}

	static void register(StandInServer server) {
		server.on("shop.example", "/2014/wap*", ShopArea::mallPage);
		server.on("*", "/item/getRemark.chtml", ShopArea::remarkPage);
		server.on("*", "/client_new/v1/goods/getGoodsList", ShopArea::goodsList);
		server.on("*", "/client_new/v1/index/MallIndex", ShopArea::mallIndex);
		server.on("*", "/client_new/v1/panicBuying/panicBuyingList", ShopArea::flashSale);
		server.on("*", "/client_new/v1/goods/getRecommendGoods", ShopArea::recommended);
		server.on("*", "/client_new/v1/goods/getGuessYLikeList", ShopArea::guessLike);
		server.on("*", "/client_new/v1/goods/getGoodsDetail", ShopArea::goodsDetail);
		server.on("*", "/client_new/v1/goods/getStock", ShopArea::stock);
		server.on("*", "/client/collectB2cGood", ShopArea::collect);
		server.on("*", "/client_new/v1/goods/deleteMyFavorite", ShopArea::uncollect);
		server.on("*", "/client/getUserGoodCollectList", ShopArea::collected);
		server.on("*", "/client_new/v1/order/commentCount", ShopArea::commentCount);
		server.on("*", "/client_new/v1/cart/getDataCount", ShopArea::cartCount);
		server.on("*", "/client_new/v1/cart/addItem", ShopArea::cartAdd);
		server.on("*", "/client_new/v1/cart/changeQuantity", ShopArea::cartChange);
		server.on("*", "/client_new/v1/cart/delItem", ShopArea::cartDelete);
		server.on("*", "/client_new/v1/cart/showData", ShopArea::cartShow);
		server.on("*", "/client_new/v1/goods/prompt", ShopSearch::prompt);
		server.on("*", "/client_new/v1/goods/search", ShopSearch::search);
		server.on("*", "/client_new/v1/groupbuy/groupbuyList", ShopGroupBuy::list);
		server.on("*", "/client_new/v1/groupbuy/getGroupBuyIndex", ShopGroupBuy::index);
		server.on("*", "/client_new/v1/groupbuy/getGroupbuyAreaCatalog", ShopGroupBuy::catalog);
		server.on("*", "/client_new/v1/groupbuy/groupBuyGuessYLike", ShopGroupBuy::list);
		server.on("*", "/client_new/v1/groupbuy/groupbuySingle", ShopGroupBuy::detail);
		server.on("*", "/client_new/v1/groupbuy/groupbuyShop", ShopGroupBuy::shops);
		server.on("*", "/client_new/v1/groupbuy/getShopGroupbuyList", ShopGroupBuy::ofShop);
		server.on("*", "/client_new/v1/groupbuy/groupbuyDetail", ShopGroupBuy::more);
		server.on("*", "/client_new/v1/voucher/getVoucherOtherProduct", ShopGroupBuy::vouchersOfShop);
		server.on("*", "/client/getSingleVoucher", ShopGroupBuy::voucher);
		server.on("*", "/client/voucherDetail", ShopGroupBuy::voucherShops);
		server.on("*", "/client/newCreateB2COrder", ShopOrders::create);
		server.on("*", "/client_new/v1/store/home", ShopMerchants::storeHome);
		server.on("*", "/client_new/v1/store/collect", ShopMerchants::storeCollect);
		server.on("*", "/client_new/v1/flagShip/getFlagShipList", ShopMerchants::storesCollected);
		server.on("*", "/client_new/v1/store/shelf", ShopMerchants::shelves);
		server.on("*", "/client_new/v1/store/goodlist", ShopMerchants::shelfGoods);
		server.on("*", "/client_new/v1/index/IndexByJap", ShopMerchants::pavilion);
		server.on("*", "/client_new/v1/voucher/getVoucherList", ShopArea::vouchers);
		server.on("*", "/client/selectmms", ShopCoupons::coupons);
		server.on("m.example", "/wap5/indexr.do", ShopCoupons::couponPage);
		server.on("*", "/client/GiveZkqServlet", ShopCoupons::give);
		server.on("*", "/client/ucListYhq", ShopCoupons::received);
		server.on("*", "/client_new/v1/canteen/getActivities", ShopArea::canteens);
		server.on("*", "/client_new/v1/canteen/getCanteenDishes", ShopArea::canteenDishes);
		server.on("*", "/client_new/v1/canteen/getGoods", ShopArea::canteenGoods);
		server.on("*", "/client_new/v1/canteen/getCanteenGoods", ShopArea::canteenRecharges);
		server.on("*", "/client_new/v1/canteen/getBalanceTimes", ShopArea::canteenCard);
		server.on("*", "/client_new/v1/canteenquery/getexpenseinfo", r -> canteenRecords(r, "consume", "exchangeTime"));
		server.on("*", "/client_new/v1/canteenquery/getrechargeinfo", r -> canteenRecords(r, "recharge", "createTime"));
		server.on("*", "/client_new/v1/xueyou/getGoodsList", ShopArea::books);
		server.on("*", "/client_new/v1/xueyou/getGoodsDetail", ShopArea::book);
		server.on("*", "/client_new/v1/xueyou/receiveGiftVoucher", ShopCoupons::claimGift);
		server.on("m.book.example", "/book/detail.do", ShopArea::bookPage);
		server.on("*", "/client_new/v1/xueyou/sendGraphicCaptcha", ShopCodes::send);
		server.on("*", "/client_new/v1/xueyou/createOrder", ShopOrders::bookOrder);
		server.on("*", "/SoftPos/shop/verifyQRCode", ShopArea::posOrder);
		server.on("*", "/SoftPos/shop/payQRCode", ShopArea::posPay);
		server.on("*", "/client_new/v1/ecard/getCardDetail", ShopCoupons::cardDetail);
		server.on("*", "/client_new/v1/ecard/getCard", ShopCoupons::claim);
		server.on("*", "/client_new/v1/ecard/getMyCardList", ShopCoupons::myCards);
		server.on("*", "/client_new/v1/ecard/getShopCardsList", ShopCoupons::shopCards);
		server.on("*", "/client_new/v1/ecard/getCardShopList", ShopCoupons::cardShops);
		server.on("*", "/client_new/v1/voucher/getVoucherListGuessYLike", ShopArea::vouchers);
		server.on("*", "/client/shopDetail", ShopMerchants::shopDetail);
		server.on("*", "/client/shopFavOption", ShopMerchants::shopFavor);
		server.on("*", "/client/ucLlistFav", ShopMerchants::shopsFavored);
		server.on("*", "/client/shopcomment", ShopMerchants::reviews);
		server.on("*", "/client/shopDish", ShopMerchants::dishes);
		server.on("*", "/client/shopCount", ShopMerchants::counts);
		server.on("*", "/client/shopCheckinList", ShopMerchants::checkins);
		server.on("*", "/client/ucListCheckin", ShopMerchants::myCheckins);
		server.on("*", "/client/shopCheckinDo", ShopMerchants::checkIn);
		server.on("*", "/client/addcomment", ShopMerchants::addReview);
		server.on("*", "/client_new/v1/market/getHomePage", ShopMerchants::brands);
		server.on("*", "/client/newsearchshop", ShopMerchants::nearby);
		server.on("*", "/client/category", ShopMerchants::categories);
		server.on("hi.nearby.example", "/client_new/v1/shop/getShopList", ShopMerchants::nearbyShops);
		server.on("*", "/client_new/v1/cy/meishi", ShopMerchants::foodThemes);
		server.on("m.shop.example", "/food*", ShopMerchants::foodPage);
		server.on("*", "/client_new/v1/cy/icon", ShopMerchants::foodServices);
		server.on("*", "/client_new/v1/cy/dishes", ShopMerchants::foodNearby);
		server.on("*", "/client_new/v1/market/getActivityDetails", ShopMerchants::brand);
		server.on("*", "/client/giftServlet", ShopCoupons::gifts);
		server.on("*", "/client_new/v1/postage/getPostage", ShopArea::postage);
		server.on("*", "/client_new/v1/goods/getPremiumInfo", ShopArea::premium);
		server.on("*", "/client/createB2COrderTest", ShopOrders::create);
		server.on("*", "/client/payB2cOrder", ShopOrders::pay);
		server.on("*", "/client/getUserGoodOrderDetail", ShopOrders::detail);
		server.on("*", "/client_new/v1/order/userGoodOrderList", ShopOrders::list);
		server.on("*", "/client_new/v1/index/getFilterConfig", ShopOrders::filters);
		server.on("*", "/client_new/v1/order/getGoodsConfirm", ShopOrders::received);
		server.on("*", "/client_new/v1/order/createRefund", ShopOrders::refund);
		server.on("*", "/client_new/v1/order/getOrderRefund", ShopOrders::refundDetail);
		server.on("*", "/client_new/v1/order/addComment", ShopOrders::comment);
		server.on("*", "/client_new/v1/order/cancelOrder", ShopOrders::cancel);
		server.on("*", "/client_new/v1/order/deleteOrder", ShopOrders::delete);
		server.on("*", "/client/getMyAllVouchers", ShopOrders::codes);
		server.on("*", "/client_new/v1/mycenter/getGbuyAndCoupon", ShopOrders::tickets);
		server.on("express.shop.example", "/track", ShopOrders::tracking);
	}

	static JsonObject ok(String flag) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		return o;
	}

	static JsonObject withData(String flag, JsonArray data) {
		JsonObject o = ok(flag);
		o.add("data", data);
		return o;
	}

	/** The user a request is made for: its userId (or U_ID) field, else the userId, SID or mallUserId header. */
	static String user(Request r) {
		String user = r.param("userId", r.param("U_ID", r.header("userId")));
		if (user == null || user.length() == 0) {
			user = r.header("mallUserId") != null ? r.header("mallUserId") : r.header("SID");
		}
		return user == null ? "" : user;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static JsonObject good(String id) {
		return Data.find("shop_goods", "id", id);
	}

	/** A good, group-buy, voucher or canteen meal by its id (the ids of the kinds don't meet). */
	static JsonObject item(String id) {
		JsonObject item = good(id);
		for (String kind : new String[] { "shop_groupons", "shop_vouchers" }) {
			item = item != null ? item : Data.find(kind, "id", id);
		}
		return item != null ? item : meal(id);
	}

	/** A canteen's meal (or card top-up) as a good of the canteen's store. */
	static JsonObject meal(String id) {
		for (JsonElement e : Data.list("shop_canteens")) {
			JsonObject c = e.getAsJsonObject();
			JsonArray goods = c.getAsJsonArray("goods").deepCopy();
			if (c.has("recharges")) {
				goods.addAll(c.getAsJsonArray("recharges"));
			}
			for (JsonElement g : goods) {
				if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
					JsonObject m = g.getAsJsonObject().deepCopy();
					m.addProperty("storeId", c.get("storeId").getAsString());
					m.addProperty("storeName", c.get("activityName").getAsString());
					m.addProperty("marketPrice", m.get("shopPrice").getAsString());
					return m;
				}
			}
		}
		return null;
	}

	/** Goods of a category (its own, its parent's or the hot goods' hotId), or a store's (SHOP_ID) whose names hold KEY_WORD, sorted as asked, ten a page. */
	private static Reply goodsList(Request r) {
		String cat = r.param("CATEGORY_ID", "");
		String store = r.param("SHOP_ID", ""), word = r.param("KEY_WORD", "");
		JsonArray all = new JsonArray();
		for (JsonElement e : Data.list("shop_goods")) {
			JsonObject g = e.getAsJsonObject();
			if ((cat.isEmpty() || cat.equals(g.get("categoryId").getAsString()) || cat.equals(g.get("parentId").getAsString())
					|| g.has("hotId") && cat.equals(g.get("hotId").getAsString()))
					&& (store.isEmpty() || store.equals(g.get("storeId").getAsString())) && g.get("name").getAsString().contains(word)) {
				all.add(listItem(g));
			}
		}
		java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
		all.forEach(sorted::add);
		int sort = r.intParam("SORT", 0);
		if (sort == 1) { // 销量
			sorted.sort((a, b) -> b.getAsJsonObject().get("soldCount").getAsInt() - a.getAsJsonObject().get("soldCount").getAsInt());
		} else if (sort == 2 || sort == 3) { // 价格由低到高 / 由高到低
			sorted.sort((a, b) -> (sort == 2 ? 1 : -1) * Double.compare(a.getAsJsonObject().get("mallPrice").getAsDouble(),
					b.getAsJsonObject().get("mallPrice").getAsDouble()));
		}
		JsonArray list = new JsonArray();
		sorted.forEach(list::add);
		JsonObject o = ok("00-00");
		o.addProperty("totalcount", list.size());
		o.add("datas", Data.page(list, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	/** The goods with the most sold first. */
	private static java.util.List<JsonObject> bestSelling() {
		java.util.List<JsonObject> goods = new java.util.ArrayList<JsonObject>();
		Data.list("shop_goods").forEach(e -> goods.add(e.getAsJsonObject()));
		goods.sort((a, b) -> b.get("soldCount").getAsInt() - a.get("soldCount").getAsInt());
		return goods;
	}

	private static JsonObject mallItem(String title, String subTitle, String event, String id, String img) {
		JsonObject o = new JsonObject();
		o.addProperty("TITLE", title);
		o.addProperty("SUB_TITLE", subTitle);
		o.addProperty("EVENT_ID", event);
		o.addProperty("ID", id);
		o.addProperty("IMG_PATH", "http://img.shop.example/" + img + ".jpg");
		return o;
	}

	/**
	 * The mall's home (event 65): a banner of the three best-selling goods, five category tiles with their goods' counts,
	 * an ad strip of each of the next three best-selling goods, 值得买 (the three goods most below their market price)
	 * and the goods of the data, whose 更多 opens all categories.
	 */
	private static Reply mallIndex(Request r) {
		JsonArray banner = new JsonArray(), categories = new JsonArray(), goods = new JsonArray();
		JsonArray[] strips = { new JsonArray(), new JsonArray(), new JsonArray() };
		for (JsonObject g : bestSelling()) {
			JsonObject item = mallItem(g.get("name").getAsString(), "￥" + g.get("shopPrice").getAsString(), "106",
					g.get("id").getAsString(), "goods/N3/" + g.get("id").getAsString());
			if (banner.size() < 3) {
				banner.add(item);
			} else if (goods.size() < 6) {
				strips[goods.size() - 3].add(item);
			}
			goods.add(item);
		}
		for (String[] c : new String[][] { { "1", "数码家电" }, { "2", "食品生鲜" }, { "11", "手机配件" }, { "12", "耳机音箱" }, { "21", "水果" } }) {
			int n = Data.filter(Data.list("shop_goods"), c[0].length() == 1 ? "parentId" : "categoryId", c[0]).size();
			categories.add(mallItem(c[1], n + "件商品", "105", c[0], "category/N3/" + c[0]));
		}
		List<JsonObject> cheap = bestSelling();
		cheap.sort(Comparator.comparingDouble((JsonObject g) -> g.get("shopPrice").getAsDouble() / g.get("marketPrice").getAsDouble()));
		JsonArray buy = new JsonArray();
		for (JsonObject g : cheap.subList(0, 3)) {
			JsonObject item = mallItem(g.get("name").getAsString(), g.get("shopPrice").getAsString(), "106", g.get("id").getAsString(),
					"goods/N3/" + g.get("id").getAsString());
			item.addProperty("BTN_TEXT", "马上抢");
			buy.add(item);
		}
		JsonArray sections = new JsonArray();
		String[][] kinds = { { "AD", "" }, { "HOT", "热门分类" }, { "ADINNER", "" }, { "BUY", "值得买" }, { "ADMIDDLE", "" },
				{ "GOOD", "全球好货" }, { "ADBOTTOM", "" } };
		JsonArray[] data = { banner, categories, strips[0], buy, strips[1], goods, strips[2] };
		for (int i = 0; i < kinds.length; i++) {
			JsonObject section = new JsonObject();
			section.addProperty("TYPE", kinds[i][0]);
			section.addProperty("NAME", kinds[i][1]);
			section.add("DATA", data[i]);
			if ("GOOD".equals(kinds[i][0])) { // 更多：全部分类
				section.addProperty("MORE_FLAG", "1");
				section.addProperty("MORE_EVENT_ID", "7");
				section.addProperty("MORE_ID", "");
			}
			sections.add(section);
		}
		JsonObject o = ok("00-00");
		o.add("DATA", sections);
		return Reply.json(o);
	}

	/**
	 * The flash sale (event 35) of today and the next two days: the goods marked "am" for the morning market (10:00 to 12:00)
	 * and "pm" for the evening seckill (20:00 to 21:00). Today's state comes from the time now: before the market the
	 * milliseconds to it (endTime 12), during it "am" with the milliseconds left (countDown), between the two the milliseconds
	 * to the seckill (endTime 23), during it "pm", after it -1; the next days have not begun.
	 */
	private static Reply flashSale(Request r) {
		java.util.Calendar day = java.util.Calendar.getInstance(Locale.CHINA);
		long now = day.getTimeInMillis();
		day.set(java.util.Calendar.HOUR_OF_DAY, 0);
		day.set(java.util.Calendar.MINUTE, 0);
		day.set(java.util.Calendar.SECOND, 0);
		day.set(java.util.Calendar.MILLISECOND, 0);
		long hour = 3600000L, midnight = day.getTimeInMillis();
		long amStart = midnight + 10 * hour, amEnd = midnight + 12 * hour, pmStart = midnight + 20 * hour, pmEnd = midnight + 21 * hour;
		String panicTime, endTime = "", countDown = "0";
		if (now < amStart) {
			panicTime = String.valueOf(amStart - now);
			endTime = "12";
		} else if (now < amEnd) {
			panicTime = "am";
			countDown = String.valueOf(amEnd - now);
		} else if (now < pmStart) {
			panicTime = String.valueOf(pmStart - now);
			endTime = "23";
		} else if (now < pmEnd) {
			panicTime = "pm";
			countDown = String.valueOf(pmEnd - now);
		} else {
			panicTime = "-1";
		}
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		JsonArray days = new JsonArray();
		for (int i = 0; i < 3; i++) {
			long start = midnight + i * 24 * hour;
			JsonObject d = new JsonObject();
			d.addProperty("panicTime", i == 0 ? panicTime : "");
			d.addProperty("endTime", i == 0 ? endTime : "");
			d.addProperty("countDown", i == 0 ? countDown : "0");
			for (String kind : new String[] { "am", "pm" }) {
				JsonArray goods = new JsonArray();
				for (JsonElement e : Data.filter(Data.list("shop_goods"), "panic", kind)) {
					JsonObject g = e.getAsJsonObject(), o = new JsonObject();
					o.addProperty("goodId", g.get("id").getAsString());
					o.addProperty("goodName", g.get("name").getAsString());
					o.addProperty("shortName", g.get("name").getAsString());
					o.addProperty("imgUrl", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
					o.addProperty("mallPrice", g.get("shopPrice").getAsString());
					o.addProperty("marketPrice", g.get("marketPrice").getAsString());
					o.addProperty("goodType", "1");
					o.addProperty("saleStartTime", time.format(new Date(start + ("am".equals(kind) ? 10 : 20) * hour)));
					o.addProperty("saleStopTime", time.format(new Date(start + ("am".equals(kind) ? 12 : 21) * hour)));
					goods.add(o);
				}
				d.add(kind.toUpperCase(Locale.ROOT), goods);
			}
			days.add(d);
		}
		JsonObject o = withData("00-00", days);
		o.addProperty("today", String.valueOf((day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
		return Reply.json(o);
	}

	/** Goods to recommend below the mall's home, best-selling first, ten a page. */
	private static Reply recommended(Request r) {
		JsonArray all = new JsonArray();
		bestSelling().forEach(g -> all.add(listItem(g)));
		JsonObject o = ok("00-00");
		o.add("datas", Data.page(all, r.intParam("page", 1), 10));
		return Reply.json(o);
	}

	/** The mall's 猜你喜欢 tab: the goods, best-selling first, ten a page (PAGE_NO), as DATA. */
	private static Reply guessLike(Request r) {
		JsonArray all = new JsonArray();
		bestSelling().forEach(g -> all.add(listItem(g)));
		JsonObject o = ok("00-00");
		o.add("DATA", Data.page(all, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}

	static JsonObject listItem(JsonObject g) {
		JsonObject o = new JsonObject();
		o.addProperty("id", g.get("id").getAsString());
		o.addProperty("name", g.get("name").getAsString());
		o.addProperty("image", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
		o.addProperty("mallPrice", g.get("shopPrice").getAsDouble());
		o.addProperty("marketPrice", g.get("marketPrice").getAsDouble());
		o.addProperty("soldCount", g.get("soldCount").getAsInt());
		o.addProperty("SOLD_COUNT", g.get("soldCount").getAsInt()); // 店内搜索读这个名
		o.addProperty("iseckill", "0");
		return o;
	}

	/** The good asked for by ID, with its stock, shop, payment flags, the order a "buy now" starts from, goods to recommend and what a share says. */
	private static Reply goodsDetail(Request r) {
		JsonObject g = item(r.param("ID"));
		if (g == null) {
			return Reply.json(ok("10-00"));
		}
		if (!g.has("storeId")) { // 电子卡券：商户即店铺
			g = g.deepCopy();
			g.addProperty("storeId", g.get("id").getAsString());
			g.addProperty("storeName", g.get("shopName").getAsString());
		}
		String id = g.get("id").getAsString();
		JsonObject o = ok("00-00");
		o.addProperty("id", id);
		o.addProperty("name", g.get("name").getAsString());
		o.addProperty("shortName", g.get("name").getAsString());
		o.addProperty("shopPrice", g.get("shopPrice").getAsDouble());
		o.addProperty("marketPrice", g.get("marketPrice").getAsDouble());
		o.addProperty("minPrice", g.get("shopPrice").getAsDouble());
		o.addProperty("webPath", "http://img.shop.example/goods/N3/" + id + ".jpg");
		JsonArray images = new JsonArray();
		images.add(id + ".jpg");
		o.add("images", images);
		o.addProperty("storeId", g.get("storeId").getAsString());
		o.addProperty("itemMode", "0");
		o.addProperty("postFlag", "1");
		o.addProperty("isValid", "1");
		o.addProperty("paymentCash", "1");
		o.addProperty("category", "0");
		o.addProperty("regionCodes", "");
		o.addProperty("sellStatus", 1); // 在售；卖光由库存说
		o.addProperty("isStored", favorite(r.header("mallUserId") == null ? "" : r.header("mallUserId"), "good", id) != null ? "1" : "0"); // 已收藏的
		JsonObject payment = new JsonObject();
		payment.addProperty("billPay", allows(g, "allowBill") ? "1" : "0");
		o.add("itemPayment", payment);
		JsonObject ext = new JsonObject();
		ext.addProperty("stockNum", g.get("stockNum").getAsInt());
		ext.addProperty("saleNum", g.get("soldCount").getAsInt());
		o.add("ext", ext);
		JsonObject store = new JsonObject();
		store.addProperty("name", g.get("storeName").getAsString());
		o.add("storeInfo", store);
		JsonObject order = new JsonObject();
		order.addProperty("allowCash", true);
		for (String kind : PAY_KINDS) {
			order.addProperty(kind, allows(g, kind));
		}
		order.addProperty("itemMode", "0");
		order.addProperty("postFlag", "1");
		order.addProperty("catagory", "0");
		order.addProperty("isNeedCaptcha", "0");
		JsonArray goods = new JsonArray();
		goods.add(cartLine(g, 1));
		order.add("goods", goods);
		o.add("order", order);
		// 为你推荐：同一大类里卖得最多的另外四件；分享：商品名和它在商城页的地址
		JsonArray recommend = new JsonArray();
		for (JsonObject other : bestSelling()) {
			if (recommend.size() < 4 && !other.get("id").getAsString().equals(id) && g.has("parentId")
					&& other.get("parentId").getAsString().equals(g.get("parentId").getAsString())) {
				recommend.add(listItem(other));
			}
		}
		o.add("RECOMMEND_DATA", recommend);
		o.addProperty("shareTitle", g.get("name").getAsString());
		o.addProperty("shareContent", g.get("name").getAsString() + " 只要￥" + g.get("shopPrice").getAsString());
		o.addProperty("shareUrl", "http://shop.example/2014/wap/item?id=" + id);
		return Reply.json(o);
	}

	/** A good's (itemId) reviews counted: all, good (RANK 4 and up), medium (3) and negative, and the good ones' share. */
	private static Reply commentCount(Request r) {
		int total = 0, good = 0, medium = 0;
		for (JsonElement e : Data.filter(Data.list("shop_goods_reviews"), "SALE_ID", r.param("itemId", "-"))) {
			double rank = e.getAsJsonObject().get("RANK").getAsDouble();
			total++;
			good += rank >= 4 ? 1 : 0;
			medium += rank >= 3 && rank < 4 ? 1 : 0;
		}
		JsonObject o = ok("00-00");
		o.addProperty("TOTLE_COUNT", total);
		o.addProperty("GOOD_COUNT", good);
		o.addProperty("MEDIUM_COUNT", medium);
		o.addProperty("NEGATIVE_COUNT", total - good - medium);
		o.addProperty("GOOD_RATE", total == 0 ? "" : Math.round(100.0 * good / total) + "%");
		return Reply.json(o);
	}

	/** One order line as the order page reads it (ShoppingCartModel's fields). */
	static JsonObject cartLine(JsonObject g, int count) {
		JsonObject m = new JsonObject();
		m.addProperty("type", "2");
		m.addProperty("cartModelGoodId", g.get("id").getAsString());
		m.addProperty("cartModelName", g.get("name").getAsString());
		m.addProperty("cartModelNum", String.valueOf(count));
		m.addProperty("cartModelPrice", g.get("shopPrice").getAsString());
		m.addProperty("cartModelShopId", g.get("storeId").getAsString());
		m.addProperty("cartModelShopName", g.get("storeName").getAsString());
		m.addProperty("cartModelImg", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
		m.addProperty("shopPrice", g.get("shopPrice").getAsString());
		m.addProperty("marketPrice", g.get("marketPrice").getAsString());
		m.addProperty("minPrice", "0");
		m.addProperty("singlePrice", g.get("shopPrice").getAsDouble());
		m.addProperty("stocknum", g.get("stockNum").getAsInt());
		m.addProperty("itemMode", "0");
		m.addProperty("postFlag", "1");
		m.addProperty("allowCash", true);
		for (String kind : PAY_KINDS) {
			m.addProperty(kind, allows(g, kind));
		}
		return m;
	}

	/** The ways of paying besides cash that a good may allow (话费, 商城币, 电子券), as the order page names them. */
	static final String[] PAY_KINDS = { "allowBill", "allowCoin", "allowTicket" };

	/** Whether the good's data allows that way of paying (PAY_KINDS); cash is always allowed. */
	static boolean allows(JsonObject g, String kind) {
		return g.has(kind) && g.get(kind).getAsBoolean();
	}

	private static Reply stock(Request r) {
		JsonArray data = new JsonArray();
		JsonArray ids = r.json() == null ? null : r.json().getAsJsonArray("GoodsIds");
		if (ids != null) {
			for (JsonElement id : ids) {
				JsonObject g = item(id.getAsString());
				JsonObject s = new JsonObject();
				s.addProperty("id", id.getAsString());
				s.addProperty("stockNum", g == null ? 0 : g.get("stockNum").getAsInt());
				data.add(s);
			}
		}
		JsonObject o = ok("00-00");
		o.add("data", data);
		return Reply.json(o);
	}

	/** The user's favourite of a kind (good, store) with that id, or null. */
	static JsonObject favorite(String user, String kind, String id) {
		for (JsonElement e : Data.list("shop_favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("U_ID").getAsString().equals(user) && f.get("KIND").getAsString().equals(kind) && f.get("ID").getAsString().equals(id)) {
				return f;
			}
		}
		return null;
	}

	/** Adds (add) or removes the user's favourite; false when it already was there (or was not). */
	static boolean favor(String user, String kind, String id, boolean add) {
		synchronized (Data.class) {
			JsonObject f = favorite(user, kind, id);
			if (add == (f != null)) {
				return false;
			}
			if (add) {
				f = new JsonObject();
				f.addProperty("U_ID", user);
				f.addProperty("KIND", kind);
				f.addProperty("ID", id);
				f.addProperty("TIME", now());
				Data.list("shop_favorites").add(f);
			} else {
				Data.list("shop_favorites").remove(f);
			}
			return true;
		}
	}

	/** A good's 收藏 (GOOD_ID) for the mall user (U_ID): FLAG 0, or 110 when it is already one of his. */
	private static Reply collect(Request r) {
		String user = r.param("U_ID", "");
		if (user.isEmpty() || good(r.param("GOOD_ID")) == null) {
			return Reply.json(ShopOrders.flag("1", user.isEmpty() ? "请先登录" : "商品不存在"));
		}
		return Reply.json(favor(user, "good", r.param("GOOD_ID"), true) ? ShopOrders.flag("0", "收藏成功") : ShopOrders.flag("110", "已经收藏"));
	}

	/** 取消收藏 of a good (FAVORITE_ID, type 1) for the mall user (U_ID). */
	private static Reply uncollect(Request r) {
		JsonObject o = ok(favor(r.param("U_ID", ""), "good", r.param("FAVORITE_ID", ""), false) ? "00-00" : "10-00");
		o.addProperty("msg", "00-00".equals(o.get("flag").getAsString()) ? "已取消收藏" : "该商品不在收藏中");
		return Reply.json(o);
	}

	/** The mall user's (U_ID) favourite goods, newest first, a page of PAGE_SIZE. */
	private static Reply collected(Request r) {
		JsonArray mine = new JsonArray();
		JsonArray all = Data.list("shop_favorites");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject f = all.get(i).getAsJsonObject();
			JsonObject g = f.get("KIND").getAsString().equals("good") && f.get("U_ID").getAsString().equals(r.param("U_ID", "")) ? good(f.get("ID").getAsString()) : null;
			if (g != null) {
				JsonObject o = new JsonObject();
				o.addProperty("ID", g.get("id").getAsString());
				o.addProperty("NAME", g.get("name").getAsString());
				o.addProperty("MALL_PRICE", g.get("shopPrice").getAsDouble());
				o.addProperty("MARKET_PRICE", g.get("marketPrice").getAsDouble());
				o.addProperty("IMAGE", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
				o.addProperty("SOLD_COUNT", g.get("soldCount").getAsInt());
				mine.add(o);
			}
		}
		JsonObject o = ShopOrders.flag("0", "");
		o.addProperty("TOTAL_ROW", mine.size());
		o.add("DATA", Data.page(mine, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		return Reply.json(o);
	}

	static Map<String, Integer> cart(Request r) {
		synchronized (CARTS) {
			return CARTS.computeIfAbsent(user(r), u -> new LinkedHashMap<String, Integer>());
		}
	}

	private static JsonObject msg(String flag, Object data) {
		JsonObject o = ok(flag);
		JsonObject msg = new JsonObject();
		msg.addProperty("data", String.valueOf(data));
		o.add("msg", msg);
		return o;
	}

	private static Reply cartCount(Request r) {
		int n = 0;
		for (int q : cart(r).values()) {
			n += q;
		}
		return Reply.json(msg("0", n));
	}

	/** Adds to the user's cart; more than the stock is refused with the server's message. */
	private static Reply cartAdd(Request r) {
		if (user(r).isEmpty()) {
			return Reply.json(msg("10-00", "请先登录"));
		}
		JsonObject g = good(r.param("itemId"));
		if (g == null) {
			return Reply.json(ok("1"));
		}
		Map<String, Integer> cart = cart(r);
		int quantity = cart.getOrDefault(r.param("itemId"), 0) + Math.max(1, r.intParam("quantity", 1));
		if (quantity > g.get("stockNum").getAsInt()) {
			JsonObject o = ok("10-00");
			o.addProperty("msg", "库存不足，仅剩" + g.get("stockNum").getAsInt() + "件");
			return Reply.json(o);
		}
		cart.put(r.param("itemId"), quantity);
		return Reply.json(msg("0", quantity));
	}

	private static Reply cartChange(Request r) {
		Map<String, Integer> cart = cart(r);
		JsonArray items = r.json() == null ? null : r.json().getAsJsonArray("item");
		if (items != null) {
			for (JsonElement e : items) {
				JsonObject i = e.getAsJsonObject();
				cart.put(i.get("itemId").getAsString(), i.get("quantity").getAsInt());
			}
		}
		return Reply.json(msg("0", cart.size()));
	}

	private static Reply cartDelete(Request r) {
		Map<String, Integer> cart = cart(r);
		JsonArray ids = r.json() == null ? null : r.json().getAsJsonArray("itemIds");
		if (ids != null) {
			for (JsonElement id : ids) {
				cart.remove(id.getAsString());
			}
		}
		return Reply.json(msg("0", cart.size()));
	}

	/** The user's cart grouped by shop, with each item's price and stock; flag 1 when it is empty. */
	private static Reply cartShow(Request r) {
		Map<String, Integer> cart = cart(r);
		if (cart.isEmpty()) {
			return Reply.json(ok("1"));
		}
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (Map.Entry<String, Integer> line : cart.entrySet()) {
			JsonObject g = good(line.getKey());
			if (g == null) {
				continue;
			}
			JsonObject group = groups.get(g.get("storeId").getAsString());
			if (group == null) {
				group = new JsonObject();
				JsonObject key = new JsonObject();
				key.addProperty("shopId", g.get("storeId").getAsString());
				key.addProperty("allowCash", true);
				key.addProperty("allowBill", true);
				key.addProperty("allowCoin", true);
				group.add("groupKey", key);
				group.addProperty("shopName", g.get("storeName").getAsString());
				group.addProperty("postFlag", "1");
				group.add("cartItems", new JsonArray());
				groups.put(g.get("storeId").getAsString(), group);
			}
			// 话费和商城币是一组（一家店）的：组里每件都允许才允许；电子券看每件自己的
			JsonObject key = group.getAsJsonObject("groupKey");
			key.addProperty("allowBill", key.get("allowBill").getAsBoolean() && allows(g, "allowBill"));
			key.addProperty("allowCoin", key.get("allowCoin").getAsBoolean() && allows(g, "allowCoin"));
			JsonObject item = new JsonObject();
			item.addProperty("name", g.get("name").getAsString());
			item.addProperty("ticketPay", allows(g, "allowTicket") ? "1" : "0");
			item.addProperty("shopPrice", g.get("shopPrice").getAsString());
			item.addProperty("marketPrice", g.get("marketPrice").getAsString());
			item.addProperty("minPrice", "0");
			item.addProperty("stocknum", g.get("stockNum").getAsInt());
			item.addProperty("itemMode", "0");
			item.addProperty("isvalid", "1");
			item.addProperty("webPath", "http://img.shop.example/goods/N3/" + line.getKey() + ".jpg");
			JsonObject info = new JsonObject();
			info.add("item", item);
			JsonObject cartItem = new JsonObject();
			cartItem.addProperty("itemId", line.getKey());
			cartItem.addProperty("quantity", line.getValue());
			cartItem.add("itemInfo", info);
			group.getAsJsonArray("cartItems").add(cartItem);
		}
		JsonArray list = new JsonArray();
		groups.values().forEach(list::add);
		JsonObject msg = new JsonObject();
		msg.add("cartGroups", list);
		JsonObject o = ok("0");
		o.add("msg", msg);
		return Reply.json(o);
	}

	/** Postage in yuan: 10 for a good whose line is under 99 yuan, none from 99 and none for vouchers and group-buys. */
	static double fare(JsonObject good, int count) {
		return good == null || good.get("shopPrice").getAsDouble() * count >= 99 ? 0 : 10;
	}

	/** Postage per good, in fen. */
	private static Reply postage(Request r) {
		JsonArray out = new JsonArray();
		JsonArray goods = r.json() == null ? null : r.json().getAsJsonArray("GOODS");
		if (goods != null) {
			for (JsonElement e : goods) {
				JsonObject line = e.getAsJsonObject();
				JsonObject g = good(line.get("GOOD_ID").getAsString());
				JsonObject fee = new JsonObject();
				fee.addProperty("GOOD_ID", line.get("GOOD_ID").getAsString());
				fee.addProperty("LOGISTICSFEE", fare(g, line.get("COUNT").getAsInt()) * 100);
				out.add(fee);
			}
		}
		JsonObject o = ok("00-00");
		o.add("GOODS", out);
		return Reply.json(o);
	}

	/**
	 * Vouchers on sale of a district (subRegionCode) and a category (goodsType), ordered by sort (1 most sold, 2
	 * cheapest, 3 dearest, else as the data lists them), ten a page (curPage from 1), as the voucher list and its
	 * guess-you-like tab read them.
	 */
	private static Reply vouchers(Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : Data.filter(Data.filter(Data.list("shop_vouchers"), "regionCode", r.param("subRegionCode")), "goodsType", r.param("goodsType"))) {
			found.add(e.getAsJsonObject());
		}
		String sort = r.param("sort", "0");
		if ("1".equals(sort)) {
			found.sort(Comparator.comparingDouble((JsonObject v) -> -v.get("soldCount").getAsDouble()));
		} else if ("2".equals(sort) || "3".equals(sort)) {
			found.sort(Comparator.comparingDouble((JsonObject v) -> ("2".equals(sort) ? 1 : -1) * v.get("shopPrice").getAsDouble()));
		}
		JsonArray all = new JsonArray();
		for (JsonObject v : found) {
			JsonObject o = new JsonObject();
			o.addProperty("id", v.get("id").getAsString());
			o.addProperty("name", v.get("name").getAsString());
			o.addProperty("price", v.get("shopPrice").getAsString());
			o.addProperty("priceOrigin", v.get("marketPrice").getAsString());
			o.addProperty("img", "http://img.shop.example/voucher/N3/" + v.get("id").getAsString() + ".jpg");
			o.addProperty("stockNum", v.get("stockNum").getAsString());
			o.addProperty("saleNum", v.get("soldCount").getAsString());
			o.addProperty("payCash", "1");
			all.add(o);
		}
		JsonObject o = ok("00-00");
		// the guess-you-like list reads its page as DATA
		o.add(r.path.endsWith("GuessYLike") ? "DATA" : "datas", Data.page(all, r.intParam("curPage", 1), r.intParam("pageSize", 10)));
		return Reply.json(o);
	}

	/** A shop till's order behind a scanned code ("softpos_ORDER_ID"), with the shop, amount and state. */
	private static Reply posOrder(Request r) {
		JsonObject order = Data.find("shop_posorders", "ORDER_ID", r.param("ORDER_ID"));
		if (order == null) {
			JsonObject o = new JsonObject();
			o.addProperty("FLAG", "1");
			o.addProperty("DESCRIPTION", "二维码已失效，请让商户重新生成");
			return Reply.json(o);
		}
		JsonObject o = order.deepCopy();
		o.addProperty("FLAG", "0");
		o.addProperty("VERIFY_CODE", String.valueOf(Math.abs(order.get("ORDER_ID").getAsString().hashCode()) % 1000000));
		return Reply.json(o);
	}

	/** Paying a till's order: a billing stand-in, so the order stays unpaid and the answer says so. */
	private static Reply posPay(Request r) {
		JsonObject order = Data.find("shop_posorders", "ORDER_ID", r.param("ORDER_ID"));
		JsonObject o = new JsonObject();
		o.addProperty("FLAG", "2");
		o.addProperty("DESCRIPTION", order == null ? "订单不存在" : "支付未完成，订单未支付");
		return Reply.json(o);
	}

	/** The campus book shop's books, each with its cover, and the gift voucher one may claim there. */
	private static Reply books(Request r) {
		JsonArray all = new JsonArray();
		for (JsonElement e : Data.list("shop_books")) {
			JsonObject b = e.getAsJsonObject().deepCopy();
			b.addProperty("IMG_PATH", "http://img.shop.example/book/N3/" + b.get("ID").getAsString() + ".jpg");
			all.add(b);
		}
		JsonObject o = ok("00-00");
		o.add("DATA", all);
		o.add("ADS", Data.list("shop_book_ads")); // 书城顶部的轮播广告
		for (JsonElement e : ShopCoupons.giftCards("book")) { // 免费领取的礼金券和它的使用规则
			o.add("giftId", e.getAsJsonObject().get("cardId"));
			o.add("useRule", e.getAsJsonObject().get("userRule"));
		}
		return Reply.json(o);
	}

	/** A book (goodsId) with its cover and, for a book of a set, its 规格: the set's volumes, its own selected. */
	private static Reply book(Request r) {
		JsonObject b = Data.find("shop_books", "ID", r.param("goodsId"));
		if (b == null) {
			return Reply.json(ok("10-00"));
		}
		JsonObject o = b.deepCopy();
		o.addProperty("flag", "00-00");
		o.addProperty("IMG_PATH", "http://img.shop.example/book/N3/" + b.get("ID").getAsString() + ".jpg");
		if (b.has("series")) { // 规格：同一套书的各册，这一本的那册选中
			JsonArray values = new JsonArray(), items = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("shop_books"), "series", b.get("series").getAsString())) {
				JsonObject value = new JsonObject(), item = new JsonObject();
				String edition = e.getAsJsonObject().get("edition").getAsString();
				value.addProperty("value", edition);
				value.addProperty("isSelected", edition.equals(b.get("edition").getAsString()) ? "1" : "0");
				values.add(value);
				item.add("id", e.getAsJsonObject().get("ID"));
				item.addProperty("name", edition);
				items.add(item);
			}
			JsonObject property = new JsonObject(), sku = new JsonObject();
			property.addProperty("propertyKey", "册次");
			property.add("propertyValues", values);
			JsonArray properties = new JsonArray();
			properties.add(property);
			sku.addProperty("skuName", b.get("edition").getAsString());
			sku.add("propertys", properties);
			sku.add("skuItems", items);
			o.add("sku", sku);
		}
		return Reply.json(o);
	}

	/**
	 * The special account (专户) of the number asked (terminalId, else the user's header): its monthly limit and what is
	 * left, and the goods' total (itemId: goodsId, count) in fen for each way of paying with its service charge.
	 * A number without one is told so (isPremium false).
	 */
	private static Reply premium(Request r) {
		String phone = r.param("terminalId", r.header("terminalId"));
		JsonObject account = Data.find("shop_premium", "terminalId", phone);
		JsonObject o = ok("00-00");
		o.addProperty("isPremium", account != null);
		if (account == null) {
			o.addProperty("msg", "该号码未开通专户");
			return Reply.json(o);
		}
		long total = 0;
		JsonArray items = r.json() == null ? null : r.json().getAsJsonArray("itemId");
		for (JsonElement e : items == null ? new JsonArray() : items) {
			JsonObject g = item(e.getAsJsonObject().get("goodsId").getAsString());
			if (g != null) {
				total += Math.round(g.get("shopPrice").getAsDouble() * 100) * e.getAsJsonObject().get("count").getAsInt();
			}
		}
		o.addProperty("limitFee", account.get("limitFee").getAsString());
		o.add("remainFee", account.get("remainFee"));
		o.addProperty("remainCoin", account.get("remainCoin").getAsString());
		o.addProperty("remainTicket", account.get("remainTicket").getAsString());
		for (Map.Entry<String, JsonElement> rate : account.getAsJsonObject("rates").entrySet()) {
			o.addProperty(rate.getKey(), total);
			o.addProperty(rate.getKey() + "ServiceCharge", Math.round(total * rate.getValue().getAsDouble()));
		}
		return Reply.json(o);
	}

	/** A book's description page (bookId), which the book's detail screen shows in its web view. */
	private static Reply bookPage(Request r) {
		JsonObject b = Data.find("shop_books", "ID", r.param("bookId"));
		if (b == null) {
			return Reply.status(404, "没有这本书");
		}
		return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>图书详情</title></head><body><h1>"
				+ b.get("SHORT_NAME").getAsString() + "</h1><p>适用年级：" + b.get("grade").getAsString() + "</p><p>"
				+ b.get("DESCRIPTION").getAsString() + "</p></body></html>");
	}

	/** An app event link of the mall page (mo://EVENT_base64-argument), which the web screen hands to the app. */
	private static String event(int event, String arg) {
		return "mo://" + event + (arg == null ? "" : "_" + Base64.getEncoder().encodeToString(arg.getBytes(StandardCharsets.UTF_8)));
	}

	/** A good's 图文详情 page (saleId): its name, price, store and stock, which the detail's web view shows. */
	private static Reply remarkPage(Request r) {
		JsonObject g = item(r.param("saleId"));
		if (g == null) {
			return Reply.status(404, "没有这件商品");
		}
		return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>图文详情</title></head><body><h1>"
				+ g.get("name").getAsString() + "</h1><p>￥" + g.get("shopPrice").getAsString() + "</p><p>"
				+ (g.has("storeName") ? g.get("storeName") : g.get("shopName")).getAsString() + "</p><p>库存 " + g.get("stockNum").getAsString() + "</p></body></html>");
	}

	/** The mall tab's web page (event 33): the categories and goods of the data, each opening the app's own screen. */
	private static Reply mallPage(Request r) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>商城</title></head><body>");
		html.append("<h1>商城</h1><p><a href=\"").append(event(7, null)).append("\">全部分类</a> <a href=\"")
				.append(event(120, null)).append("\">购物车</a> <a href=\"").append(event(43, null)).append("\">我的订单</a></p><ul>");
		for (JsonElement e : Data.list("shop_goods")) {
			JsonObject g = e.getAsJsonObject();
			html.append("<li><a href=\"").append(event(106, g.get("id").getAsString())).append("\">")
					.append(g.get("name").getAsString()).append("</a> ￥").append(g.get("shopPrice").getAsString())
					.append(g.get("stockNum").getAsInt() == 0 ? "（已售完）" : "").append("</li>");
		}
		return Reply.html(html.append("</ul></body></html>").toString());
	}

	/** The canteens whose staff list holds the user's number; 00-01 when no number is given. */
	private static Reply canteens(Request r) {
		String phone = r.param("terminalId", "");
		if (phone.isEmpty()) {
			return Reply.json(ok("00-01"));
		}
		JsonArray mine = new JsonArray();
		for (JsonElement e : Data.list("shop_canteens")) {
			JsonObject c = e.getAsJsonObject();
			if (java.util.Arrays.asList(c.get("members").getAsString().split(",")).contains(phone)) {
				JsonObject o = c.deepCopy();
				o.remove("members");
				o.remove("cards");
				o.remove("dishes");
				o.remove("week");
				o.remove("goods");
				o.remove("records");
				o.remove("recharges");
				o.addProperty("activityPageImg", "http://img.shop.example/canteen/N3/" + c.get("activityId").getAsString() + ".jpg");
				mine.add(o);
			}
		}
		JsonObject o = ok("00-00");
		o.add("datas", mine);
		return Reply.json(o);
	}

	/** A canteen's menu of the day (by storeId), with each dish's picture; type 7, its week's menu. */
	private static Reply canteenDishes(Request r) {
		JsonObject c = Data.find("shop_canteens", "storeId", r.param("storeId"));
		JsonArray menu = c == null ? new JsonArray() : c.getAsJsonArray("dishes").deepCopy();
		if ("7".equals(r.param("type")) && c != null) { // 一周的菜谱：周一起七天，一天一项
			menu = new JsonArray();
			for (JsonElement day : c.getAsJsonArray("week")) {
				JsonObject d = new JsonObject();
				d.addProperty("type", "7");
				d.add("data", day.deepCopy());
				menu.add(d);
			}
		}
		for (JsonElement meal : menu) {
			for (JsonElement dish : meal.getAsJsonObject().getAsJsonArray("data")) {
				dish.getAsJsonObject().addProperty("imgUrl", "http://img.shop.example/canteen/N3/" + dish.getAsJsonObject().get("id").getAsString() + ".jpg");
			}
		}
		return Reply.json(withData("00-00", menu));
	}

	/** The meals one can book in a canteen's activity (by activityId). */
	private static Reply canteenGoods(Request r) {
		JsonObject c = Data.find("shop_canteens", "activityId", r.param("activityId"));
		JsonArray goods = c == null ? new JsonArray() : c.getAsJsonArray("goods").deepCopy();
		for (JsonElement g : goods) {
			g.getAsJsonObject().addProperty("imgPath", "http://img.shop.example/canteen/N3/" + g.getAsJsonObject().get("id").getAsString() + ".jpg");
		}
		JsonObject o = ok("00-00");
		o.add("datas", goods);
		return Reply.json(o);
	}

	/** The card top-ups of a canteen's activity (activityId): each amount is a good of the canteen's store. */
	private static Reply canteenRecharges(Request r) {
		JsonObject c = Data.find("shop_canteens", "activityId", r.param("activityId"));
		JsonObject o = ok("00-00");
		o.add("datas", c == null || !c.has("recharges") ? new JsonArray() : c.getAsJsonArray("recharges").deepCopy());
		return Reply.json(o);
	}

	/** A staff member's canteen card in an activity: balance and meals left; 00-01 for a number not on its staff. */
	private static Reply canteenCard(Request r) {
		JsonObject c = Data.find("shop_canteens", "activityId", r.param("activityId"));
		for (JsonElement e : c == null ? new JsonArray() : c.getAsJsonArray("cards")) {
			if (e.getAsJsonObject().get("mobile").getAsString().equals(r.param("terminalId"))) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				o.addProperty("flag", "00-00");
				return Reply.json(o);
			}
		}
		return Reply.json(ok("00-01"));
	}

	/**
	 * A staff member's consume or recharge records in an activity (times as yyyyMMddHHmmss), by month: the five months up to the newest record's,
	 * oldest first (the screen opens on the last), each with its records (a month without any has an empty list); 00-01 when the number has none.
	 */
	private static Reply canteenRecords(Request r, String kind, String timeField) {
		JsonObject c = Data.find("shop_canteens", "activityId", r.param("activityId"));
		JsonArray mine = new JsonArray();
		for (JsonElement e : c == null || !c.has("records") ? new JsonArray() : c.getAsJsonArray("records")) {
			JsonObject rec = e.getAsJsonObject();
			if (rec.get("mobile").getAsString().equals(r.param("terminalId")) && rec.get("kind").getAsString().equals(kind)) {
				mine.add(rec);
			}
		}
		if (mine.size() == 0) {
			return Reply.json(ok("00-01"));
		}
		java.time.YearMonth newest = null;
		for (JsonElement e : mine) {
			java.time.YearMonth m = java.time.YearMonth.parse(e.getAsJsonObject().get("time").getAsString().substring(0, 6),
					java.time.format.DateTimeFormatter.ofPattern("yyyyMM"));
			newest = newest == null || m.isAfter(newest) ? m : newest;
		}
		JsonArray months = new JsonArray();
		for (int i = 4; i >= 0; i--) {
			java.time.YearMonth m = newest.minusMonths(i);
			JsonArray records = new JsonArray();
			for (JsonElement e : mine) {
				JsonObject rec = e.getAsJsonObject();
				if (rec.get("time").getAsString().startsWith(m.toString().replace("-", ""))) {
					JsonObject o = new JsonObject();
					o.add("amount", rec.get("amount"));
					o.add("name", rec.get("name"));
					o.add(timeField, rec.get("time"));
					records.add(o);
				}
			}
			JsonObject month = new JsonObject();
			month.addProperty("month", String.valueOf(m.getMonthValue()));
			month.add("data", records);
			months.add(month);
		}
		return Reply.json(withData("00-00", months));
	}
}
