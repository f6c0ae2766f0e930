// Stand-in server for the app's servers: car life. The car service shops of a city
// (data/travel_car_shops) filtered by district and keyword, sorted by distance from the position given
// (sort 1) or by sales, paged; the city's districts; car tips (data/travel_car_tips). The club banners
// and wash vouchers are the car-wash partner's part (PartnerArea). A shop's page (car.example/shop/ENTID.html).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TravelCarLife {

	private TravelCarLife() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/car/getCarServiceList", TravelCarLife::shops);
		server.on("*", "/client_new/v1/car/getAreaList", TravelCarLife::areas);
		server.on("*", "/client_new/v1/car/getCarTip", r -> Reply.json(TravelArea.ok("data",
				Data.page(Data.list("travel_car_tips"), r.intParam("pageNo", 0) + 1, r.intParam("pageSize", 5)))));
		server.on("car.example", "/shop/*", TravelCarLife::page);
	}

	/** A shop's page (link of the shop list, /shop/ENTID.html): its name, address, hours, phone and services. */
	private static Reply page(Request r) {
		JsonObject shop = Data.find("travel_car_shops", "entid", r.path.substring("/shop/".length()).replace(".html", ""));
		if (shop == null) {
			return PayWeb.html("商家不存在", "<p>商家不存在或已下线</p>");
		}
		StringBuilder body = new StringBuilder("<p>" + shop.get("entaddress").getAsString() + "</p><p>营业时间 "
				+ shop.get("entworktime").getAsString() + " 电话 " + shop.get("entphone").getAsString() + "</p><ul>");
		for (String service : shop.get("entservice").getAsString().split(",")) {
			body.append("<li>").append(service).append("</li>");
		}
		return PayWeb.html(shop.get("entname").getAsString(), body + "</ul>");
	}

	private static Reply shops(Request r) {
		double x = Double.parseDouble(r.param("ucoordx", "0"));
		double y = Double.parseDouble(r.param("ucoordy", "0"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : Data.search(Data.search(Data.filter(Data.list("travel_car_shops"), "cityName", r.param("cityid")),
				"countyName", r.param("district")), "entname", r.param("keyword"))) {
			JsonObject s = e.getAsJsonObject().deepCopy();
			String[] p = s.get("point").getAsString().split(",");
			s.addProperty("entpoint", s.get("point").getAsString());
			s.addProperty("entid", s.get("entid").getAsString());
			s.addProperty("entdistance", String.valueOf(x == 0 && y == 0 ? 0
					: TravelBus.metres(y, x, Double.parseDouble(p[1]), Double.parseDouble(p[0])) / 1000.0));
			s.addProperty("link", "http://car.example/shop/" + s.get("entid").getAsString() + ".html");
			found.add(s);
		}
		if ("1".equals(r.param("sort", "1"))) {
			found.sort((a, b) -> Double.compare(a.get("entdistance").getAsDouble(), b.get("entdistance").getAsDouble()));
		} else {
			found.sort((a, b) -> b.get("norder").getAsInt() - a.get("norder").getAsInt());
		}
		JsonArray all = new JsonArray();
		found.forEach(all::add);
		JsonObject o = TravelArea.ok("listMd", Data.page(all, r.intParam("pageindex", 0) + 1, r.intParam("pagesize", 10)));
		o.addProperty("count", all.size());
		return Reply.json(o);
	}

	private static Reply areas(Request r) {
		// 一项: 城市的各区以逗号连成 countyName, 第一个是全部区域
		JsonArray out = new JsonArray();
		String counties = "全部区域";
		for (JsonElement e : Data.filter(Data.list("travel_car_shops"), "cityName", r.param("areaName"))) {
			String county = e.getAsJsonObject().get("countyName").getAsString();
			if (!("," + counties + ",").contains("," + county + ",")) {
				counties += "," + county;
			}
		}
		JsonObject a = new JsonObject();
		a.addProperty("cityName", r.param("areaName", ""));
		a.addProperty("countyName", counties);
		out.add(a);
		JsonObject o = TravelArea.ok("data", out);
		o.addProperty("dbVersion", "1");
		return Reply.json(o);
	}
}
