// Stand-in server for the app's servers, area 4: the orders of the mall and of group-buy (data/shop_orders,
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
		JsonObject address = Data.find("shop_addresses", "ID", r.param("ADDRESS_ID"));
		if (!r.param("ADDRESS_ID", "").isEmpty() && address == null) {
			return Reply.json(flag("1", "收货地址不存在"));
		}
		JsonObject order = save(user, r.param("ORDER_TYPE", "0"), lines, fare, address);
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
		return Reply.json(o);
	}

	/** The user's orders, newest first, of the types asked ("L0_20_..."), by status and goods name, a page of PAGE_SIZE. */
	static Reply list(Request r) {
		String types = r.param("filter_INS_orderType", r.param("filter_EQL_orderType", ""));
		List<String> typeList = Arrays.asList(types.replaceFirst("^L", "").split("_"));
		String status = r.param("orderStatus", r.param("STATUS", ""));
		String name = r.param("goodsName", "");
		JsonArray mine = new JsonArray();
		JsonArray all = Data.list("shop_orders");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject o = all.get(i).getAsJsonObject();
			if (o.get("U_ID").getAsString().equals(ShopArea.user(r))
					&& (types.isEmpty() || typeList.contains(o.get("ORDER_TYPE").getAsString()))
					&& (status.isEmpty() || status.equals(o.get("STATUS").getAsString()))
					&& (name.isEmpty() || o.get("SUBJECT").getAsString().contains(name))) {
				mine.add(o);
			}
		}
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_ROW", mine.size());
		o.add("DATA", Data.page(mine, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		return Reply.json(o);
	}
}
