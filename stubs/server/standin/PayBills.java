// Stand-in server for the app's servers: the utility service (client-utility), water, power and gas
// bills. A user's families and bill accounts, the companies' customers and their amounts due
// (data/pay_groups, pay_bill_accounts, pay_companies, pay_homes). Paying a bill makes an order that stays
// unpaid (data/pay_bill_orders): the cashier page says so, and the bill stays due. The bills screen's
// banners are those of its channel (data/pay_banners); the life tab asks whether the user has a bill due.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.PayArea.flag;

final class PayBills {

	private PayBills() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client-utility/v1/group/query", PayBills::groups);
		server.on("*", "/client-utility/v1/group/add", r -> saveGroup(r, new JsonObject()));
		server.on("*", "/client-utility/v1/group/update", r -> saveGroup(r, mine("pay_groups", r)));
		server.on("*", "/client-utility/v1/group/delete", r -> delete("pay_groups", r));
		server.on("*", "/client-utility/v1/account/query", PayBills::accounts);
		server.on("*", "/client-utility/v1/account/companynew", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("pay_companies"), "type", r.param("type"))) {
				if (r.param("areaCode", "").startsWith(e.getAsJsonObject().get("areaCode").getAsString())) {
					out.add(e);
				}
			}
			return Reply.json(datas(out.size() > 0 ? "00-00" : "04-05", out.size() > 0 ? "" : "该城市暂不支持此项缴费",
					out));
		});
		server.on("*", "/client-utility/v1/account/add", r -> saveAccount(r, new JsonObject()));
		server.on("*", "/client-utility/v1/account/update", r -> saveAccount(r, mine("pay_bill_accounts", r)));
		server.on("*", "/client-utility/v1/account/delete", r -> delete("pay_bill_accounts", r));
		server.on("*", "/client-utility/v1/bill/query", PayBills::bill);
		server.on("*", "/client-utility/v1/bill/pay", PayBills::pay);
		server.on("pay-gateway.example", "/cashier", r -> Reply.html("<html><body><h3>收银台</h3><p>订单 "
				+ r.param("orderId", "") + "：" + PayArea.UNPAID + "</p></body></html>"));
		server.on("*", "/client-utility/v1/order/list", PayBills::orders);
		server.on("*", "/client_new/v1/banner/list", r -> Reply.json(datas("00-00", "",
				Data.filter(Data.list("pay_banners"), "channel", r.param("channel")))));
		// 生活页问用户有没有待缴的账单: 他的户号里有一户欠费, 水电煤的图标就带上角标 (sdmUrl)
		server.on("*", "/client_new/v1/channel/getbillinfo", r -> {
			boolean due = false;
			for (JsonElement e : Data.filter(Data.list("pay_bill_accounts"), "userId", owner(r))) {
				JsonObject home = home(e.getAsJsonObject());
				due |= home != null && home.get("amount").getAsDouble() > 0;
			}
			JsonObject out = flag("flag", "00-00", "msg", "", "sdmBill", String.valueOf(due));
			out.addProperty("sdmUrl", due ? "http://img.service.example/life/bill-due.png" : "");
			return Reply.json(out);
		});
		server.on("*", "/client-utility/v1/order/detail", r -> {
			JsonObject order = mine("pay_bill_orders", r);
			JsonObject out = flag("flag", order == null ? "04-05" : "00-00", "msg", order == null ? "记录不存在" : "");
			out.add("data", order);
			return Reply.json(out);
		});
	}

	/** The user's own item of a kind with the id asked, or null. */
	private static JsonObject mine(String kind, Request r) {
		JsonObject item = Data.find(kind, "id", r.param("id"));
		return item != null && owner(r).equals(item.get("userId").getAsString()) ? item : null;
	}

	/** The mall user: the body's userId, else the request's header. */
	private static String owner(Request r) {
		String id = r.param("userId");
		return id != null && id.length() > 0 ? id : r.header("mallUserId") == null ? "" : r.header("mallUserId");
	}

	static JsonObject datas(String flag, String msg, JsonArray items) {
		JsonObject out = flag("flag", flag, "msg", msg);
		out.add("datas", items);
		return out;
	}

	/** The user's families; a new user gets one, "我家", in the city asked. */
	private static Reply groups(Request r) {
		JsonArray mine = PayArea.owned("pay_groups", "userId", owner(r));
		if (owner(r).length() == 0) {
			return Reply.json(flag("flag", "01-01", "msg", "请先登录"));
		} else if (mine.size() == 0) {
			JsonObject home = flag("name", "我家", "city", "苏州", "cityCode", "320500", "address", "", "userId", owner(r));
			home.addProperty("id", Long.parseLong(Data.nextId()));
			Data.list("pay_groups").add(home);
			mine.add(home);
		}
		return Reply.json(datas("00-00", "", mine));
	}

	private static Reply saveGroup(Request r, JsonObject group) {
		if (group == null) {
			return Reply.json(flag("flag", "04-05", "msg", "家庭不存在"));
		}
		if (r.param("name", "").length() == 0) {
			return Reply.json(flag("flag", "04-01", "msg", "请填写家庭名称"));
		}
		if (!group.has("id")) {
			group.addProperty("id", Long.parseLong(Data.nextId()));
			group.addProperty("userId", owner(r));
			Data.list("pay_groups").add(group);
		}
		for (String field : new String[] { "name", "city", "cityCode", "address" }) {
			group.addProperty(field, r.param(field, ""));
		}
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.add("data", group);
		return Reply.json(out);
	}

	private static Reply delete(String kind, Request r) {
		JsonObject item = mine(kind, r);
		if (item == null) {
			return Reply.json(flag("flag", "04-05", "msg", "删除失败"));
		}
		Data.list(kind).remove(item);
		return Reply.json(flag("flag", "00-00", "msg", ""));
	}

	/** The accounts of one family; billStatus 1 when the company has an amount due for it. */
	private static Reply accounts(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("pay_bill_accounts"), "groupId", r.param("id"))) {
			JsonObject account = e.getAsJsonObject().deepCopy();
			JsonObject home = home(account);
			account.addProperty("billStatus", home != null && home.get("amount").getAsDouble() > 0 ? 1 : 0);
			out.add(account);
		}
		return Reply.json(datas("00-00", "", out));
	}

	/** An account number of a company of the city; checked against the company's customers when its bill is asked. */
	private static Reply saveAccount(Request r, JsonObject account) {
		if (account == null) {
			return Reply.json(flag("flag", "04-05", "msg", "账户不存在"));
		}
		if (r.param("homeId", "").length() == 0 || Data.find("pay_companies", "company", r.param("company")) == null) {
			return Reply.json(flag("flag", "04-01", "msg", "请选择缴费单位并填写用户号"));
		}
		if (!account.has("id")) {
			account.addProperty("id", Long.parseLong(Data.nextId()));
			account.addProperty("userId", owner(r));
			Data.list("pay_bill_accounts").add(account);
		}
		for (String field : new String[] { "type", "groupId", "homeId", "company", "areaCode", "cityName" }) {
			account.addProperty(field, r.param(field, ""));
		}
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.add("data", account.get("id"));
		return Reply.json(out);
	}

	private static JsonObject home(JsonObject account) {
		for (JsonElement e : Data.filter(Data.list("pay_homes"), "company", account.get("company").getAsString())) {
			if (e.getAsJsonObject().get("homeId").getAsString().equals(account.get("homeId").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The amount due of an account: 06-04 when the company has no such customer, 06-02 when nothing is due. */
	private static Reply bill(Request r) {
		JsonObject account = Data.find("pay_bill_accounts", "id", r.param("id"));
		if (account == null) {
			return Reply.json(flag("flag", "04-05", "msg", "账户不存在"));
		}
		JsonObject company = Data.find("pay_companies", "company", account.get("company").getAsString());
		JsonObject home = home(account);
		JsonObject data = flag("homeId", account.get("homeId").getAsString(), "company", company.get("companyName")
				.getAsString(), "cityName", account.get("cityName").getAsString(), "companyCode", account.get("company")
				.getAsString(), "areaCode", account.get("areaCode").getAsString());
		data.add("accountId", account.get("id"));
		JsonObject out;
		if (home == null) {
			out = flag("flag", "06-04", "msg", "用户号不存在，请核对后重新输入");
		} else if (home.get("amount").getAsDouble() <= 0) {
			out = flag("flag", "06-02", "msg", "当前没有待缴账单");
			data.addProperty("isbill", true);
		} else {
			out = flag("flag", "00-00", "msg", "");
			for (String field : new String[] { "address", "billTime", "homeHead", "amount", "lateFee", "payId" }) {
				data.add(field, home.get(field));
			}
			data.addProperty("recoverFee", 0);
		}
		out.add("data", data);
		return Reply.json(out);
	}

	/** Paying a bill: an order of its amount, which the payment service's stand-in leaves unpaid. */
	private static Reply pay(Request r) {
		JsonObject home = null;
		for (JsonElement e : Data.list("pay_homes")) {
			if (e.getAsJsonObject().get("payId").getAsLong() == (long) Double.parseDouble(r.param("id", "0"))) {
				home = e.getAsJsonObject();
			}
		}
		if (home == null) {
			return Reply.json(flag("flag", "06-04", "msg", "账单不存在"));
		}
		JsonObject company = Data.find("pay_companies", "company", home.get("company").getAsString());
		Date now = new Date();
		JsonObject order = flag("userId", r.header("mallUserId") == null ? "" : r.header("mallUserId"), "homeId",
				home.get("homeId").getAsString(), "billTime", home.get("billTime").getAsString(), "company", company
				.get("companyName").getAsString(), "name", company.get("companyName").getAsString(), "homeHead",
				home.get("homeHead").getAsString(), "address", home.get("address").getAsString(), "statusMsg", "未支付",
				"createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now), "payDate",
				new SimpleDateFormat("MM-dd").format(now), "payWeek", new SimpleDateFormat("EEEE", java.util.Locale.CHINA)
				.format(now));
		order.addProperty("id", Long.parseLong(Data.nextId()));
		order.add("type", company.get("type"));
		order.add("amount", home.get("amount"));
		order.addProperty("status", 0);
		Data.list("pay_bill_orders").add(order);
		JsonObject out = flag("flag", "00-00", "msg", "");
		out.add("data", flag("redirectUrl", "http://pay-gateway.example/cashier?orderId=" + order.get("id")));
		return Reply.json(out);
	}

	/** The user's bill orders, newest first, a page at a time. */
	private static Reply orders(Request r) {
		JsonArray mine = PayArea.owned("pay_bill_orders", "userId", r.header("mallUserId"));
		JsonArray newest = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			newest.add(mine.get(i));
		}
		return Reply.json(datas("00-00", "", Data.page(newest, r.intParam("pageNo", 1), r.intParam("pageSize", 10))));
	}
}
