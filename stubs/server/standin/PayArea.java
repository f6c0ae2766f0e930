// Stand-in server for the app's servers: the answers for payments, bills and public services.
// The orders that a job places are kept for the run (data/pay_orders.json) and stay unpaid: the payment
// service is not rebuilt, so paying answers "unpaid".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class PayArea {
	static final String UNPAID = "支付服务暂不可用，订单未支付";
	/** The order types of this area's orders: data packs, phone bills, fuel cards. */
	static final List<String> MY_TYPES = Arrays.asList("100", "170", "310");

	private PayArea() {
	}

	static void register(StandInServer server) {
		// 话费充值：金额列表、下单、支付、充值记录与订单详情
		server.on("mall.example:8080", "/client_new/v1/gprscard/getRechargeList", r -> Reply.json(list("00-00",
				Data.list("pay_bills"))));
		server.on("mall.example:8080", "/client/newCreateB2COrder", PayArea::createOrder);
		server.on("mall.example:8080", "/client/payB2cOrder", PayArea::payOrder);
		server.on("*", "/client_new/v1/order/userGoodOrderList", PayArea::orderList);
		server.on("hi.app.example:8080", "/client_new/v1/gprscard/getOrderDetail", PayArea::orderDetail);
		// 话费余额与流量包：账户信息、流量包列表、流量包下单（支付同上）与订单详情
		server.on("api.example:8080", "/client_new/v1/user/getUserInfo", PayArea::userInfo);
		server.on("api.example:8080", "/client_new/v1/user/queryinfo", PayArea::queryInfo);
		server.on("flow.example:8080", "/client_new/v1/gprscard/getGprsCardList", r -> {
			JsonObject out = flag("flag", "00-00", "WARM_TS", "流量包当月有效，月底清零", "IMAGE",
					"http://flow.example:8080/img/flow_hot.png");
			out.add("LIST", Data.list("pay_flows"));
			return Reply.json(out);
		});
		server.on("api.example:8080", "/client_new/v1/gprscard/createOrder", PayArea::flowOrder);
		server.on("pay-server.example:8080", "/client/payB2cOrder", PayArea::payOrder);
		server.on("api.example:8080", "/client_new/v1/gprscard/getOrderDetail", PayArea::orderDetail);
		// 水电煤
		PayBills.register(server);
		// 加油卡充值：金额、卡号记录、下单、支付（未支付）、订单详情
		server.on("*", "/client-utility/v1/oil/amounts", r -> {
			JsonArray amounts = new JsonArray();
			for (JsonElement e : Data.list("pay_oil")) {
				amounts.add(e.getAsJsonObject().get("amount"));
			}
			return Reply.json(PayBills.datas("00-00", "", amounts));
		});
		server.on("*", "/client-utility/v1/oil/records", r -> {
			JsonArray cards = new JsonArray();
			JsonArray mine = owned("pay_orders", "USER", user(r));
			for (int i = mine.size() - 1; i >= 0; i--) {
				JsonObject o = mine.get(i).getAsJsonObject();
				if ("310".equals(o.get("ORDER_TYPE").getAsString()) && !cards.contains(o.get("cardId"))) {
					cards.add(o.get("cardId"));
				}
			}
			return Reply.json(PayBills.datas("00-00", "", cards));
		});
		server.on("*", "/client-utility/v1/oil/createOrder", PayArea::oilOrder);
		server.on("*", "/client-utility/v1/oil/payOrder", r -> {
			JsonObject order = Data.find("pay_orders", "ORDER_ID", r.param("ORDER_ID"));
			return Reply.json(flag("flag", order == null ? "05-04" : "05-09", "msg", order == null ? "订单不存在" : UNPAID,
					"ORDER_ID", r.param("ORDER_ID", "")));
		});
		server.on("*", "/client/getUserGoodOrderDetail", PayArea::orderDetail);
		// 社保与公积金
		PayCitizen.register(server);
		// 挂号与健康咨询
		PayHealth.register(server);
		// Q币：面额与折扣、下单（收银台答复未支付）
		server.on("*", "/client-utility/v1/qcoins/rechargeamount", r -> {
			JsonObject out = flag("flag", "00-00", "msg", "", "discount", "9.9");
			out.add("data", Data.list("pay_qcoins"));
			return Reply.json(out);
		});
		server.on("*", "/client-utility/v1/qcoins/payOrder", PayArea::qcoinOrder);
		PayGames.register(server);
		// 运营网页
		PayWeb.register(server);
	}

	/** The items of a kind whose field is the user's (none for no user). */
	static JsonArray owned(String kind, String field, String user) {
		return user == null || user.length() == 0 ? new JsonArray() : Data.filter(Data.list(kind), field, user);
	}

	/** {"flag": flag, "DATA": items} */
	static JsonObject list(String flag, JsonArray items) {
		JsonObject out = new JsonObject();
		out.addProperty("flag", flag);
		out.add("DATA", items);
		return out;
	}

	/** The kind of goods that an order type sells. */
	private static String goodsOf(String orderType) {
		return "170".equals(orderType) ? "pay_bills" : null;
	}

	/** The user a request comes from: the userId header that HttpTask sends, else the mall user id. */
	static String user(Request r) {
		String uid = r.header("userId");
		return uid != null && uid.length() > 0 ? uid : r.param("U_ID", "");
	}

	/** An order of this area's goods: its amount is the goods' price times the count asked; it stays unpaid. */
	private static Reply createOrder(Request r) {
		String kind = goodsOf(r.param("ORDER_TYPE"));
		if (kind == null || r.json() == null) {
			return null; // another area's order
		}
		JsonArray infos = new JsonArray();
		BigDecimal amount = BigDecimal.ZERO;
		int count = 0;
		for (JsonElement e : r.json().getAsJsonArray("GOODS")) {
			JsonObject asked = e.getAsJsonObject();
			JsonObject good = Data.find(kind, "id", asked.get("GOOD_ID").getAsString());
			int n = asked.get("COUNT").getAsInt();
			if (good == null || n <= 0) {
				return Reply.json(flag("FLAG", "1", "MSG", "商品不存在或已下架"));
			}
			BigDecimal total = good.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(n));
			JsonObject info = flag("GOODS_ID", good.get("id").getAsString(), "GOODS_NAME", good.get("goodsName")
					.getAsString());
			info.addProperty("PRICE", good.get("price").getAsBigDecimal());
			info.addProperty("COUNT", n);
			info.addProperty("TOTAL_AMOUNT", total);
			infos.add(info);
			amount = amount.add(total);
			count += n;
		}
		JsonObject out = newOrder(r, r.param("ORDER_TYPE"), r.param("RECHARGE_PHONE", r.param("MOBILE", "")), infos,
				amount, count);
		out.addProperty("FLAG", "0");
		out.addProperty("MSG", "下单成功");
		return Reply.json(out);
	}

	/** Keeps a new unpaid order of the user's for the run; the answer is a copy of it. */
	static JsonObject newOrder(Request r, String type, String phone, JsonArray infos, BigDecimal amount, int count) {
		JsonObject order = flag("ORDER_ID", Data.nextId(), "ORDER_TYPE", type);
		order.addProperty("USER", user(r));
		order.addProperty("SUBJECT", infos.get(0).getAsJsonObject().get("GOODS_NAME").getAsString());
		order.addProperty("PHONE", phone);
		order.addProperty("AMOUNT", amount);
		order.addProperty("COUNT", count);
		order.addProperty("STATUS", 1);
		order.addProperty("EXPIRE_TIME", 1800);
		order.addProperty("CREATE_TIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.add("GOODS_INFOS", infos);
		Data.list("pay_orders").add(order);
		return order.deepCopy();
	}

	/** A fuel card order of an amount offered, for a card number of the two companies (1000..., 9030...). */
	private static Reply oilOrder(Request r) {
		String card = r.param("cardId", "");
		JsonObject amount = Data.find("pay_oil", "amount", r.param("amount"));
		if (!card.matches("(1000|9030)\\d{15}")) {
			return Reply.json(flag("flag", "05-01", "msg", "加油卡号不正确，请核对后重新输入"));
		} else if (amount == null) {
			return Reply.json(flag("flag", "05-02", "msg", "充值金额不正确"));
		}
		JsonObject info = flag("GOODS_ID", "oil" + amount.get("amount").getAsString(), "GOODS_NAME", "加油卡充值"
				+ amount.get("amount").getAsString() + "元");
		info.add("PRICE", amount.get("price"));
		info.addProperty("COUNT", 1);
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject out = newOrder(r, "310", "", infos, amount.get("price").getAsBigDecimal(), 1);
		Data.find("pay_orders", "ORDER_ID", out.get("ORDER_ID").getAsString()).addProperty("cardId", card);
		out.addProperty("flag", "00-00");
		return Reply.json(out);
	}

	/** A Q-coin order of an amount offered for a QQ number (5 to 11 digits); paying it goes to the cashier, which leaves it unpaid. */
	private static Reply qcoinOrder(Request r) {
		JsonObject amount = Data.find("pay_qcoins", "value", r.param("categoryId"));
		if (!r.param("account", "").matches("[1-9]\\d{4,10}") || amount == null) {
			return Reply.json(flag("flag", "07-01", "msg", "QQ号码或面额不正确"));
		}
		JsonObject info = flag("GOODS_ID", "qb" + amount.get("value").getAsString(), "GOODS_NAME", amount.get("name")
				.getAsString());
		info.add("PRICE", amount.get("price"));
		info.addProperty("COUNT", 1);
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject order = newOrder(r, "qcoins", "", infos, amount.get("price").getAsBigDecimal(), 1);
		JsonObject kept = Data.find("pay_orders", "ORDER_ID", order.get("ORDER_ID").getAsString());
		kept.addProperty("account", r.param("account"));
		kept.addProperty("type", 1); // 订单详情: 1 Q币, 2 点卡
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.add("data", flag("orderId", order.get("ORDER_ID").getAsString(), "redirectUrl",
				"http://pay-gateway.example/cashier?orderId=" + order.get("ORDER_ID").getAsString()));
		return Reply.json(out);
	}

	/** The operator's account of a number: balance in fen and the data packs' totals and what remains. */
	private static Reply userInfo(Request r) {
		JsonObject account = Data.find("pay_accounts", "terminalId", r.param("terminalId"));
		if (account == null) {
			return Reply.json(flag("CODE", "1", "MSG", "号码不存在"));
		}
		JsonObject out = flag("CODE", "0");
		out.add("BALANCE", account.get("balance"));
		out.add("FLOW_LIST", account.get("flows"));
		return Reply.json(out);
	}

	/** The home tab's balance (fen), data (KB: all packs, used) and red-packet balance (fen) of a number. */
	private static Reply queryInfo(Request r) {
		JsonObject account = Data.find("pay_accounts", "terminalId", r.param("terminalId"));
		if (account == null) {
			return Reply.json(flag("flag", "10-01", "msg", "号码不存在"));
		}
		long total = 0;
		long remain = 0;
		for (JsonElement e : account.getAsJsonArray("flows")) {
			total += e.getAsJsonObject().get("TOTAL").getAsLong();
			remain += e.getAsJsonObject().get("REMAIN").getAsLong();
		}
		JsonObject bags = Data.find("social_redbag_users", "terminalId", r.param("terminalId"));
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.add("telCharge", account.get("balance"));
		out.addProperty("gprdTotal", total / 1024);
		out.addProperty("gprsUsed", (total - remain) / 1024);
		out.addProperty("balance", bags == null ? 0 : bags.get("money").getAsLong());
		return Reply.json(out);
	}

	/**
	 * A data pack order for a number of the operator's in the province (else flag 61-00); a quarter or
	 * half-year pack (TYPEID 1, 2) once a month a number.
	 */
	private static Reply flowOrder(Request r) {
		String phone = r.param("TERMINAL_ID", "");
		JsonObject account = Data.find("pay_accounts", "terminalId", phone);
		if (account == null || !account.get("areaCode").getAsString().startsWith("32")) {
			return Reply.json(flag("flag", "61-00", "msg", "仅支持本省号码"));
		}
		for (JsonElement g : Data.list("pay_flows")) {
			String typeId = g.getAsJsonObject().get("TYPEID").getAsString();
			for (JsonElement p : g.getAsJsonObject().getAsJsonArray("DATA")) {
				JsonObject pack = p.getAsJsonObject();
				if (!pack.get("ID").getAsString().equals(r.param("PACKAGE_ID"))) {
					continue;
				}
				String month = new SimpleDateFormat("yyyyMM").format(new Date());
				for (JsonElement e : Data.filter(Data.list("pay_orders"), "PHONE", phone)) {
					JsonObject o = e.getAsJsonObject();
					if (!"0".equals(typeId) && typeId.equals(o.has("TYPEID") ? o.get("TYPEID").getAsString() : "")
							&& o.get("CREATE_TIME").getAsString().startsWith(month)) {
						return Reply.json(flag("flag", "1", "msg", "同一号码每月限购一次流量季包或半年包"));
					}
				}
				JsonObject info = flag("GOODS_ID", pack.get("ID").getAsString(), "GOODS_NAME", pack.get("NAME")
						.getAsString());
				info.add("PRICE", pack.get("PRICE"));
				info.addProperty("COUNT", 1);
				JsonArray infos = new JsonArray();
				infos.add(info);
				JsonObject out = newOrder(r, "100", phone, infos, pack.get("PRICE").getAsBigDecimal(), 1);
				Data.find("pay_orders", "ORDER_ID", out.get("ORDER_ID").getAsString()).addProperty("TYPEID", typeId);
				out.addProperty("flag", "0");
				return Reply.json(out);
			}
		}
		return Reply.json(flag("flag", "1", "msg", "流量包不存在"));
	}

	/** Paying an order of this area: the payment service's stand-in, which answers unpaid. */
	private static Reply payOrder(Request r) {
		JsonObject order = Data.find("pay_orders", "ORDER_ID", r.param("ORDER_ID"));
		if (order == null) {
			return null;
		}
		return Reply.json(flag("FLAG", "1", "MSG", UNPAID));
	}

	/**
	 * The user's orders of the types asked (filter_INS_orderType "L100_170": data packs and phone bills), by
	 * STATUS, a page at a time; other types are other areas' orders.
	 */
	private static Reply orderList(Request r) {
		String types = r.param("filter_INS_orderType", "");
		List<String> asked = Arrays.asList(types.replaceFirst("^L", "").split("_"));
		if (!MY_TYPES.containsAll(asked)) {
			return null;
		}
		JsonArray mine = new JsonArray();
		for (JsonElement e : owned("pay_orders", "USER", user(r))) {
			JsonObject o = e.getAsJsonObject();
			String status = r.param("STATUS");
			boolean closed = "1".equals(r.param("filter_EQI_closeStatus"));
			if (asked.contains(o.get("ORDER_TYPE").getAsString()) && (status == null ? !closed
					|| o.get("STATUS").getAsInt() == 5 : status.equals(o.get("STATUS").getAsString()))) {
				mine.add(o);
			}
		}
		JsonObject out = list("0", Data.page(mine, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		out.addProperty("TOTAL_ROW", mine.size());
		return Reply.json(out);
	}

	/** One of the user's orders, by ORDER_ID. */
	private static Reply orderDetail(Request r) {
		JsonObject order = Data.find("pay_orders", "ORDER_ID", r.param("ORDER_ID"));
		if (order == null) {
			return null; // another area's order
		} else if (!order.get("USER").getAsString().equals(user(r))) {
			return Reply.json(flag("FLAG", "1", "MSG", "订单不存在"));
		}
		JsonObject out = order.deepCopy();
		out.addProperty("FLAG", "0");
		out.addProperty("flag", "0");
		return Reply.json(out);
	}

	/** A JSON object of name, value pairs. */
	static JsonObject flag(String... pairs) {
		JsonObject out = new JsonObject();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			out.addProperty(pairs[i], pairs[i + 1]);
		}
		return out;
	}
}
