// Stand-in server for the app's servers: the account's points ("话贝"), daily sign-in and exchange answers. A user's
// points, balance and sign-in days are fields of the user (AccountUsers), changed for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class AccountPoints {
	/** Points a sign-in gives. */
	static final int SIGN_POINTS = 5;

	private AccountPoints() {
	}

	static void register(StandInServer server) {
		AccountArea.on(server, "/client_new/v1/gprscard/query", AccountPoints::account);
		AccountArea.on(server, "/client_new/v1/gprscard/fareArea", AccountPoints::floors);
		AccountArea.on(server, "/client_new/v1/gprscard/fareAreaPaging", AccountPoints::goods);
		AccountArea.on(server, "/client_new/v1/gprscard/signRecord", AccountPoints::signRecord);
		AccountArea.on(server, "/client_new/v1/gprscard/signIn", AccountPoints::signIn);
		AccountArea.on(server, "/client/getUserScoreCoin", AccountPoints::scoreCoin);
		AccountArea.on(server, "/client/flowInfo", AccountPoints::fee);
		AccountArea.on(server, "/client_new/v1/exchange/getExchangeGoods", r -> Reply.json(AccountArea.data(
				Data.filter(Data.list("account_exchange_goods"), "paytype", r.param("paytype", "fee")))));
	}

	/** The logged-in user, else the one whose number the request gives. */
	private static JsonObject user(Request r) {
		JsonObject user = AccountUsers.of(r);
		return user != null ? user : AccountUsers.byPhone(r.param("mobile", r.param("TERMINAL_ID", r.param("U_TERMINAL_ID"))));
	}

	private static int score(JsonObject user) {
		return Integer.parseInt(user.get("SCORE").getAsString());
	}

	private static long fen(JsonObject user, String field) {
		return user.has(field) ? user.get(field).getAsLong() : 0;
	}

	/** Bill (payFee) and balance in fen, points, and whether the user signed in today. */
	private static Reply account(Request r) {
		JsonObject user = user(r);
		if (user == null) {
			return Reply.json(AccountArea.flag("10-03", "请先登录"));
		}
		JsonObject out = AccountArea.flag("00-00", "");
		out.addProperty("payFee", fen(user, "PAY_FEE"));
		out.addProperty("balance", fen(user, "BALANCE"));
		out.addProperty("scores", score(user));
		out.addProperty("signed", signs(user).contains(new JsonPrimitive(LocalDate.now().toString())));
		return Reply.json(out);
	}

	/** The banners and the floors of the region. */
	private static Reply floors(Request r) {
		JsonObject out = AccountArea.flag("00-00", "");
		out.add("recommend", Data.list("account_points_banners"));
		out.add("floor", Data.filter(Data.list("account_points_floors"), "region", r.param("region", "320500")));
		return Reply.json(out);
	}

	/** One page of a floor's goods. */
	private static Reply goods(Request r) {
		JsonArray floor = Data.filter(Data.list("account_points_goods"), "floorId", r.param("floorId", ""));
		JsonObject out = AccountArea.flag("00-00", "");
		out.add("data", Data.page(floor, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
		return Reply.json(out);
	}

	private static JsonArray signs(JsonObject user) {
		if (!user.has("SIGNS")) {
			user.add("SIGNS", new JsonArray());
		}
		return user.getAsJsonArray("SIGNS");
	}

	/** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
	private static int streak(JsonObject user) {
		JsonArray signs = signs(user);
		LocalDate day = LocalDate.now();
		if (!signs.contains(new JsonPrimitive(day.toString()))) {
			day = day.minusDays(1);
		}
		int count = 0;
		while (signs.contains(new JsonPrimitive(day.toString()))) {
			count++;
			day = day.minusDays(1);
		}
		return count;
	}

	/** The days of the month (year, month from 1) the user signed in. */
	private static Reply signRecord(Request r) {
		JsonObject user = user(r);
		if (user == null) {
			return Reply.json(AccountArea.flag("10-03", "请先登录"));
		}
		String month = String.format("%04d-%02d-", r.intParam("year", 0), r.intParam("month", 0));
		JsonArray days = new JsonArray();
		for (JsonElement e : signs(user)) {
			if (e.getAsString().startsWith(month)) {
				days.add(Integer.parseInt(e.getAsString().substring(8)));
			}
		}
		JsonObject out = AccountArea.flag("00-00", "");
		out.addProperty("signCount", streak(user));
		out.addProperty("signed", signs(user).contains(new JsonPrimitive(LocalDate.now().toString())));
		out.add("data", days);
		return Reply.json(out);
	}

	/** Signs today in once; each sign-in adds SIGN_POINTS points. */
	private static Reply signIn(Request r) {
		JsonObject user = user(r);
		if (user == null) {
			return Reply.json(AccountArea.flag("10-03", "请先登录"));
		}
		String today = LocalDate.now().toString();
		if (signs(user).contains(new JsonPrimitive(today))) {
			return Reply.json(AccountArea.flag("01-01", "今天已经签到过了"));
		}
		signs(user).add(today);
		user.addProperty("SCORE", String.valueOf(score(user) + SIGN_POINTS));
		JsonObject out = AccountArea.flag("00-00", "签到成功");
		out.addProperty("signCount", streak(user));
		out.addProperty("scores", score(user));
		return Reply.json(out);
	}

	private static Reply scoreCoin(Request r) {
		JsonObject user = user(r);
		JsonObject out = new JsonObject();
		out.addProperty("SCORE", user == null ? 0 : score(user));
		out.addProperty("COIN_POINT", user == null ? 0 : fen(user, "COIN_POINT"));
		out.addProperty("TYPE", 0);
		return Reply.json(out);
	}

	/** Balance, bill and data left, in fen and bytes; CODE 0 when the user is known. */
	private static Reply fee(Request r) {
		JsonObject user = user(r);
		JsonObject out = new JsonObject();
		out.addProperty("CODE", user == null ? 4 : 0);
		if (user != null) {
			out.addProperty("BALANCE", fen(user, "BALANCE"));
			out.addProperty("remainFee", fen(user, "BALANCE")); // 选座页的话费支付读它 (分)
			out.addProperty("payFee", fen(user, "PAY_FEE"));
			out.addProperty("FLOW", fen(user, "FLOW"));
		}
		return Reply.json(out);
	}
}
