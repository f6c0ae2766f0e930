// Stand-in server for the app's servers: public bicycles. The stations of data/travel_bikes
// within the distance asked of a position, nearest first, with their bikes and free docks; a user's
// favourite stations are kept for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class TravelBikes {

	private TravelBikes() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/bike/queryspecificdistance", TravelBikes::near);
		server.on("*", "/client_new/v1/bike/collectionlist", TravelBikes::favourites);
		server.on("*", "/client_new/v1/bike/collection", r -> fan(r, true));
		server.on("*", "/client_new/v1/bike/uncollection", r -> fan(r, false));
		// the station list's star asks the transit favourites for a bicycle station (a station id; bus stops give names)
		server.on("*", "/client_new/v1/trainsport/collection", r -> r.param("stationId") == null ? null : fan(r, true));
		server.on("*", "/client_new/v1/trainsport/uncollection", r -> r.param("stationId") == null ? null : fan(r, false));
	}

	private static JsonObject station(JsonObject s, String user, double lat, double lng) {
		JsonObject o = s.deepCopy();
		o.remove("fans");
		o.addProperty("collection", s.getAsJsonArray("fans").contains(new JsonPrimitive(user)));
		if (lat != 0 || lng != 0) {
			o.addProperty("distance", String.valueOf(TravelBus.metres(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble())));
		}
		return o;
	}

	private static Reply near(Request r) {
		double lat = Double.parseDouble(r.param("lat", "0"));
		double lng = Double.parseDouble(r.param("lng", "0"));
		int within = r.intParam("len", 1000);
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonElement e : Data.filter(Data.list("travel_bikes"), "cityId", r.param("cityId"))) {
			JsonObject o = station(e.getAsJsonObject(), TravelArea.user(r), lat, lng);
			if (!o.has("distance") || Integer.parseInt(o.get("distance").getAsString()) <= within) {
				near.add(o);
			}
		}
		near.sort((a, b) -> a.has("distance") ? Integer.parseInt(a.get("distance").getAsString()) - Integer.parseInt(b.get("distance").getAsString()) : 0);
		JsonArray out = new JsonArray();
		near.forEach(out::add);
		return Reply.json(TravelArea.ok("datas", out));
	}

	private static Reply favourites(Request r) {
		JsonArray out = new JsonArray();
		String user = TravelArea.user(r);
		for (JsonElement e : Data.list("travel_bikes")) {
			if (user.length() > 0 && e.getAsJsonObject().getAsJsonArray("fans").contains(new JsonPrimitive(user))) {
				out.add(station(e.getAsJsonObject(), user, 0, 0));
			}
		}
		return Reply.json(TravelArea.ok("datas", out));
	}

	private static synchronized Reply fan(Request r, boolean on) {
		String user = TravelArea.user(r);
		JsonObject s = Data.find("travel_bikes", "partId", r.param("stationId"));
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		if (s == null) {
			return Reply.json(TravelArea.fail("01-01", "没有这个站点"));
		}
		JsonArray fans = s.getAsJsonArray("fans");
		fans.remove(new JsonPrimitive(user));
		if (on) {
			fans.add(user);
		}
		return Reply.json(TravelArea.ok());
	}
}
