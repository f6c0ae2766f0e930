// Stand-in server for the app's servers: the answers for the home and life tabs and the city:
// the city list's updates, the home tab's ads and activities (发现) and the life tab's channels (head, banner and tiles) of the
// city asked (the weather is AccountArea's).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class HomeArea {
	/** The device IMEIs that home tabs reported, kept for the run. */
	private static final Set<String> IMEIS = ConcurrentHashMap.newKeySet();

	private HomeArea() {
	}

	static void register(StandInServer server) {
		// the city list: the client sends the time of its list; no update is newer than the data set's
		server.on("portal.example", "/client_new/v1/locationList/diversification", r -> {
			JsonObject out = ok();
			out.addProperty("time", r.param("time", "20140417152500"));
			out.add("data", new JsonArray());
			return Reply.json(out);
		});
		server.on("service.example", "/client_new/v1/channel/getlifejson", HomeArea::life);
		// 出行 (#67) 的火车票页: 出发城市是应用所在的城市 (cityNum)
		server.on("hi.travel.example", "/jsp/train/index.jsp", r -> {
			String area = r.param("cityNum", "");
			JsonObject city = Data.find("account_regions", "ID", area.length() > 4 ? area.substring(0, 4) : area);
			return PayWeb.html("火车票", "<p>火车票预订：车次、余票查询</p><p>出发城市：" + (city == null ? "未知城市（" + area + "）"
					: city.get("NAME").getAsString()) + "</p>");
		});
		// the home tab reports the device's IMEI once a start (a device without one reports none)
		server.on("*", "/client/storeImeiNo", r -> {
			String imei = r.param("IMEI", "");
			if (imei.length() == 0) {
				return Reply.json(fail("没有IMEI"));
			}
			IMEIS.add(imei);
			return Reply.json(ok());
		});
		// the count-down ad for the next start, and the big ad over the home tab, of the city asked
		server.on("service.example", "/client_new/v1/index/getAdvertisement", r -> {
			JsonObject ad = ad("countdown", r);
			JsonObject out = ad == null ? fail("该城市没有广告") : ok();
			out.add("DATA", ad);
			return Reply.json(out);
		});
		server.on("api.example", "/client_new/v1/popupAdvert/getData", r -> {
			JsonObject ad = ad("popup", r);
			return Reply.json(ad != null ? ad : fail("该城市没有广告"));
		});
		// 首页的发现: 所问城市 (cityCode 的前四位) 的活动, 按页 (pageNum, pageSize)
		server.on("api.example", "/client-life-circle/v1/index/getSaleActivity", r -> {
			String area = r.param("cityCode", "");
			JsonArray sales = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("home_ads"), "kind", "sale")) {
				if (area.startsWith(e.getAsJsonObject().get("city").getAsString())) {
					sales.add(e);
				}
			}
			JsonObject out = ok();
			out.add("data", Data.page(sales, Integer.parseInt(r.param("pageNum", "1")), Integer.parseInt(r.param("pageSize", "10"))));
			return Reply.json(out);
		});
		server.on("service.example", "/client_new/v1/channel/userchannel", r -> {
			// the channels the user has: those of the life tab that ask for no login
			JsonObject out = ok();
			JsonArray ids = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("home_life"), "IS_NEED_LOGIN", "0")) {
				ids.add(e.getAsJsonObject().get("ID"));
			}
			out.add("channelId", ids);
			return Reply.json(out);
		});
	}

	private static JsonObject ad(String kind, Request r) {
		for (JsonElement e : Data.filter(Data.list("home_ads"), "kind", kind)) {
			if (e.getAsJsonObject().get("city").getAsString().equals(city(r))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The city of a request: the first four digits of its area code (a district's has six). */
	static String city(Request r) {
		String area = r.param("areaCode", "");
		return area.length() > 4 ? area.substring(0, 4) : area;
	}

	/** The life tab of the city asked: the channels for every city and the city's own, by group. */
	private static Reply life(Request r) {
		String city = city(r);
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (JsonElement e : Data.list("home_life")) {
			JsonObject item = e.getAsJsonObject();
			String where = item.get("city").getAsString();
			if ("*".equals(where) || where.equals(city)) {
				String type = item.get("TYPE").getAsString();
				if (!groups.containsKey(type)) {
					groups.put(type, new JsonArray());
				}
				groups.get(type).add(item);
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
			JsonObject group = new JsonObject();
			group.addProperty("TYPE", g.getKey());
			group.add("DATA", g.getValue());
			list.add(group);
		}
		JsonObject out = ok();
		out.addProperty("TIME", "201612150800");
		out.addProperty("CITY_CODE", city);
		out.addProperty("haveBill", false);
		out.add("LIST", list);
		return Reply.json(out);
	}

	static JsonObject ok() {
		JsonObject out = new JsonObject();
		out.addProperty("flag", "00-00");
		out.addProperty("msg", "成功");
		return out;
	}

	static JsonObject fail(String msg) {
		JsonObject out = new JsonObject();
		out.addProperty("flag", "01-01");
		out.addProperty("msg", msg);
		return out;
	}
}
