// Stand-in server for the app's servers, shopping: the orders of the mall and of group-buy (data/shop_orders,
// kept for the run). An order holds what was ordered at the goods' prices and stays unpaid: the payment
// answer is a billing stand-in's and never marks an order paid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ShopOrders {

	private ShopOrders() {
	}

	/** An answer in the order pages' upper-case form: FLAG and MSG. */
	static JsonObject flag(String flag, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("FLAG", flag);
		o.addProperty("MSG", msg);
		return o;
	}

	/** A new unpaid order of the user for its lines (each GOODS_ID, GOODS_NAME, PRICE, COUNT), saved for the run. */
	static JsonObject save(String user, String type, JsonArray lines, double fare, JsonObject address) {
		double amount = fare;
		int count = 0;
		for (JsonElement e : lines) {
			JsonObject line = e.getAsJsonObject();
			line.addProperty("TOTAL_AMOUNT", line.get("PRICE").getAsDouble() * line.get("COUNT").getAsInt());
			amount += line.get("TOTAL_AMOUNT").getAsDouble();
			count += line.get("COUNT").getAsInt();
		}
		JsonObject first = lines.get(0).getAsJsonObject();
		JsonObject order = new JsonObject();
		order.addProperty("ORDER_ID", Data.nextId());
		order.addProperty("U_ID", user);
		order.addProperty("ORDER_TYPE", type);
		order.addProperty("STATUS", 1); // 待付款
		order.addProperty("PAY_STATUS", "0");
		order.addProperty("CREATE_TIME", ShopArea.now());
		order.addProperty("EXPIRE_TIME", 30);
		order.addProperty("SUBJECT", first.get("GOODS_NAME").getAsString());
		order.addProperty("IMAGE", first.get("GOODS_IMAGE").getAsString());
		order.addProperty("COUNT", count);
		order.addProperty("storeName", first.get("STORE_NAME").getAsString());
		order.addProperty("STORE_NAME", first.get("STORE_NAME").getAsString());
		order.addProperty("FARE", fare);
		order.addProperty("AMOUNT", amount);
		order.addProperty("CASH", amount);
		order.addProperty("ALLOW_CASH", "1");
		order.addProperty("COMMENT_STATUS", "0");
		order.addProperty("REFUND_STATUS", "");
		if (address != null) {
			order.addProperty("DELIVERY_NAME", address.get("NAME").getAsString());
			order.addProperty("DELIVERY_PHONE", address.get("TERMINAL_ID").getAsString());
			order.addProperty("ADDRESS", address.get("PROVINCE_NAME").getAsString() + address.get("CITY_NAME").getAsString()
					+ address.get("COUNTY_NAME").getAsString() + address.get("ADDRESS").getAsString());
		}
		order.add("GOODS_INFOS", lines);
		JsonArray payments = new JsonArray();
		JsonObject cash = new JsonObject();
		cash.addProperty("CURRENCY", "cash");
		cash.addProperty("AMOUNT", String.valueOf(amount));
		payments.add(cash);
		order.add("PAYMENTS", payments);
		synchronized (Data.class) {
			Data.list("shop_orders").add(order);
		}
		return order;
	}

	/** An order from the mall's or the group-buy's order page (ORDER_TYPE, else the mall's 0): the goods and counts asked, at their prices, stock checked. */
	static Reply create(Request r) {
		String user = ShopArea.user(r);
		JsonArray goods = r.json() == null ? null : r.json().getAsJsonArray("GOODS");
		if (user.isEmpty()) {
			return Reply.json(flag("1", "请先登录"));
		}
		if (goods == null || goods.size() == 0) {
			return Reply.json(flag("1", "订单中没有商品"));
		}
		JsonArray lines = new JsonArray();
		double fare = 0;
		for (JsonElement e : goods) {
			JsonObject line = e.getAsJsonObject();
			JsonObject g = ShopArea.item(line.get("GOOD_ID").getAsString());
			int count = line.get("COUNT").getAsInt();
			if (g == null || count > g.get("stockNum").getAsInt()) {
				return Reply.json(flag("1", (g == null ? "商品" : g.get("name").getAsString()) + "库存不足"));
			}
			lines.add(line(g, count));
			fare += ShopArea.fare(ShopArea.good(g.get("id").getAsString()), count);
		}
		// 地址簿是账户一方的（账户部分可能另有其数据）：认得的地址写进订单，认不得的只记它的 id
		JsonObject address = Data.find("account_addresses", "ID", r.param("ADDRESS_ID"));
		// 下单时卡券订单报类型 2（VoucherCreateOrderActivity、VoucherBuyActivity），订单列表按代金券的 60 查它们
		String type = r.param("ORDER_TYPE", "0");
		JsonObject order = save(user, "2".equals(type) ? "60" : type, lines, fare, address);
		order.addProperty("ADDRESS_ID", r.param("ADDRESS_ID", ""));
		Map<String, Integer> cart = ShopArea.cart(r);
		for (JsonElement e : goods) {
			cart.remove(e.getAsJsonObject().get("GOOD_ID").getAsString());
		}
		JsonObject o = flag("0", "下单成功");
		o.addProperty("ORDER_ID", order.get("ORDER_ID").getAsString());
		o.addProperty("AMOUNT", order.get("AMOUNT").getAsDouble());
		o.addProperty("FARE", fare);
		o.addProperty("EXPIRE_TIME", 30);
		return Reply.json(o);
	}

	static JsonObject line(JsonObject g, int count) {
		JsonObject line = new JsonObject();
		line.addProperty("GOODS_ID", g.get("id").getAsString());
		line.addProperty("GOODS_NAME", g.get("name").getAsString());
		line.addProperty("GOODS_IMAGE", "http://img.shop.example/N3/" + g.get("id").getAsString() + ".jpg");
		line.addProperty("STORE_NAME", g.has("storeName") ? g.get("storeName").getAsString() : g.get("shopName").getAsString());
		line.addProperty("PRICE", g.get("shopPrice").getAsDouble());
		line.addProperty("COUNT", count);
		return line;
	}

	/** The payment stand-in: no payment is made here, so the order stays unpaid and the answer says so. */
	static Reply pay(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("ORDER_ID"));
		if (order == null) {
			return Reply.json(flag("2005", "订单不存在"));
		}
		return Reply.json(flag("1", "支付未完成，订单待付款"));
	}

	static Reply detail(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("ORDER_ID"));
		if (order == null) {
			return Reply.json(flag("1", "订单不存在"));
		}
		JsonObject o = order.deepCopy();
		o.addProperty("FLAG", "0");
		o.add("verifyCodeInfos", verifyCodes(order));
		return Reply.json(o);
	}

	/** A paid voucher or group-buy order's codes, one a piece bought, numbered as my codes number them; none for another order. */
	static JsonArray verifyCodes(JsonObject order) {
		JsonArray codes = new JsonArray();
		if (!"1".equals(order.get("PAY_STATUS").getAsString()) || !Arrays.asList("20", "60").contains(order.get("ORDER_TYPE").getAsString())) {
			return codes;
		}
		int n = 0;
		for (JsonElement l : order.getAsJsonArray("GOODS_INFOS")) {
			for (int i = 0; i < l.getAsJsonObject().get("COUNT").getAsInt(); i++) {
				String code = order.get("ORDER_ID").getAsString() + String.format("%03d", ++n);
				JsonObject sign = new JsonObject();
				sign.addProperty("storeId", order.has("STORE_ID") ? order.get("STORE_ID").getAsString() : "");
				sign.add("orderId", order.get("ORDER_ID"));
				sign.addProperty("platformId", "");
				sign.addProperty("signature", code); // 码本身即它的凭据
				JsonObject c = new JsonObject();
				c.addProperty("code", code);
				c.addProperty("codeNo", code);
				c.addProperty("codePass", "");
				c.add("sign", sign);
				codes.add(c);
			}
		}
		return codes;
	}

	/** The user's orders, newest first (by CREATE_TIME), of the types asked ("L0_20_..."), by status and goods name, a page of PAGE_SIZE. */
	static Reply list(Request r) {
		String types = r.param("filter_INS_orderType", r.param("filter_EQL_orderType", ""));
		List<String> typeList = Arrays.asList(types.replaceFirst("^L", "").split("_"));
		String status = r.param("orderStatus", r.param("STATUS", ""));
		String name = r.param("goodsName", "");
		List<JsonObject> found = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : Data.list("shop_orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("U_ID").getAsString().equals(ShopArea.user(r))
					&& (types.isEmpty() || typeList.contains(o.get("ORDER_TYPE").getAsString()))
					&& (status.isEmpty() || status.equals(o.get("STATUS").getAsString()))
					&& (name.isEmpty() || o.get("SUBJECT").getAsString().contains(name))) {
				found.add(o);
			}
		}
		found.sort((a, b) -> b.get("CREATE_TIME").getAsString().compareTo(a.get("CREATE_TIME").getAsString()));
		JsonArray mine = new JsonArray();
		found.forEach(mine::add);
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_ROW", mine.size());
		o.add("DATA", Data.page(mine, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		return Reply.json(o);
	}

	/** The order search's filters: the states an order takes here and the kinds of the orders kept (each its types, "_" between). */
	static Reply filters(Request r) {
		String[][] states = { { "待付款", "1" }, { "已付款", "2" }, { "待收货", "3" }, { "已完成", "4" }, { "已取消", "5" } };
		String[][] kinds = { { "商城订单", "0_90_190_200" }, { "团购订单", "3_20" }, { "电子卡券", "60" } };
		JsonArray status = new JsonArray(), types = new JsonArray();
		for (String[] s : states) {
			JsonObject o = new JsonObject();
			o.addProperty("name", s[0]);
			o.addProperty("status", s[1]);
			status.add(o);
		}
		for (String[] k : kinds) {
			for (JsonElement e : Data.list("shop_orders")) {
				if (Arrays.asList(k[1].split("_")).contains(e.getAsJsonObject().get("ORDER_TYPE").getAsString())) {
					JsonObject o = new JsonObject();
					o.addProperty("name", k[0]);
					o.addProperty("type", k[1]);
					types.add(o);
					break;
				}
			}
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("orderStatus", status);
		o.add("orderTypes", types);
		return Reply.json(o);
	}

	/** 确认收货 of an order on its way (ACT_ORDER_ID, status 3): it is then finished (status 4). */
	static Reply received(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("ACT_ORDER_ID"));
		if (order == null || order.get("STATUS").getAsInt() != 3) {
			return Reply.json(flag("1", order == null ? "订单不存在" : "该订单不是待收货订单"));
		}
		order.addProperty("STATUS", 4); // 已完成
		order.addProperty("RECEIVE_TIME", ShopArea.now());
		return Reply.json(flag("0", "收货成功"));
	}

	/** A refund for a paid or finished order; the order is then being refunded, and a second request is refused. */
	static Reply refund(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("ORDER_ID"));
		JsonObject o;
		if (order == null || !order.get("U_ID").getAsString().equals(r.param("uid", ""))) {
			o = ShopArea.ok("11-10");
			o.addProperty("msg", "订单不存在");
		} else if (!order.get("REFUND_STATUS").getAsString().isEmpty()) {
			o = ShopArea.ok("11-10");
			o.addProperty("msg", "该订单已申请退款");
		} else if (order.get("STATUS").getAsInt() != 2 && order.get("STATUS").getAsInt() != 4) {
			o = ShopArea.ok("11-10");
			o.addProperty("msg", "该订单不能退款");
		} else {
			order.addProperty("REFUND_STATUS", "1"); // 退款申请中
			order.addProperty("isRefund", 1);
			order.addProperty("REFUND_REMARK", r.param("remark", ""));
			order.addProperty("REFUND_ID", Data.nextId());
			order.addProperty("REFUND_TIME", ShopArea.now());
			o = ShopArea.ok("00-00");
		}
		return Reply.json(o);
	}

	/** The refund that createRefund kept for an order of the user (ORDER_ID): its reason, amount, state and goods. */
	static Reply refundDetail(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("ORDER_ID"));
		String user = r.header("mallUserId") == null || r.header("mallUserId").isEmpty() ? ShopArea.user(r) : r.header("mallUserId");
		if (order == null || !order.has("REFUND_ID") || !order.get("U_ID").getAsString().equals(user)) {
			JsonObject o = ShopArea.ok("11-10");
			o.addProperty("msg", "退款单不存在");
			return Reply.json(o);
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("id", order.get("REFUND_ID"));
		o.add("orderId", order.get("ORDER_ID"));
		o.add("createTime", order.get("REFUND_TIME"));
		o.add("updateTime", order.get("REFUND_TIME"));
		o.addProperty("storeAuditTime", "");
		o.addProperty("auditTime", "");
		o.addProperty("dealTime", "");
		o.add("status", order.get("REFUND_STATUS"));
		o.add("remark", order.get("REFUND_REMARK"));
		o.add("amount", order.get("AMOUNT"));
		o.add("refundFee", order.get("AMOUNT"));
		JsonArray goods = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("GOODS_INFOS")) {
			JsonObject line = e.getAsJsonObject();
			JsonObject g = new JsonObject();
			g.add("actOrderId", order.get("ORDER_ID"));
			g.add("goodsId", line.get("GOODS_ID"));
			g.add("goodsSubject", line.get("GOODS_NAME"));
			g.add("count", line.get("COUNT"));
			goods.add(g);
		}
		o.add("actOrderGoods", goods);
		return Reply.json(o);
	}

	/** 取消订单 of an unpaid order (actOrderId): it is then cancelled (status 5; a movie ticket order closed) with the reason given; flag 0. */
	static Reply cancel(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("actOrderId"));
		JsonObject movie = Data.find("travel_movie_orders", "b2cOrderId", r.param("actOrderId"));
		if (order == null && movie != null && movie.get("payStatus").getAsInt() == 0 && !movie.has("closeStatus")) {
			movie.addProperty("closeStatus", 1); // 电影票订单：关闭
			movie.addProperty("closeDescription", r.param("closeDescription", ""));
			movie.addProperty("closeTime", ShopArea.now());
			return Reply.json(ShopArea.ok("0"));
		}
		if (order == null || order.get("STATUS").getAsInt() != 1) {
			JsonObject o = ShopArea.ok("1");
			o.addProperty("msg", order == null ? "订单不存在" : "该订单不能取消");
			return Reply.json(o);
		}
		order.addProperty("STATUS", 5); // 已取消
		order.addProperty("CLOSE_DESCRIPTION", r.param("closeDescription", ""));
		order.addProperty("CLOSE_TIME", ShopArea.now());
		return Reply.json(ShopArea.ok("0"));
	}

	/** 删除订单 of a cancelled order (orderId) of the mall user (userId): it leaves his orders. */
	static Reply delete(Request r) {
		JsonObject order = Data.find("shop_orders", "ORDER_ID", r.param("orderId"));
		if (order == null || !order.get("U_ID").getAsString().equals(r.param("userId", "")) || order.get("STATUS").getAsInt() != 5) {
			JsonObject o = ShopArea.ok("10-00");
			o.addProperty("msg", order == null ? "订单不存在" : "该订单不能删除");
			return Reply.json(o);
		}
		synchronized (Data.class) {
			Data.list("shop_orders").remove(order);
		}
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("msg", "删除订单成功");
		return Reply.json(o);
	}

	/** Reviews of an order's goods: the order is then reviewed; each review goes to the goods' reviews. */
	static Reply comment(Request r) {
		JsonArray comments = r.json() == null ? null : r.json().getAsJsonArray("COMMENTS");
		if (comments == null || comments.size() == 0) {
			return Reply.json(ShopArea.ok("00-01"));
		}
		for (JsonElement e : comments) {
			JsonObject c = e.getAsJsonObject();
			JsonObject order = Data.find("shop_orders", "ORDER_ID", c.has("ACT_ORDER_ID") ? c.get("ACT_ORDER_ID").getAsString() : null);
			if (order == null || order.get("STATUS").getAsInt() != 4) {
				return Reply.json(ShopArea.ok("00-01"));
			}
			order.addProperty("COMMENT_STATUS", "1");
			synchronized (Data.class) {
				Data.list("shop_goods_reviews").add(c);
			}
		}
		return Reply.json(ShopArea.ok("00-00"));
	}

	/**
	 * The user's codes (my codes) of the state asked (status 0 unused, 1 used, 2 expired) and kind (type 0 all, 1 group-buy,
	 * 2 voucher, 3 coupon): one code for each unit a paid order of the user holds, a voucher's (ORDER_TYPE 60) or a
	 * group-buy's (3 or 20), and one for each coupon shared to the number (terminalId). The request names no user: the
	 * mall user of its header is the one who ordered.
	 */
	static Reply codes(Request r) {
		JsonArray codes = new JsonArray();
		String type = r.param("type", "0");
		String status = r.param("status", "0");
		String user = r.header("mallUserId") == null || r.header("mallUserId").isEmpty() ? ShopArea.user(r) : r.header("mallUserId");
		for (JsonElement e : Data.list("shop_orders")) {
			JsonObject order = e.getAsJsonObject();
			String kind = "60".equals(order.get("ORDER_TYPE").getAsString()) ? "2" : Arrays.asList("3", "20").contains(order.get("ORDER_TYPE").getAsString()) ? "1" : "";
			if (!order.get("U_ID").getAsString().equals(user) || kind.isEmpty() || !"0".equals(type) && !type.equals(kind)
					|| !"1".equals(order.get("PAY_STATUS").getAsString())) {
				continue;
			}
			String end = end(order);
			int n = 0;
			for (JsonElement l : order.getAsJsonArray("GOODS_INFOS")) {
				JsonObject line = l.getAsJsonObject();
				for (int i = 0; i < line.get("COUNT").getAsInt(); i++) {
					String no = order.get("ORDER_ID").getAsString() + String.format("%03d", ++n);
					if (!status.equals(String.valueOf(state(order, no, end)))) {
						continue;
					}
					JsonObject code = new JsonObject();
					code.addProperty("verifyCode", no);
					code.add("goodId", line.get("GOODS_ID"));
					code.add("title", line.get("GOODS_NAME"));
					code.addProperty("remark", "订单号 " + order.get("ORDER_ID").getAsString());
					code.addProperty("endTime", end);
					code.addProperty("verifyTime", verifyTime(order, no));
					code.addProperty("type", kind);
					code.addProperty("platformId", "");
					codes.add(code);
				}
			}
		}
		String phone = r.param("terminalId", "-");
		for (JsonElement e : "0".equals(type) || "3".equals(type) ? Data.list("shop_coupons") : new JsonArray()) {
			JsonObject c = e.getAsJsonObject();
			String end = c.get("YHQ_END_TIME").getAsString().replace("-", "") + "235959";
			if (c.has("RECEIVERS") && c.getAsJsonObject("RECEIVERS").has(phone) && status.equals(String.valueOf(state(c, "", end)))) {
				JsonObject code = new JsonObject();
				code.add("verifyCode", c.get("YHQ_ID"));
				code.add("goodId", c.get("YHQ_ID"));
				code.add("title", c.get("YHQ_NAME"));
				code.add("remark", c.get("YHQ_DISCOUNT"));
				code.addProperty("endTime", end);
				code.addProperty("verifyTime", "");
				code.addProperty("type", "3");
				code.addProperty("platformId", "");
				codes.add(code);
			}
		}
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_ROW", codes.size());
		o.add("data", Data.page(codes, r.intParam("pageNo", 1), 10));
		return Reply.json(o);
	}

	/**
	 * A paid order's codes hold until its CODES_END where the data gives one, else until the end of the third month after
	 * the order (yyyyMMddHHmmss).
	 */
	static String end(JsonObject order) {
		if (order.has("CODES_END")) {
			return order.get("CODES_END").getAsString().replace("-", "") + "235959";
		}
		return java.time.LocalDateTime.parse(order.get("CREATE_TIME").getAsString().replace(' ', 'T'))
				.toLocalDate().plusMonths(3).toString().replace("-", "") + "235959";
	}

	/** When the order's code was used (its VERIFY_TIMES, yyyyMMddHHmmss), "" for one not used. */
	static String verifyTime(JsonObject order, String code) {
		return order.has("VERIFY_TIMES") && order.getAsJsonObject("VERIFY_TIMES").has(code)
				? order.getAsJsonObject("VERIFY_TIMES").get(code).getAsString().replaceAll("[^0-9]", "") : "";
	}

	/**
	 * A code's state: 1 used, else 2 once the end day that the data gives (CODES_END) has passed, else 0 unused; the
	 * three months of the others don't run out in a run, so the data's codes keep their state whatever the date.
	 */
	static int state(JsonObject order, String code, String end) {
		if (!verifyTime(order, code).isEmpty()) {
			return 1;
		}
		return order.has("CODES_END") && java.time.LocalDate.now().isAfter(java.time.LocalDate.parse(end.substring(0, 8),
				java.time.format.DateTimeFormatter.BASIC_ISO_DATE)) ? 2 : 0;
	}

	/**
	 * The number's (terminalId) group-buy and voucher codes (我的卡券): one for each unit of a paid order of its mall user of
	 * type 3, 20 or 60 that is unused (status 0): neither used nor past its end (see codes).
	 */
	static Reply tickets(Request r) {
		JsonObject account = AccountUsers.byPhone(r.param("terminalId", ""));
		JsonArray codes = new JsonArray();
		if (account != null && "0".equals(r.param("status", "0"))) {
			for (JsonElement e : Data.list("shop_orders")) {
				JsonObject order = e.getAsJsonObject();
				if (!order.get("U_ID").getAsString().equals(account.get("MALL_USER_ID").getAsString())
						|| !Arrays.asList("3", "20", "60").contains(order.get("ORDER_TYPE").getAsString()) || !"1".equals(order.get("PAY_STATUS").getAsString())) {
					continue;
				}
				String end = end(order);
				int n = 0;
				for (JsonElement l : order.getAsJsonArray("GOODS_INFOS")) {
					for (int i = 0; i < l.getAsJsonObject().get("COUNT").getAsInt(); i++) {
						String no = order.get("ORDER_ID").getAsString() + String.format("%03d", ++n);
						if (state(order, no, end) != 0) {
							continue;
						}
						JsonObject code = new JsonObject();
						code.addProperty("couponNo", no);
						code.add("name", l.getAsJsonObject().get("GOODS_NAME"));
						code.add("orderId", order.get("ORDER_ID"));
						code.add("orderType", order.get("ORDER_TYPE"));
						code.addProperty("expireDate", end);
						code.addProperty("platformId", "");
						codes.add(code);
					}
				}
			}
		}
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("totalRow", String.valueOf(codes.size()));
		o.add("data", Data.page(codes, r.intParam("curPage", 1), r.intParam("pageSize", 10)));
		return Reply.json(o);
	}

	/** The carrier's tracking page of a parcel (code), which the order detail opens. */
	static Reply tracking(Request r) {
		JsonObject parcel = Data.find("shop_express", "code", r.param("code"));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物流详情</title></head><body><h1>")
				.append(r.param("code", "")).append("</h1><ul>");
		if (parcel == null) {
			html.append("<li>暂无物流信息</li>");
		} else {
			for (JsonElement step : parcel.getAsJsonArray("steps")) {
				html.append("<li>").append(step.getAsString()).append("</li>");
			}
		}
		return Reply.html(html.append("</ul></body></html>").toString());
	}

	/** A campus book order (type 200): the picture code is checked first; the books at their prices, to the student's address. */
	static Reply bookOrder(Request r) {
		String user = ShopArea.user(r);
		JsonObject o;
		if (!ShopCodes.check(user, r.param("CAPTCHA"))) {
			o = ShopArea.ok("11-01");
			o.addProperty("msg", "验证码错误，请重新输入");
			return Reply.json(o);
		}
		JsonArray lines = new JsonArray();
		for (JsonElement e : r.json().getAsJsonArray("GOODS")) {
			JsonObject item = e.getAsJsonObject();
			JsonObject book = Data.find("shop_books", "ID", item.get("GOOD_ID").getAsString());
			if (book == null) {
				o = ShopArea.ok("11-02");
				o.addProperty("msg", "图书不存在");
				return Reply.json(o);
			}
			JsonObject line = new JsonObject();
			line.addProperty("GOODS_ID", book.get("ID").getAsString());
			line.addProperty("GOODS_NAME", book.get("SHORT_NAME").getAsString());
			line.addProperty("GOODS_IMAGE", "http://img.shop.example/book/N3/" + book.get("ID").getAsString() + ".jpg");
			line.addProperty("PRICE", book.get("SHOP_PRICE").getAsDouble());
			line.addProperty("COUNT", item.get("COUNT").getAsInt());
			line.addProperty("STORE_NAME", "学友园书店");
			lines.add(line);
		}
		JsonObject to = r.json().getAsJsonObject("ADDRESS_INFO");
		JsonObject address = new JsonObject();
		address.addProperty("NAME", to.get("RECEIVER_NAME").getAsString());
		address.addProperty("TERMINAL_ID", to.get("MOBILE").getAsString());
		address.addProperty("PROVINCE_NAME", "");
		address.addProperty("CITY_NAME", "");
		address.addProperty("COUNTY_NAME", "");
		address.addProperty("ADDRESS", to.get("ADDRESS").getAsString().replace(",", ""));
		JsonObject order = save(user, "200", lines, 0, address);
		o = ShopArea.ok("00-00");
		o.addProperty("ORDER_ID", order.get("ORDER_ID").getAsString());
		return Reply.json(o);
	}
}
