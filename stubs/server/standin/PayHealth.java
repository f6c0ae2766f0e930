// Stand-in server for the app's servers: the health service (client_new/v1/health) and the
// registration partner's pages that the app opens in its web view (".../tokenredirect?target=/hospital/ID").
// Hospitals, doctors, diseases and articles of the cities (data/pay_hospitals, pay_doctors, pay_diseases,
// pay_articles), the users' bookings (data/pay_bookings), and the health partner's questions and drug reviews of
// a user (data/pay_health_topics, pay_drug_reviews; the partner knows the logged-in user by the app's user id), with
// their pages and the departments' page.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.PayArea.flag;

final class PayHealth {

	private PayHealth() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/health/hospdeptSearch", r -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : Data.list("pay_hospitals")) {
				JsonObject h = e.getAsJsonObject();
				if (inCity(r, h) && (h.get("hospital_name").getAsString().contains(r.param("q", ""))
						|| h.get("depts").toString().contains(r.param("q", "")))) {
					found.add(h);
				}
			}
			return Reply.json(found(r, "hospital", found));
		});
		server.on("*", "/client_new/v1/health/doctorSearch", r -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : Data.search(Data.list("pay_doctors"), "search", r.param("q", ""))) {
				JsonObject hospital = Data.find("pay_hospitals", "hospital_uuid", e.getAsJsonObject().get("hospital_uuid")
						.getAsString());
				if (inCity(r, hospital)) {
					found.add(e);
				}
			}
			return Reply.json(found(r, "docs", found));
		});
		server.on("*", "/client_new/v1/health/diseaseSearch", r -> Reply.json(found(r, "disease", Data.search(Data.list(
				"pay_diseases"), "name", r.param("q", "")))));
		server.on("*", "/client_new/v1/health/getArticleList", r -> {
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.add("result", Data.list("pay_articles"));
			return Reply.json(out);
		});
		server.on("*", "/client_new/v1/health/clear", r -> {
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.addProperty("hasMsg", false);
			return Reply.json(out);
		});
		server.on("*", "/client_new/v1/health/orderList", r -> {
			JsonArray mine = PayArea.owned("pay_bookings", "user", PayArea.user(r));
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.addProperty("total", mine.size());
			out.add("data", Data.page(mine, r.intParam("page", 1), r.intParam("pageSize", 10)));
			return Reply.json(out);
		});
		server.on("*", "/client_new/v1/health/getUserIdByToken", r -> {
			JsonObject user = AccountUsers.of(r);
			if (user == null) {
				return Reply.json(flag("flag", "01-01", "msg", "请先登录"));
			}
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.add("userid", user.get("USER_ID"));
			return Reply.json(out);
		});
		server.on("*", "/client_new/v1/health/getTopicsListByMemberId", r -> {
			JsonArray mine = new JsonArray();
			for (JsonElement e : PayArea.owned("pay_health_topics", "memberId", r.param("memberId"))) {
				if (e.getAsJsonObject().get("stateId").getAsString().equals(r.param("stateId", "62"))) {
					JsonObject topic = e.getAsJsonObject().deepCopy();
					topic.addProperty("title", java.net.URLEncoder.encode(topic.get("title").getAsString(),
							java.nio.charset.StandardCharsets.UTF_8));
					mine.add(topic);
				}
			}
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.addProperty("counts", mine.size());
			out.add("mytopics", Data.page(mine, r.intParam("pageindex", 1), r.intParam("pagesize", 10)));
			return Reply.json(out);
		});
		server.on("*", "/client_new/v1/health/getdrugcomments", r -> {
			JsonArray mine = PayArea.owned("pay_drug_reviews", "userId", r.param("userId"));
			JsonObject results = new JsonObject();
			results.addProperty("count", mine.size());
			results.add("list", Data.page(mine, r.intParam("curPage", 1), r.intParam("limit", 10)));
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.add("results", results);
			return Reply.json(out);
		});
		// 医疗健康的科室: 按科室列出病症 (data/pay_diseases)
		server.on("wapsypk.39.net", "/keshi.html", r -> {
			java.util.Map<String, StringBuilder> depts = new java.util.LinkedHashMap<String, StringBuilder>();
			for (JsonElement e : Data.list("pay_diseases")) {
				JsonObject d = e.getAsJsonObject();
				depts.computeIfAbsent(d.get("department_name").getAsString(), k -> new StringBuilder()).append(" ").append(d
						.get("name").getAsString());
			}
			StringBuilder body = new StringBuilder("<ul>");
			for (java.util.Map.Entry<String, StringBuilder> dept : depts.entrySet()) {
				body.append("<li><b>").append(dept.getKey()).append("</b>").append(dept.getValue()).append("</li>");
			}
			return PayWeb.html("科室", body + "</ul>");
		});
		// 我的点评里一种药的页面: 药名和它的点评
		server.on("wapsypk.39.net", "/yaopin/*", r -> {
			String id = r.path.substring(r.path.lastIndexOf('/') + 1);
			StringBuilder body = new StringBuilder("<ul>");
			String name = null;
			for (JsonElement e : Data.filter(Data.list("pay_drug_reviews"), "drugid", id)) {
				name = e.getAsJsonObject().get("refdrugnamecn").getAsString();
				body.append("<li>").append(e.getAsJsonObject().get("content").getAsString()).append("</li>");
			}
			return name == null ? Reply.status(404, "no drug " + id) : PayWeb.html(name, body + "</ul>");
		});
		// 我的咨询里一个问题的页面
		server.on("ask.39.net", "/hz/TopicDetailV2", r -> {
			JsonObject topic = Data.find("pay_health_topics", "tid", r.param("tid", ""));
			return topic == null ? Reply.status(404, "no topic") : PayWeb.html("咨询详情", "<p>" + topic.get("title")
					.getAsString() + "</p><p>" + topic.get("createon").getAsString() + "</p>");
		});
		for (String path : new String[] { "/partner/tokenredirect", "/portal/tokenredirect", "/app/tokenredirect",
				"/12580/tokenredirect" }) {
			server.on("*", path, PayHealth::page);
		}
	}

	/** A hospital of the city asked (national_code, the first four digits compared). */
	private static boolean inCity(Request r, JsonObject hospital) {
		String city = r.param("national_code", "");
		return hospital != null && (city.length() < 4 || hospital.get("national_code").getAsString().startsWith(
				city.substring(0, 4)));
	}

	/** A page of the items found (start, rows), with their count, as the health lists read it. */
	private static JsonObject found(Request r, String name, JsonArray items) {
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.addProperty("status", 0);
		out.addProperty("count", items.size());
		int rows = r.intParam("rows", 10);
		out.add(name, Data.page(items, r.intParam("start", 0) / Math.max(rows, 1) + 1, rows));
		return out;
	}

	/** The partner's page for a target: a hospital with its departments, a doctor, a disease, or the user's pages. */
	private static Reply page(Request r) {
		String target = r.param("target", "/");
		String[] parts = target.split("/");
		String id = parts.length > 2 ? parts[2] : "";
		StringBuilder body = new StringBuilder();
		if (target.startsWith("/hospital/") && Data.find("pay_hospitals", "hospital_uuid", id) != null) {
			JsonObject h = Data.find("pay_hospitals", "hospital_uuid", id);
			body.append("<h3>").append(h.get("hospital_name").getAsString()).append("</h3><p>")
					.append(h.get("hospital_level").getAsString()).append("</p><ul>");
			for (JsonElement dept : h.getAsJsonArray("depts")) {
				body.append("<li>").append(dept.getAsString()).append(" <a href=\"#\">预约挂号</a></li>");
			}
			body.append("</ul>");
		} else if (target.startsWith("/expert/") && Data.find("pay_doctors", "doctor_uuid", id) != null) {
			JsonObject d = Data.find("pay_doctors", "doctor_uuid", id);
			body.append("<h3>").append(d.get("doctor_name").getAsString()).append(" ").append(d.get(
					"doctor_technical_title").getAsString()).append("</h3><p>擅长：").append(d.get("feature").getAsString())
					.append("</p><a href=\"#\">预约挂号</a>");
		} else if (target.startsWith("/disease/") && Data.find("pay_diseases", "disease_id", id) != null) {
			JsonObject d = Data.find("pay_diseases", "disease_id", id);
			body.append("<h3>").append(d.get("name").getAsString()).append("</h3><p>就诊科室：").append(d.get(
					"department_name").getAsString()).append("</p>");
		} else if (target.startsWith("/hospital/") || target.startsWith("/expert/") || target.startsWith("/disease/")) {
			return Reply.status(404, "not found: " + target);
		} else {
			body.append("<h3>").append(target.startsWith("/my/") ? "我的就诊人" : target.startsWith("/consult")
					? "在线咨询" : "健康指南").append("</h3>");
		}
		return Reply.html("<html><head><meta charset=\"utf-8\"><title>预约挂号</title></head><body>" + body
				+ "</body></html>");
	}
}
