// Stand-in server for the app's servers: traffic violations and my cars. The violations
// of a plate come from data/travel_violations (the frame and engine number tails the city asks must
// match); a user's cars (data/travel_cars) are added, changed and deleted for the run. The plates
// summary gives each of the user's cars its unhandled violations' count, points and fines. A car's service
// records (data/travel_car_keeps) are added and deleted for the run; the newest is the car's last service.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TravelCars {
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	private TravelCars() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/likecar/weizhang", TravelCars::violations);
		server.on("*", "/client_new/v1/likecar/list", TravelCars::cars);
		server.on("*", "/client_new/v1/likecar/addcar", TravelCars::save);
		server.on("*", "/client_new/v1/likecar/delcar", TravelCars::delete);
		server.on("*", "/client_new/v1/likecar/keep", r -> Reply.json(TravelArea.ok("data", keeps(r))));
		server.on("*", "/client_new/v1/likecar/addkeep", TravelCars::addKeep);
		server.on("*", "/client_new/v1/likecar/delkeep", TravelCars::deleteKeep);
		server.on("*", "/client_new/v1/likecar/weizhanglog", TravelCars::summary);
		server.on("*", "/client_new/v1/likecar/delweizhang", TravelCars::deleteFromSummary);
	}

	private static boolean tail(String given, JsonObject car, String field) {
		String known = car.get(field).getAsString();
		return given == null || given.length() == 0 || known.length() == 0 || known.endsWith(given.toUpperCase());
	}

	private static Reply violations(Request r) {
		JsonObject data = new JsonObject();
		JsonObject car = Data.find("travel_violations", "carId", r.param("carId", "").toUpperCase());
		if (car != null) {
			if (!tail(r.param("chejiaId"), car, "chejia") || !tail(r.param("fadongjiId"), car, "engine")) {
				return Reply.json(TravelArea.fail("01-01", "车架号或发动机号与车牌不符，请核对"));
			}
			data.add("lists", car.get("lists"));
		} else {
			data.add("lists", new JsonArray());
		}
		return Reply.json(TravelArea.ok("data", data));
	}

	/** The plates of the mall user (the body's userId, else the mall id of the user the headers name). */
	private static Reply summary(Request r) {
		JsonObject account = AccountUsers.of(r);
		String user = r.param("userId", account == null ? "" : account.get("MALL_USER_ID").getAsString());
		JsonArray out = new JsonArray();
		for (JsonElement e : TravelArea.mine("travel_cars", "userId", user)) {
			String plate = e.getAsJsonObject().get("carId").getAsString();
			JsonObject car = Data.find("travel_violations", "carId", plate);
			int times = 0, fen = 0, money = 0;
			for (JsonElement v : car == null ? new JsonArray() : car.getAsJsonArray("lists")) {
				JsonObject one = v.getAsJsonObject();
				if ("0".equals(one.get("handled").getAsString())) {
					times++;
					fen += one.get("fen").getAsInt();
					money += one.get("money").getAsInt();
				}
			}
			JsonObject item = new JsonObject();
			item.addProperty("carId", plate);
			item.addProperty("times", String.valueOf(times));
			item.addProperty("fen", String.valueOf(fen));
			item.addProperty("money", String.valueOf(money));
			out.add(item);
		}
		return Reply.json(TravelArea.ok("list", out));
	}

	/** A plate taken off the summary: the summary lists the user's cars (the user the headers name), so the car goes. */
	private static synchronized Reply deleteFromSummary(Request r) {
		JsonObject account = AccountUsers.of(r);
		String user = r.param("userId", account == null ? "" : account.get("MALL_USER_ID").getAsString());
		for (JsonElement e : Data.filter(TravelArea.mine("travel_cars", "userId", user), "carId", r.param("carId", "-"))) {
			Data.list("travel_cars").remove(e);
			return Reply.json(TravelArea.ok());
		}
		return Reply.json(TravelArea.fail("01-01", "没有这辆车"));
	}

	/** A user's cars, each with the days left until its next service. */
	private static Reply cars(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : TravelArea.mine("travel_cars", "userId", TravelArea.user(r))) {
			JsonObject car = e.getAsJsonObject().deepCopy();
			try {
				LocalDate next = LocalDate.parse(car.get("lastKeepDate").getAsString(), DAY)
						.plusMonths(car.get("keepJiange").getAsInt());
				car.addProperty("nextDate", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), next))));
			} catch (RuntimeException ex) {
				car.addProperty("nextDate", "");
			}
			out.add(car);
		}
		return Reply.json(TravelArea.ok("data", out));
	}

	/** Adds a car (no id) or changes the user's car with that id; one plate once a user. */
	private static synchronized Reply save(Request r) {
		String user = TravelArea.user(r);
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		JsonArray mine = TravelArea.mine("travel_cars", "userId", user);
		JsonObject car = null;
		for (JsonElement e : Data.filter(mine, "id", r.param("id", "-"))) {
			car = e.getAsJsonObject();
		}
		for (JsonElement e : Data.filter(mine, "carId", r.param("carId", "-"))) {
			if (e != car) {
				return Reply.json(TravelArea.fail("01-01", "该车辆已添加"));
			}
		}
		if (car == null) {
			car = new JsonObject();
			car.addProperty("id", Long.parseLong(Data.nextId()));
			car.addProperty("userId", user);
			Data.list("travel_cars").add(car);
		}
		for (String k : new String[] { "carId", "chejiaId", "fadongjiId", "lastKeepDate", "shengName", "needCjh", "cjhNum",
				"needFdj", "fdjNum", "keepJiange", "cityName", "cityCode" }) {
			car.addProperty(k, r.param(k, ""));
		}
		return Reply.json(TravelArea.ok());
	}

	private static synchronized Reply delete(Request r) {
		for (JsonElement e : TravelArea.mine("travel_cars", "userId", TravelArea.user(r))) {
			if (e.getAsJsonObject().get("carId").getAsString().equals(r.param("carId"))) {
				Data.list("travel_cars").remove(e);
				return Reply.json(TravelArea.ok());
			}
		}
		return Reply.json(TravelArea.fail("01-01", "没有这辆车"));
	}

	/** The service records of the user's car (carId is its plate), newest first. */
	private static JsonArray keeps(Request r) {
		List<JsonElement> found = new ArrayList<JsonElement>();
		for (JsonElement e : Data.filter(TravelArea.mine("travel_car_keeps", "userId", TravelArea.user(r)), "carId", r.param("carId", ""))) {
			found.add(e);
		}
		found.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("keepDate").getAsString()).reversed());
		JsonArray out = new JsonArray();
		found.forEach(out::add);
		return out;
	}

	/** The car's last service becomes its newest record. */
	private static void lastKeep(Request r) {
		for (JsonElement e : Data.filter(TravelArea.mine("travel_cars", "userId", TravelArea.user(r)), "carId", r.param("carId", ""))) {
			JsonArray keeps = keeps(r);
			e.getAsJsonObject().addProperty("lastKeepDate", keeps.size() == 0 ? "" : keeps.get(0).getAsJsonObject().get("keepDate").getAsString());
		}
	}

	/** A service on a day (yyyyMMdd, none in the future), once a day a car. */
	private static synchronized Reply addKeep(Request r) {
		String user = TravelArea.user(r);
		String day = r.param("keepDate", "");
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		if (Data.filter(TravelArea.mine("travel_cars", "userId", user), "carId", r.param("carId", "")).size() == 0) {
			return Reply.json(TravelArea.fail("01-01", "没有这辆车"));
		}
		try {
			if (LocalDate.parse(day, DAY).isAfter(LocalDate.now())) {
				return Reply.json(TravelArea.fail("01-01", "保养日期不能晚于今天"));
			}
		} catch (RuntimeException ex) {
			return Reply.json(TravelArea.fail("01-01", "保养日期有误"));
		}
		if (Data.filter(keeps(r), "keepDate", day).size() > 0) {
			return Reply.json(TravelArea.fail("01-01", "该日期已有保养记录"));
		}
		JsonObject keep = new JsonObject();
		keep.addProperty("userId", user);
		keep.addProperty("carId", r.param("carId"));
		keep.addProperty("keepDate", day);
		Data.list("travel_car_keeps").add(keep);
		lastKeep(r);
		return Reply.json(TravelArea.ok());
	}

	private static synchronized Reply deleteKeep(Request r) {
		for (JsonElement e : Data.filter(keeps(r), "keepDate", r.param("keepDate", ""))) {
			Data.list("travel_car_keeps").remove(e);
			lastKeep(r);
			return Reply.json(TravelArea.ok());
		}
		return Reply.json(TravelArea.fail("01-01", "没有这条保养记录"));
	}
}
