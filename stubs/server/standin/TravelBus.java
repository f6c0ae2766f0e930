// Stand-in server for the app's servers: bus lines, stations and subway of the cities the app asks its
// own servers for. Lines, stations and subway lines come from data/travel_bus_lines,
// travel_bus_stations and travel_subway_lines; near stations are those within the distance asked of the
// position given; a line's bus positions follow the clock. Transfers are the map search stand-in's part.
// A user's favourite lines and stops (data/travel_bus_favourites) and saved places, home and company
// (data/travel_places), are kept for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class TravelBus {

	private TravelBus() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/trainsport/querylinename", r -> names("travel_bus_lines", "lineName", r.param("bus")));
		server.on("*", "/client_new/v1/trainsport/querystationname", r -> names("travel_bus_stations", "name", r.param("station")));
		server.on("*", "/client_new/v1/trainsport/queryline", TravelBus::line);
		server.on("*", "/client_new/v1/trainsport/realtimequery", TravelBus::realTime);
		server.on("*", "/client_new/v1/trainsport/stationLines", TravelBus::stationLines);
		server.on("*", "/client_new/v1/trainsport/querystation", TravelBus::stationLines);
		server.on("*", "/client_new/v1/trainsport/iscollection", r -> {
			JsonObject o = TravelArea.ok();
			o.addProperty("collection", favourite(r) != null);
			return Reply.json(o);
		});
		// 线路（type 1）和站台（type 2）的收藏；自行车站点的（带 stationId）归 TravelBikes
		server.on("*", "/client_new/v1/trainsport/collection", r -> r.param("stationId") != null ? null : fan(r, true));
		server.on("*", "/client_new/v1/trainsport/uncollection", r -> r.param("stationId") != null ? null : fan(r, false));
		server.on("*", "/client_new/v1/trainsport/collectionlist", TravelBus::favourites);
		server.on("*", "/client_new/v1/trainsport/nearBusStation", TravelBus::nearStations);
		server.on("*", "/client_new/v1/myLocation/saveMyLocation", TravelBus::savePlace);
		server.on("*", "/client_new/v1/trainsport/nearSubway", TravelBus::nearSubway);
		server.on("*", "/client_new/v1/trainsport/subwayLine", r -> Reply.json(TravelArea.ok("contents", Data.list("travel_subway_lines"))));
		server.on("*", "/client_new/v1/trainsport/subwayDetail", TravelBus::subwayDetail);
	}

	/** The names of a kind that contain the word typed. */
	private static Reply names(String kind, String field, String word) {
		JsonArray names = new JsonArray();
		for (JsonElement e : Data.search(Data.list(kind), field, word == null ? "" : word)) {
			names.add(e.getAsJsonObject().get(field));
		}
		return Reply.json(TravelArea.ok("names", names));
	}

	/** A line's stations in the direction asked (dir 1 runs back), its hours and where its bus is now. */
	private static Reply line(Request r) {
		JsonObject line = Data.find("travel_bus_lines", "pid", r.param("pid"));
		if (line == null) {
			line = Data.find("travel_bus_lines", "lineName", r.param("bus"));
		}
		if (line == null) {
			return Reply.json(TravelArea.fail("01-01", "暂无此线路"));
		}
		JsonArray names = line.getAsJsonArray("stations");
		boolean back = "1".equals(r.param("dir"));
		JsonArray stations = new JsonArray();
		for (int i = 0; i < names.size(); i++) {
			JsonObject s = Data.find("travel_bus_stations", "name", names.get(back ? names.size() - 1 - i : i).getAsString());
			JsonObject o = new JsonObject();
			o.add("stationName", s.get("name"));
			o.addProperty("x", s.get("lon").getAsString());
			o.addProperty("y", s.get("lat").getAsString());
			stations.add(o);
		}
		JsonObject quality = new JsonObject();
		quality.add("pid", line.get("pid"));
		quality.add("lineName", line.get("lineName"));
		quality.add("strPlatName", stations.get(0).getAsJsonObject().get("stationName"));
		quality.add("endPlatName", stations.get(stations.size() - 1).getAsJsonObject().get("stationName"));
		quality.add("firstTime", line.get("firstTime"));
		quality.add("lastTime", line.get("lastTime"));
		quality.addProperty("normal", true);
		LocalTime now = LocalTime.now();
		JsonObject bus = new JsonObject();
		bus.addProperty("stationIndex", String.valueOf(now.getMinute() % stations.size()));
		bus.addProperty("realTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
		JsonArray buses = new JsonArray();
		buses.add(bus);
		JsonObject o = TravelArea.ok("quality", quality);
		o.add("stations", stations);
		o.add("realTimeStr", buses);
		return Reply.json(o);
	}

	/**
	 * Where the bus of each line asked (buses: busLine) is for a station: the stop it is at (as queryline places it,
	 * by the clock), the stops until it reaches the station (realTimeNo) and the stop after the station.
	 */
	private static Reply realTime(Request r) {
		JsonObject station = Data.find("travel_bus_stations", "name", r.param("station", "-"));
		JsonArray out = new JsonArray();
		JsonArray asked = r.json() != null && r.json().has("buses") ? r.json().getAsJsonArray("buses") : new JsonArray();
		for (JsonElement b : asked) {
			JsonObject line = Data.find("travel_bus_lines", "lineName", b.getAsJsonObject().get("busLine").getAsString());
			JsonArray names = line == null ? new JsonArray() : line.getAsJsonArray("stations");
			boolean back = "1".equals(r.param("dir"));
			int at = -1;
			for (int i = 0; i < names.size(); i++) {
				if (names.get(back ? names.size() - 1 - i : i).getAsString().equals(r.param("station"))) {
					at = i;
				}
			}
			if (station == null || at < 0) {
				continue;
			}
			int bus = LocalTime.now().getMinute() % names.size();
			JsonObject o = new JsonObject();
			o.add("busLine", line.get("lineName"));
			o.addProperty("dir", back ? "1" : "0");
			o.add("stationId", station.get("pid"));
			o.addProperty("realTimeNo", bus <= at ? String.valueOf(at - bus) : "");
			o.add("realTimeStation", names.get(back ? names.size() - 1 - bus : bus));
			o.addProperty("nextStation", at + 1 < names.size() ? names.get(back ? names.size() - 2 - at : at + 1).getAsString() : "");
			out.add(o);
		}
		return Reply.json(TravelArea.ok("lineInfo", out));
	}

	/** The user's favourite line (type 1, lineName and direction) or stop (type 2, stationName) of a city, or null. */
	private static JsonObject favourite(Request r) {
		String name = r.param("lineName", r.param("stationName", ""));
		for (JsonElement e : TravelArea.mine("travel_bus_favourites", "userId", TravelArea.user(r))) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("type").getAsString().equals(r.param("type", "")) && f.get("cityId").getAsString().equals(r.param("cityId", ""))
					&& f.get("name").getAsString().equals(name) && f.get("dir").getAsString().equals(r.param("dir", ""))) {
				return f;
			}
		}
		return null;
	}

	/** The user's favourite lines (type 1) or stops (type 2) of a city, as the favourites tab reads them. */
	private static Reply favourites(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.filter(TravelArea.mine("travel_bus_favourites", "userId", TravelArea.user(r)), "type", r.param("type", ""))) {
			JsonObject f = e.getAsJsonObject().deepCopy();
			if (f.get("cityId").getAsString().equals(r.param("cityId", ""))) {
				f.remove("userId");
				f.add("1".equals(f.get("type").getAsString()) ? "lineName" : "stationName", f.remove("name"));
				out.add(f);
			}
		}
		return Reply.json(TravelArea.ok("datas", out));
	}

	private static synchronized Reply fan(Request r, boolean on) {
		if (TravelArea.user(r).length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		JsonObject f = favourite(r);
		if (on && f == null) {
			f = new JsonObject();
			f.addProperty("userId", TravelArea.user(r));
			f.addProperty("type", r.param("type", ""));
			f.addProperty("cityId", r.param("cityId", ""));
			f.addProperty("name", r.param("lineName", r.param("stationName", "")));
			f.addProperty("dir", r.param("dir", ""));
			for (String k : new String[] { "region", "pid", "terminalStation", "uidRemark", "pt", "address" }) {
				f.addProperty(k, r.param(k, ""));
			}
			f.addProperty("collectionTime", java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			Data.list("travel_bus_favourites").add(f);
		} else if (!on && f != null) {
			Data.list("travel_bus_favourites").remove(f);
		}
		return Reply.json(TravelArea.ok());
	}

	/** The lines through a station, as the station screens read them. */
	private static JsonArray linesThrough(String station) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("travel_bus_lines")) {
			JsonObject line = e.getAsJsonObject();
			JsonArray stations = line.getAsJsonArray("stations");
			if (station != null && stations.contains(new com.google.gson.JsonPrimitive(station))) {
				JsonObject o = new JsonObject();
				o.add("lineName", line.get("lineName"));
				o.add("pid", line.get("pid"));
				o.add("strPlatName", stations.get(0));
				o.add("endPlatName", stations.get(stations.size() - 1));
				o.addProperty("lineDirection", stations.get(0).getAsString() + "-" + stations.get(stations.size() - 1).getAsString());
				o.add("firstTime", line.get("firstTime"));
				o.add("lastTime", line.get("lastTime"));
				o.addProperty("normal", true);
				// 实时: 车在第 (分钟 % 站数) 站, 同 line; 还要几站到这一站, 已过则 -2 (等下一班发车)
				int at = 0;
				while (!stations.get(at).getAsString().equals(station)) {
					at++;
				}
				int ahead = at - LocalTime.now().getMinute() % stations.size();
				o.addProperty("realTimeNo", String.valueOf(ahead >= 0 ? ahead : -2));
				out.add(o);
			}
		}
		return out;
	}

	private static Reply stationLines(Request r) {
		JsonObject s = Data.find("travel_bus_stations", "name", r.param("station"));
		if (s == null) {
			return Reply.json(TravelArea.fail("01-01", "暂无此站台"));
		}
		JsonObject o = TravelArea.ok("busLines", linesThrough(s.get("name").getAsString()));
		o.add("stationName", s.get("name"));
		o.add("x", s.get("lon"));
		o.add("y", s.get("lat"));
		return Reply.json(o);
	}

	/** Metres between two positions (equirectangular, enough within a city). */
	static int metres(double lat1, double lon1, double lat2, double lon2) {
		double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		double y = Math.toRadians(lat2 - lat1);
		return (int) Math.round(Math.sqrt(x * x + y * y) * 6371000);
	}

	/** The user's place of that name (我的家, 我的公司), added or moved; one a name. */
	private static synchronized Reply savePlace(Request r) {
		String user = TravelArea.user(r);
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		if (r.param("address", "").length() == 0 || r.param("mapDim") == null) {
			return Reply.json(TravelArea.fail("01-01", "请选择位置"));
		}
		JsonArray mine = Data.filter(TravelArea.mine("travel_places", "userId", user), "name", r.param("name", ""));
		JsonObject place = mine.size() > 0 ? mine.get(0).getAsJsonObject() : null;
		if (place == null) {
			place = new JsonObject();
			place.addProperty("id", Data.nextId());
			place.addProperty("userId", user);
			Data.list("travel_places").add(place);
		}
		for (String k : new String[] { "name", "address", "mapType", "mapDim", "mapLong", "mobile", "updateTime" }) {
			place.addProperty(k, r.param(k, ""));
		}
		return Reply.json(TravelArea.ok());
	}

	/** The stations within the distance asked (metres) of the position (x longitude, y latitude), nearest first. */
	private static Reply nearStations(Request r) {
		double x = Double.parseDouble(r.param("x", "0"));
		double y = Double.parseDouble(r.param("y", "0"));
		int within = r.intParam("distance", 500);
		java.util.List<JsonObject> near = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : Data.list("travel_bus_stations")) {
			JsonObject s = e.getAsJsonObject();
			int d = metres(y, x, s.get("lat").getAsDouble(), s.get("lon").getAsDouble());
			if (d <= within) {
				JsonObject o = s.deepCopy();
				o.addProperty("distance", d);
				o.addProperty("regionId", s.get("region").getAsString());
				o.addProperty("type", 1);
				o.add("busLines", linesThrough(s.get("name").getAsString()));
				near.add(o);
			}
		}
		near.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
		JsonArray out = new JsonArray();
		near.forEach(out::add);
		return Reply.json(TravelArea.ok("datas", out));
	}

	/** The subway station nearest the position, with its lines and their next trains. */
	private static Reply nearSubway(Request r) {
		double lng = Double.parseDouble(r.param("lng", "0"));
		double lat = Double.parseDouble(r.param("lat", "0"));
		JsonObject best = null;
		int bestD = Integer.MAX_VALUE;
		for (JsonElement l : Data.list("travel_subway_lines")) {
			for (JsonElement s : l.getAsJsonObject().getAsJsonArray("stands")) {
				JsonObject st = s.getAsJsonObject();
				int d = metres(lat, lng, st.get("y").getAsDouble(), st.get("x").getAsDouble());
				if (d < bestD) {
					bestD = d;
					best = st;
				}
			}
		}
		if (best == null) {
			return Reply.json(TravelArea.fail("01-01", "附近暂无地铁站"));
		}
		JsonObject content = new JsonObject();
		content.add("name", best.get("name"));
		content.add("pid", best.get("pid"));
		content.add("x", best.get("x"));
		content.add("y", best.get("y"));
		JsonArray lines = new JsonArray();
		LocalTime now = LocalTime.now();
		for (JsonElement l : Data.list("travel_subway_lines")) {
			JsonObject line = l.getAsJsonObject();
			JsonArray stands = line.getAsJsonArray("stands");
			for (JsonElement s : stands) {
				if (s.getAsJsonObject().get("name").equals(best.get("name"))) {
					// 每条线两项, 一个方向一项: 往终点站, 往起点站
					for (int end : new int[] { stands.size() - 1, 0 }) {
						JsonObject o = new JsonObject();
						o.add("pid", line.get("pid"));
						o.add("name", line.get("name"));
						String to = stands.get(end).getAsJsonObject().get("name").getAsString();
						o.addProperty("direction", to.endsWith("站") ? to : to + "站");
						o.add("weekDayFirst", line.get("weekDayFirst"));
						o.add("weekDayLast", line.get("weekDayLast"));
						JsonObject train = new JsonObject();
						int left = 6 - now.getMinute() % 6;
						train.addProperty("timeLeft", left);
						train.addProperty("inTime", now.plusMinutes(left).format(DateTimeFormatter.ofPattern("HH:mm")));
						train.addProperty("outTime", now.plusMinutes(left + 1).format(DateTimeFormatter.ofPattern("HH:mm")));
						train.add("lineId", line.get("pid"));
						JsonArray times = new JsonArray();
						times.add(train);
						o.add("times", times);
						lines.add(o);
					}
				}
			}
		}
		content.add("lines", lines);
		return Reply.json(TravelArea.ok("content", content));
	}

	private static Reply subwayDetail(Request r) {
		JsonObject line = Data.find("travel_subway_lines", "pid", r.param("pid"));
		if (line == null) {
			return Reply.json(TravelArea.fail("01-01", "暂无此线路"));
		}
		JsonObject content = line.deepCopy();
		content.add("direction", line.getAsJsonArray("stands").get(line.getAsJsonArray("stands").size() - 1).getAsJsonObject().get("name"));
		return Reply.json(TravelArea.ok("content", content));
	}
}
