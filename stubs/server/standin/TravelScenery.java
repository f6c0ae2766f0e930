// Stand-in server for the app's servers: scenic spot tickets. The partner's XML services
// (tcopenapi.17usoft.com, queryhandler and orderhandler, by the request header's serviceName) answer from
// data/travel_sceneries: a list searched by keyword or by distance and paged, a spot's prices, images and
// traffic, and orders that take tickets from a policy's stock for the run; the app's own order record
// (client/sceneryorder) keeps the orders a user made, unpaid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TravelScenery {

	private TravelScenery() {
	}

	static void register(StandInServer server) {
		server.on("tcopenapi.17usoft.com", "/handlers/scenery/*", TravelScenery::xml);
		server.on("*", "/client/sceneryorder", TravelScenery::orders);
	}

	/** The text of a tag of the request's XML, trimmed; "" when it has none. */
	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void add(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append('>');
	}

	private static Reply answer(String code, String desc, CharSequence body) {
		return Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><response><header><rspType>0</rspType><rspCode>" + code
				+ "</rspCode><rspDesc>" + esc(desc) + "</rspDesc></header><body>" + body + "</body></response>");
	}

	private static Reply xml(Request r) {
		String service = tag(r.body, "serviceName");
		JsonObject spot = Data.find("travel_sceneries", "id", tag(r.body, "sceneryId"));
		if ("GetSceneryList".equals(service)) {
			return list(r.body);
		}
		if ("SubmitOrderCompletely".equals(service)) {
			return order(r.body, spot);
		}
		if (spot == null) {
			return answer("1001", "景区不存在", "");
		}
		StringBuilder sb = new StringBuilder();
		if ("GetSceneryDetail".equals(service)) {
			sb.append("<scenery>");
			add(sb, "sceneryName", spot.get("name").getAsString());
			add(sb, "sceneryAlias", spot.get("alias").getAsString());
			add(sb, "grade", spot.get("grade").getAsString());
			add(sb, "sceneryAddress", spot.get("address").getAsString());
			add(sb, "intro", spot.get("intro").getAsString());
			add(sb, "buyNotice", spot.get("buyNotice").getAsString());
			add(sb, "payMode", "1");
			add(sb, "amountAdvice", spot.get("amountAdv").getAsString());
			add(sb, "lat", spot.get("lat").getAsString());
			add(sb, "lon", spot.get("lon").getAsString());
			add(sb, "city", spot.get("cityName").getAsString());
			add(sb, "province", spot.get("provinceName").getAsString());
			sb.append("</scenery>");
		} else if ("GetSceneryPrice".equals(service)) {
			sb.append("<sceneryList><scenery>");
			for (JsonElement e : spot.getAsJsonArray("prices")) {
				sb.append("<policy>");
				for (java.util.Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
					add(sb, f.getKey(), f.getValue().getAsString());
				}
				add(sb, "gMode", "1");
				sb.append("</policy>");
			}
			sb.append("</scenery></sceneryList>");
		} else if ("GetSceneryImageList".equals(service)) {
			add(sb, "baseUrl", "http://img.scenery.example/");
			sb.append("<imageList>");
			for (JsonElement e : spot.getAsJsonArray("images")) {
				sb.append("<image>");
				add(sb, "imagePath", e.getAsString());
				sb.append("</image>");
			}
			sb.append("</imageList><sizeList>");
			add(sb, "size", "480_320");
			sb.append("</sizeList>");
		} else if ("GetSceneryTrafficInfo".equals(service)) {
			add(sb, "traffic", spot.get("traffic").getAsString());
			add(sb, "lat", spot.get("lat").getAsString());
			add(sb, "lon", spot.get("lon").getAsString());
		} else {
			return answer("1000", "不支持的服务", "");
		}
		return answer("0000", "成功", sb);
	}

	/** The spots that match any word of the keyword (name, alias or city), or lie within the radius of the point. */
	private static Reply list(String xml) {
		String keyword = tag(xml, "keyword");
		String lat = tag(xml, "latitude");
		JsonArray found = new JsonArray();
		for (JsonElement e : Data.list("travel_sceneries")) {
			JsonObject s = e.getAsJsonObject();
			boolean match = keyword.length() == 0;
			for (String word : keyword.split("\\s+")) {
				match |= word.length() > 0 && (s.get("name").getAsString().contains(word)
						|| s.get("alias").getAsString().contains(word) || s.get("cityName").getAsString().contains(word));
			}
			if (lat.length() > 0) {
				int d = TravelBus.metres(Double.parseDouble(lat), Double.parseDouble(tag(xml, "longitude")),
						s.get("lat").getAsDouble(), s.get("lon").getAsDouble());
				s = s.deepCopy();
				s.addProperty("distance", d); // 米
				match = d <= Integer.parseInt(tag(xml, "radius").length() == 0 ? "30000" : tag(xml, "radius"))
						&& (keyword.length() == 0 || match);
			}
			if (match) {
				found.add(s);
			}
		}
		int page = Integer.parseInt(tag(xml, "page").length() == 0 ? "1" : tag(xml, "page"));
		StringBuilder sb = new StringBuilder("<sceneryList page=\"" + page + "\" totalCount=\"" + found.size() + "\">");
		for (JsonElement e : Data.page(found, page, 10)) {
			JsonObject s = e.getAsJsonObject();
			sb.append("<scenery>");
			add(sb, "sceneryId", s.get("id").getAsString());
			add(sb, "sceneryName", s.get("name").getAsString());
			add(sb, "sceneryAlias", s.get("alias").getAsString());
			add(sb, "sceneryAddress", s.get("address").getAsString());
			add(sb, "gradeId", s.get("grade").getAsString());
			add(sb, "imgPath", "http://img.scenery.example/" + s.get("id").getAsString() + ".jpg");
			add(sb, "amountAdv", s.get("amountAdv").getAsString());
			add(sb, "distance", s.has("distance") ? s.get("distance").getAsString() : "");
			add(sb, "commentCount", "0");
			add(sb, "lat", s.get("lat").getAsString());
			add(sb, "lon", s.get("lon").getAsString());
			add(sb, "cityId", s.get("cityId").getAsString());
			add(sb, "cityName", s.get("cityName").getAsString());
			sb.append("</scenery>");
		}
		sb.append("</sceneryList>");
		return answer("0000", "成功", sb);
	}

	/** An order of a policy's tickets for a day: they come off its stock for the run. */
	private static synchronized Reply order(String xml, JsonObject spot) {
		JsonObject policy = null;
		for (JsonElement e : spot == null ? new JsonArray() : spot.getAsJsonArray("prices")) {
			if (e.getAsJsonObject().get("policyId").getAsString().equals(tag(xml, "ticketPriceId"))) {
				policy = e.getAsJsonObject();
			}
		}
		int count = Integer.parseInt(tag(xml, "ticketNumber").length() == 0 ? "0" : tag(xml, "ticketNumber"));
		if (policy == null) {
			return answer("2001", "门票政策不存在", "");
		}
		if (tag(xml, "travelerName").length() == 0 || tag(xml, "travelerMobile").length() != 11) {
			return answer("2002", "请填写取票人姓名和11位手机号", "");
		}
		if (policy.get("useCard").getAsInt() == 1 && tag(xml, "papersNum").length() == 0) {
			return answer("2003", "该门票需填写证件号码", "");
		}
		if (count < policy.get("minT").getAsInt() || count > policy.get("maxT").getAsInt()) {
			return answer("2004", "购买数量不在允许范围内", "");
		}
		if (policy.get("stock").getAsInt() < count) {
			return answer("2005", "该门票已售完", "");
		}
		policy.addProperty("stock", policy.get("stock").getAsInt() - count);
		StringBuilder sb = new StringBuilder();
		add(sb, "orderSerialId", "TC" + Data.nextId());
		return answer("0000", "成功", sb);
	}

	/** The app's own record of scenic orders: TAG 1 keeps one (unpaid), TAG 2 lists a user's, a page of 10. */
	private static synchronized Reply orders(Request r) {
		JsonObject o = new JsonObject();
		if ("1".equals(r.param("TAG"))) {
			if (r.param("USER_ID", "").length() == 0 || r.param("ORDER_ID", "").length() == 0) {
				o.addProperty("FLAG", "1");
				return Reply.json(o);
			}
			JsonObject order = new JsonObject();
			for (String k : new String[] { "USER_ID", "ORDER_TIME", "PRICE", "TOTAL_PRICE", "PAY_TYPE", "SCENERY_ID",
					"PLAY_TIME", "AMOUNT", "NAME", "MOBILE", "SCENERY_NAME", "TICKET_ID", "TICKET_NAME", "ORDER_ID" }) {
				order.addProperty(k, r.param(k, ""));
			}
			order.addProperty("STATUS", "0");
			Data.list("travel_scenery_orders").add(order);
			o.addProperty("FLAG", "0");
			return Reply.json(o);
		}
		JsonArray mine = TravelArea.mine("travel_scenery_orders", "USER_ID", r.param("USER_ID"));
		o.addProperty("FLAG", "0");
		o.addProperty("TOTAL", mine.size());
		o.add("ORDERDATA", Data.page(mine, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}
}
