// Stand-in server for the app's servers: the answers for tickets, travel and traffic.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class TravelArea {
	/** The daily tasks done (user, day, type: 4 a bus query, 5 a bicycle station), kept for the run. */
	private static final Set<String> DAILY = ConcurrentHashMap.newKeySet();

	private TravelArea() {
	}

	static void register(StandInServer server) {
		TravelMovies.register(server);
		TravelCoach.register(server);
		TravelCars.register(server);
		TravelBus.register(server);
		TravelScenery.register(server);
		TravelBikes.register(server);
		TravelCarLife.register(server);
		TravelVideo.register(server);
		// 日常任务：查公交、看自行车站点，一天一种一次
		server.on("*", "/client-life-circle/v1/chengzhang/dailytask", r -> {
			if (user(r).length() == 0) {
				return Reply.json(fail("11-11", "请先登录"));
			}
			boolean first = DAILY.add(user(r) + "/" + LocalDate.now() + "/" + r.param("type", ""));
			return Reply.json(first ? ok() : fail("01-02", "今日任务已完成"));
		});
	}

	/** {"flag":"00-00","msg":"成功"} */
	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("flag", "00-00");
		o.addProperty("msg", "成功");
		return o;
	}

	static JsonObject ok(String key, JsonElement value) {
		JsonObject o = ok();
		o.add(key, value);
		return o;
	}

	static JsonObject fail(String flag, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("flag", flag);
		o.addProperty("msg", msg);
		return o;
	}

	/** The logged-in user a request comes from: its userId parameter, else its userId header. */
	static String user(Request r) {
		String user = r.param("userId", r.param("uid", r.header("userId")));
		return user == null ? "" : user;
	}

	/** The items of a kind that belong to an owner (none for no owner). */
	static JsonArray mine(String kind, String field, String owner) {
		return owner == null || owner.length() == 0 ? new JsonArray() : Data.filter(Data.list(kind), field, owner);
	}
}
