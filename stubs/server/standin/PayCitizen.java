// Stand-in server for the app's servers: the citizen service (client-citizen), social insurance,
// medical insurance and housing fund. The agencies and their forms (data/pay_citizen_orgs), the people they
// hold with their records (data/pay_citizens), and which user bound which person (data/pay_citizen_binds,
// kept for the run).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.PayArea.flag;

final class PayCitizen {

	private PayCitizen() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client-citizen/v1/user/companyList", r -> {
			JsonArray orgs = new JsonArray();
			for (JsonElement e : Data.list("pay_citizen_orgs")) {
				JsonObject org = flag("companyName", e.getAsJsonObject().get("companyName").getAsString());
				org.add("id", e.getAsJsonObject().get("id"));
				orgs.add(org);
			}
			return Reply.json(PayBills.datas("00-00", "", orgs));
		});
		server.on("*", "/client-citizen/v1/user/companyInfo", PayCitizen::form);
		server.on("*", "/client-citizen/v1/user/bind", PayCitizen::bind);
		server.on("*", "/client-citizen/v1/user/balance", r -> {
			JsonObject person = person(r);
			if (person == null) {
				return Reply.json(flag("flag", "01-01", "msg", "请先绑定个人信息"));
			}
			JsonObject home = new JsonObject();
			for (String field : new String[] { "companyId", "id", "fundUserCode", "fundUserName", "fundUserPwd",
					"custacno", "medicalBalance", "fundBalance", "createTime" }) {
				home.add(field, person.get(field));
			}
			home.addProperty("status", "1");
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.add("data", home);
			return Reply.json(out);
		});
		server.on("*", "/client-citizen/v1/fund/social", PayCitizen::social);
		server.on("*", "/client-citizen/v1/fund/medical", r -> records(r, "medical"));
		server.on("*", "/client-citizen/v1/fund/base", r -> records(r, "fundBase"));
		server.on("*", "/client-citizen/v1/fund/record", r -> records(r, "fundRecords"));
		server.on("*", "/client-citizen/v1/fund/loan", r -> records(r, "loans"));
	}

	/** The person that the user bound, or null. */
	private static JsonObject person(Request r) {
		JsonObject bind = Data.find("pay_citizen_binds", "user", PayArea.user(r));
		return bind == null ? null : Data.find("pay_citizens", "id", bind.get("person").getAsString());
	}

	/** An agency's form: its fields, filled with what the user bound there. */
	private static Reply form(Request r) {
		JsonObject org = Data.find("pay_citizen_orgs", "id", r.param("companyId"));
		if (org == null) {
			return Reply.json(flag("flag", "01-04", "msg", "请选择具体机构"));
		}
		JsonObject person = person(r);
		JsonArray fields = new JsonArray();
		for (JsonElement e : org.getAsJsonArray("fields")) {
			JsonObject field = e.getAsJsonObject().deepCopy();
			String key = field.get("key").getAsString();
			boolean mine = person != null && person.get("companyId").getAsString().equals(r.param("companyId"));
			field.addProperty("value", mine && !"fundUserPwd".equals(key) ? person.get(key).getAsString() : "");
			fields.add(field);
		}
		JsonObject data = flag("companyName", org.get("companyName").getAsString(), "registerUrl", org.get(
				"registerUrl").getAsString());
		data.add("userInfo", fields);
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.add("data", data);
		return Reply.json(out);
	}

	/** Binds the person of the agency whose number, name and password were given. */
	private static Reply bind(Request r) {
		JsonObject found = null;
		for (JsonElement e : Data.filter(Data.list("pay_citizens"), "companyId", r.param("companyId"))) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("fundUserCode").getAsString().equals(r.param("fundUserCode"))
					&& p.get("fundUserName").getAsString().equals(r.param("fundUserName"))
					&& p.get("fundUserPwd").getAsString().equals(r.param("fundUserPwd"))) {
				found = p;
			}
		}
		if (found == null) {
			return Reply.json(flag("flag", "01-02", "msg", "证件号、姓名或密码不正确"));
		}
		JsonObject bind = Data.find("pay_citizen_binds", "user", PayArea.user(r));
		if (bind == null) {
			bind = flag("user", PayArea.user(r));
			Data.list("pay_citizen_binds").add(bind);
		}
		bind.add("person", found.get("id"));
		return Reply.json(flag("flag", "00-00", "msg", "绑定成功"));
	}

	/** Social insurance months of the type asked (all when none), between startTime and endTime (yyyyMM). */
	private static Reply social(Request r) {
		JsonObject person = person(r);
		if (person == null) {
			return Reply.json(flag("flag", "01-01", "msg", "请先绑定个人信息"));
		}
		JsonArray months = new JsonArray();
		for (JsonElement e : Data.filter(person.getAsJsonArray("social"), "type", r.param("type"))) {
			String month = e.getAsJsonObject().get("month").getAsString();
			if (month.compareTo(r.param("startTime", "000000")) >= 0 && month.compareTo(r.param("endTime", "999999")) <= 0) {
				months.add(e);
			}
		}
		return Reply.json(PayBills.datas("00-00", "", Data.page(months, r.intParam("pageNo", 1), r.intParam("pageSize",
				10))));
	}

	/** One list of the bound person's records, a page at a time. */
	private static Reply records(Request r, String list) {
		JsonObject person = person(r);
		if (person == null) {
			return Reply.json(flag("flag", "01-01", "msg", "请先绑定个人信息"));
		}
		JsonArray items = person.getAsJsonArray(list);
		return Reply.json(PayBills.datas("00-00", items.size() == 0 ? "暂无记录" : "", Data.page(items, r.intParam(
				"pageNo", 1), r.intParam("pageSize", 10))));
	}
}
