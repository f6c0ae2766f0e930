// Stand-in server for the app's servers: coach tickets. Departure cities, stations and daily
// runs come from data/travel_coach_*; a run's seats left on a day are its seats less those ordered that day,
// passengers are kept per mobile number, and an order takes its seats for the run and stays unpaid: its
// detail counts down the time left to pay, paying (now or later) goes to the cashier, and cancelling gives
// the seats back.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

final class TravelCoach {
	/** Tickets are sold for today and the days after it. */
	private static final int SELL_DAYS = 9;
	/** An order may be paid for ten minutes, as the pay dialog counts. */
	private static final int PAY_MINUTES = 10;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private TravelCoach() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/ticket/departureCity", r -> Reply.json(success(Data.list("travel_coach_cities"))));
		server.on("*", "/client_new/v1/ticket/linkage", TravelCoach::linkage);
		server.on("*", "/client_new/v1/ticket/departureStation", r -> Reply.json(TravelArea.ok("objlist", stations(r.param("area"), null))));
		server.on("*", "/client_new/v1/ticket/arriveStation", r -> Reply.json(TravelArea.ok("objlist", stations(null, r.param("ridesite_code")))));
		server.on("*", "/client_new/v1/ticket/schedules", TravelCoach::schedules);
		server.on("*", "/client_new/v1/ticket/passengerNew", r -> Reply.json(TravelArea.ok("objlist",
				TravelArea.mine("travel_coach_passengers", "mobile", r.param("mobile")))));
		server.on("*", "/client_new/v1/ticket/passengerUpdate", TravelCoach::savePassenger);
		server.on("*", "/client_new/v1/ticket/passengerDelete", TravelCoach::deletePassenger);
		server.on("*", "/client_new/v1/ticket/createOrder", TravelCoach::order);
		server.on("*", "/client_new/v1/ticket/detail", TravelCoach::detail);
		server.on("*", "/client_new/v1/ticket/cancel", TravelCoach::cancel);
		server.on("*", "/client_new/v1/ticket/continuePay", r -> continuePay(r, "成功"));
		server.on("*", "/client_new/v1/ticket/pay", r -> continuePay(r, "success")); // 下单后的支付框读 msg
		// 支付页的“支付帮助”: 页上的支付方式, 在线支付都到收银台
		server.on("m.payhelp.example", "/payHelp/payhelp.jsp", r -> PayWeb.html("支付方式常见问题", "<p>问：有哪些支付方式？</p>"
				+ "<p>答：话费、商城币、积分、电子券与在线支付（支付宝、移动支付），以支付页上订单可选的为准。</p>"
				+ "<p>问：在线支付之后呢？</p><p>答：到收银台付款。" + PayArea.UNPAID + "。</p>"));
	}

	private static JsonObject success(JsonArray list) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "success");
		o.add("objlist", list);
		return o;
	}

	/**
	 * Departure stations of a city (area given), or the stations that runs from a departure station reach
	 * (from given), with their selling days.
	 */
	private static JsonArray stations(String area, String from) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("travel_coach_stations")) {
			JsonObject s = e.getAsJsonObject().deepCopy();
			String code = s.get("ridesiteCode").getAsString();
			boolean wanted;
			if (area != null) {
				wanted = s.has("start") && area.startsWith(s.get("area").getAsString());
			} else {
				wanted = false;
				for (JsonElement run : Data.list("travel_coach_runs")) {
					JsonObject r = run.getAsJsonObject();
					wanted |= r.get("to").getAsString().equals(code)
							&& (from == null || "所有车站".equals(from) || is(r.get("from").getAsString(), from));
				}
			}
			if (wanted) {
				s.addProperty("ridesite_code", code);
				s.addProperty("selldateBegin", TravelMovies.date(0));
				s.addProperty("selldateEnd", TravelMovies.date(SELL_DAYS));
				s.addProperty("selldate_begin", TravelMovies.date(0));
				s.addProperty("selldate_end", TravelMovies.date(SELL_DAYS));
				s.addProperty("site", s.get("ridesite").getAsString());
				s.addProperty("site_code", code);
				out.add(s);
			}
		}
		return out;
	}

	/** The older list calls: departure stations of a city, reachable provinces, reachable stations. */
	private static Reply linkage(Request r) {
		String action = r.param("action", "ridesite");
		if ("order".equals(action)) {
			return Reply.json(success(history(r)));
		}
		if ("ridesite".equals(action)) {
			return Reply.json(success(stations(r.param("area", ""), null)));
		}
		JsonArray reach = stations(null, r.param("ridesite_code"));
		if ("province".equals(action)) {
			JsonArray provinces = new JsonArray();
			for (JsonElement s : reach) {
				JsonObject p = new JsonObject();
				p.add("province", s.getAsJsonObject().get("province"));
				if (!provinces.contains(p)) {
					provinces.add(p);
				}
			}
			return Reply.json(success(provinces));
		}
		return Reply.json(success(Data.filter(reach, "province", r.param("province"))));
	}

	/** Whether a station (by its code) is the one given: the app sends a station's code or its name. */
	private static boolean is(String code, String given) {
		JsonObject station = Data.find("travel_coach_stations", "ridesiteCode", code);
		return code.equals(given) || station.get("ridesite").getAsString().equals(given);
	}

	/**
	 * A user's orders (by mobile) in the state asked: "0", the orders tab's first page (待支付), which every order here
	 * stays until it is cancelled; "2", the failed tab, the cancelled ones (9).
	 */
	private static JsonArray history(Request r) {
		JsonArray out = new JsonArray();
		String state = "0".equals(r.param("status")) ? "0" : "2".equals(r.param("status")) ? "9" : null;
		for (JsonElement e : TravelArea.mine("travel_coach_orders", "mobile", r.param("mobile"))) {
			JsonObject order = e.getAsJsonObject();
			if (!state(order).equals(state)) {
				continue;
			}
			JsonObject run = Data.find("travel_coach_runs", "runsId", order.get("runsId").getAsString());
			JsonObject o = new JsonObject();
			o.add("orderNo", order.get("orderno"));
			o.add("mobile", order.get("mobile"));
			o.addProperty("statusType", state);
			o.add("orderTime", order.get("orderTime"));
			o.add("runsNo", run.get("runsNo"));
			o.add("area", Data.find("travel_coach_stations", "ridesiteCode", run.get("from").getAsString()).get("area"));
			o.add("ridesite", Data.find("travel_coach_stations", "ridesiteCode", run.get("from").getAsString()).get("ridesite"));
			o.add("reachsite", Data.find("travel_coach_stations", "ridesiteCode", run.get("to").getAsString()).get("ridesite"));
			o.add("rideDate", order.get("ridedate"));
			o.add("runsTime", run.get("runsTime"));
			o.add("busType", run.get("busType"));
			o.add("fullNum", order.get("number"));
			o.addProperty("halfNum", 0);
			o.addProperty("payType", "");
			out.add(o);
		}
		return out;
	}

	private static String state(JsonObject order) {
		return order.has("status") ? order.get("status").getAsString() : "0";
	}

	/** Seconds left to pay an order: ten minutes from its time. */
	private static long payLeft(JsonObject order) {
		LocalDateTime time = LocalDateTime.parse(order.get("orderTime").getAsString(), TIME);
		return Math.max(0, ChronoUnit.SECONDS.between(LocalDateTime.now(), time.plusMinutes(PAY_MINUTES)));
	}

	/** The order of the number (orderno), as its detail screen shows it: 未支付 while it may be paid, else closed. */
	private static Reply detail(Request r) {
		JsonObject order = Data.find("travel_coach_orders", "orderno", r.param("orderno", "-"));
		if (order == null) {
			return Reply.json(TravelArea.fail("01-01", "订单不存在"));
		}
		JsonObject run = Data.find("travel_coach_runs", "runsId", order.get("runsId").getAsString());
		JsonObject start = Data.find("travel_coach_stations", "ridesiteCode", run.get("from").getAsString());
		JsonObject o = new JsonObject();
		o.add("orderNo", order.get("orderno"));
		o.add("runsNo", run.get("runsNo"));
		o.add("orderTime", order.get("orderTime"));
		o.add("rideDate", order.get("ridedate"));
		o.add("runsTime", run.get("runsTime"));
		o.add("area", start.get("area"));
		o.add("ridesite", start.get("ridesite"));
		o.add("reachsite", Data.find("travel_coach_stations", "ridesiteCode", run.get("to").getAsString()).get("ridesite"));
		o.addProperty("actualPrice", order.get("amount").getAsString());
		o.addProperty("number", order.get("number").getAsString());
		boolean open = "0".equals(state(order)) && payLeft(order) > 0;
		o.addProperty("status", open ? "未支付" : "订单关闭");
		o.addProperty("times", open ? payLeft(order) : 0);
		o.add("mobile", order.get("mobile"));
		JsonArray passengers = new JsonArray();
		for (String one : order.get("passengers").getAsString().split(";")) { // 姓名,身份证号;...
			String[] pair = one.split(",");
			if (pair.length == 2) {
				JsonObject p = new JsonObject();
				p.addProperty("name", pair[0]);
				p.addProperty("card", pair[1]);
				passengers.add(p);
			}
		}
		o.add("passengers", passengers);
		JsonArray one = new JsonArray();
		one.add(o);
		return Reply.json(TravelArea.ok("objlist", one));
	}

	/** Cancels an unpaid order: it is closed and its seats go back to the run. */
	private static synchronized Reply cancel(Request r) {
		JsonObject order = Data.find("travel_coach_orders", "orderno", r.param("orderno", "-"));
		if (order == null || !"0".equals(state(order))) {
			return Reply.json(TravelArea.fail("01-01", "订单不能取消"));
		}
		order.addProperty("status", "9");
		JsonObject sold = Data.find("travel_coach_runs", "runsId", order.get("runsId").getAsString()).getAsJsonObject("sold");
		String day = order.get("ridedate").getAsString();
		sold.addProperty(day, sold.get(day).getAsInt() - order.get("number").getAsInt());
		return Reply.json(TravelArea.ok());
	}

	/** Paying an unpaid order goes on to the cashier, which leaves it unpaid; msg is what the caller reads as success. */
	private static Reply continuePay(Request r, String msg) {
		JsonObject order = Data.find("travel_coach_orders", "orderno", r.param("orderno", "-"));
		if (order == null || !"0".equals(state(order)) || payLeft(order) == 0) {
			return Reply.json(TravelArea.fail("01-01", "订单已关闭，不能支付"));
		}
		JsonObject o = TravelArea.fail("00-00", msg);
		o.addProperty("REDIRECT_URL", "http://pay-gateway.example/cashier?orderId=" + order.get("orderno").getAsString());
		return Reply.json(o);
	}

	private static int left(JsonObject run, String day) {
		JsonObject sold = run.getAsJsonObject("sold");
		return run.get("seats").getAsInt() - (sold.has(day) ? sold.get(day).getAsInt() : 0);
	}

	/** The runs from a station (or any of the city's) to a station on a day, with the seats left. */
	private static Reply schedules(Request r) {
		String day = r.param("ridedate", TravelMovies.date(0));
		if (day.compareTo(TravelMovies.date(0)) < 0 || day.compareTo(TravelMovies.date(SELL_DAYS)) > 0) {
			return Reply.json(TravelArea.ok("objlist", new JsonArray()));
		}
		JsonArray starts = stations(r.param("area", ""), null);
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("travel_coach_runs")) {
			JsonObject run = e.getAsJsonObject();
			String from = r.param("ridesite_code", "所有车站");
			boolean fromOk = "所有车站".equals(from) ? Data.filter(starts, "ridesiteCode", run.get("from").getAsString()).size() > 0
					: is(run.get("from").getAsString(), from);
			if (!fromOk || !is(run.get("to").getAsString(), r.param("reachsite_code"))) {
				continue;
			}
			JsonObject start = Data.find("travel_coach_stations", "ridesiteCode", run.get("from").getAsString());
			JsonObject end = Data.find("travel_coach_stations", "ridesiteCode", run.get("to").getAsString());
			JsonObject o = new JsonObject();
			o.add("runsNo", run.get("runsNo"));
			o.add("runsId", run.get("runsId"));
			o.add("ridesite", start.get("ridesite"));
			o.add("ridesite_code", start.get("ridesiteCode"));
			o.add("runsTime", run.get("runsTime"));
			o.addProperty("leftSeat", left(run, day));
			o.add("limit", run.get("limit"));
			o.addProperty("result", run.get("runsId").getAsString() + "@" + day);
			JsonArray prices = new JsonArray();
			prices.add(pair("普通票", run.get("price").getAsString(), run.get("runsId").getAsString() + "-A"));
			prices.add(pair("半价票", run.get("childPrice").getAsString(), run.get("runsId").getAsString() + "-C"));
			o.add("objlist_price", prices);
			JsonArray attrs = new JsonArray();
			attrs.add(pair("车型", run.get("busType").getAsString(), null));
			attrs.add(pair("到达车站", end.get("ridesite").getAsString(), null));
			attrs.add(pair("发车日期", day, null));
			attrs.add(pair("行驶里程", run.get("km").getAsString(), null));
			o.add("objlist_attributes", attrs);
			out.add(o);
		}
		return Reply.json(TravelArea.ok("objlist", out));
	}

	private static JsonObject pair(String name, String value, String id) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty("value", value);
		if (id != null) {
			o.addProperty("id", id);
		}
		return o;
	}

	/** A new passenger (no id) or a changed one; the same ID card twice for one user is refused. */
	private static synchronized Reply savePassenger(Request r) {
		String mobile = r.param("mobile", "");
		JsonArray mine = TravelArea.mine("travel_coach_passengers", "mobile", mobile);
		JsonObject p = Data.find("travel_coach_passengers", "id", r.param("id"));
		for (JsonElement e : Data.filter(mine, "cardId", r.param("cardId", "-"))) {
			if (e != p) {
				return Reply.json(TravelArea.fail("01-01", "该旅客已添加"));
			}
		}
		if (mobile.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		if (p == null) {
			p = new JsonObject();
			p.addProperty("id", "P" + Data.nextId());
			p.addProperty("mobile", mobile);
			Data.list("travel_coach_passengers").add(p);
		}
		for (String k : new String[] { "name", "cardId", "phone" }) {
			p.addProperty(k, r.param(k, ""));
		}
		JsonArray one = new JsonArray();
		one.add(p);
		return Reply.json(TravelArea.ok("objlist", one));
	}

	private static synchronized Reply deletePassenger(Request r) {
		JsonObject p = Data.find("travel_coach_passengers", "id", r.param("id"));
		if (p != null && p.get("mobile").getAsString().equals(r.param("mobile"))) {
			Data.list("travel_coach_passengers").remove(p);
		}
		return Reply.json(TravelArea.ok());
	}

	/** An order for the passengers of a run on a day: its seats are taken for the run; it stays unpaid. */
	private static synchronized Reply order(Request r) {
		JsonObject run = Data.find("travel_coach_runs", "runsId", r.param("runsId"));
		String day = r.param("ridedate", "");
		if (TravelArea.user(r).length() == 0 && r.param("U_ID", "").length() == 0) {
			return Reply.json(fail("请先登录"));
		}
		if (run == null) {
			return Reply.json(fail("没有这个班次"));
		}
		int count = 0;
		if (r.json() != null && r.json().has("objlist_tickets")) {
			for (JsonElement t : r.json().getAsJsonArray("objlist_tickets")) {
				count += t.getAsJsonObject().get("number").getAsInt();
			}
		}
		if (count <= 0 || count > run.get("limit").getAsInt()) {
			return Reply.json(fail("每单可购1至" + run.get("limit").getAsInt() + "张票"));
		}
		if (left(run, day) < count) {
			return Reply.json(fail("余票不足，请选择其他班次"));
		}
		run.getAsJsonObject("sold").addProperty(day, run.get("seats").getAsInt() - left(run, day) + count);
		JsonObject order = new JsonObject();
		order.addProperty("code", "success");
		order.addProperty("orderno", "C" + Data.nextId());
		order.addProperty("type", "0");
		order.addProperty("mobile", r.param("mobile", ""));
		order.add("runsId", run.get("runsId"));
		order.addProperty("ridedate", day);
		order.addProperty("number", count);
		order.addProperty("passengers", r.param("passengers", ""));
		order.addProperty("amount", count * run.get("price").getAsInt());
		order.addProperty("payStatus", 0);
		order.addProperty("orderTime", LocalDateTime.now().format(TIME));
		Data.list("travel_coach_orders").add(order);
		return Reply.json(order);
	}

	private static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "fail");
		o.addProperty("msg", msg);
		return o;
	}
}
