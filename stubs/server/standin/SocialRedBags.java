// Stand-in server for the app's servers: the red packet server (client-luckymoney/v1/luckymoney). A user's
// balance (in fen) and packets come from data/social_redbag_users.json and social_redbags.json; sending takes
// the money from the balance and splits it into shares for the receivers, opening one takes the next share.
// A recharge makes an order to pay (for the user id it names) that stays unpaid, so the balance does not change.
// The picker's contact databases ship with the app (assets root.db and its groups'): the update check lists none newer.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SocialRedBags {
	private static final String LM = "/client-luckymoney/v1/luckymoney/";

	private SocialRedBags() {
	}

	static void register(StandInServer server) {
		server.on("*", LM + "chktargetstore", r -> {
			JsonObject user = Data.find("social_redbag_users", "terminalId", r.param("terminalId"));
			if (user == null) {
				return Reply.json(SocialCircle.fail("11-11", "该活动仅限指定用户参与"));
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("userName", user.get("userName").getAsString());
			return Reply.json(out);
		});
		server.on("*", LM + "balances", r -> {
			JsonObject user = Data.find("social_redbag_users", "terminalId", r.param("terminalId"));
			if (user == null) {
				return Reply.json(SocialCircle.fail("11-11", "该活动仅限指定用户参与"));
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("money", user.get("money").getAsLong());
			return Reply.json(out);
		});
		server.on("*", LM + "recharge", r -> {
			JsonObject order = new JsonObject();
			order.addProperty("orderId", Data.nextId());
			order.addProperty("uid", r.param("uid", ""));
			order.addProperty("money", r.param("count", "0"));
			order.addProperty("paid", false);
			Data.list("social_redbag_orders").add(order);
			JsonObject out = SocialCircle.ok();
			out.addProperty("url", "http://pay.example/luckymoney/pay?orderId=" + order.get("orderId").getAsString());
			return Reply.json(out);
		});
		server.on("*", LM + "sender", r -> {
			JsonObject user = Data.find("social_redbag_users", "terminalId", r.param("terminalId"));
			long total = (long) Double.parseDouble(r.param("senderMoney", "0"));
			int copies = r.intParam("senderCopies", 0);
			if (user == null) {
				return Reply.json(SocialCircle.fail("11-11", "该活动仅限指定用户参与"));
			}
			if (copies <= 0 || total < copies) {
				return Reply.json(SocialCircle.fail("04-05", "红包金额或个数不对"));
			}
			if (total > user.get("money").getAsLong()) {
				return Reply.json(SocialCircle.fail("04-05", "您的余额不足，请先充值"));
			}
			user.addProperty("money", user.get("money").getAsLong() - total);
			JsonObject bag = new JsonObject();
			bag.addProperty("luckyMoneyId", Data.nextId());
			bag.addProperty("terminalId", user.get("terminalId").getAsString());
			bag.addProperty("nickName", r.param("nickName", user.get("userName").getAsString()));
			bag.addProperty("avatar", r.param("avatar", ""));
			bag.addProperty("greetings", r.param("greetings", "恭喜发财"));
			bag.addProperty("luckyMoneyType", r.param("luckyMoneyType", "1"));
			bag.addProperty("senderMoney", total);
			bag.addProperty("senderCopies", copies);
			bag.addProperty("senderDate", System.currentTimeMillis());
			bag.add("senders", r.json().get("senders"));
			bag.add("shares", shares(total, copies, "2".equals(r.param("luckyMoneyType"))));
			bag.add("taken", new JsonArray());
			Data.list("social_redbags").add(bag);
			JsonObject out = SocialCircle.ok();
			out.addProperty("money", user.get("money").getAsLong());
			return Reply.json(out);
		});
		server.on("*", LM + "usersenders", r -> {
			JsonArray mine = Data.filter(Data.list("social_redbags"), "terminalId", r.param("terminalId"));
			JsonArray list = new JsonArray();
			long sum = 0;
			for (int i = mine.size() - 1; i >= 0; i--) {
				JsonObject bag = mine.get(i).getAsJsonObject();
				JsonObject item = new JsonObject();
				for (String f : new String[] { "luckyMoneyId", "luckyMoneyType", "senderMoney", "senderCopies" }) {
					item.add(f, bag.get(f));
				}
				item.addProperty("senderDate", date(bag));
				item.addProperty("reciverCopies", bag.getAsJsonArray("taken").size());
				item.addProperty("luckyMoneyStat", bag.getAsJsonArray("taken").size() == bag.get("senderCopies").getAsInt()
						? "1" : "0");
				sum += bag.get("senderMoney").getAsLong();
				list.add(item);
			}
			JsonObject totals = new JsonObject();
			totals.addProperty("senderCopies", String.valueOf(mine.size()));
			totals.addProperty("senderTotalMoney", String.valueOf(sum));
			JsonObject out = SocialCircle.ok();
			out.add("userLuckyMoney", totals);
			out.add("userSenders", list);
			out.addProperty("currentId", -1);
			return Reply.json(out);
		});
		server.on("*", LM + "userrecivers", r -> {
			String me = r.param("terminalId", "");
			JsonArray list = new JsonArray();
			long sum = 0;
			int opened = 0;
			JsonArray bags = Data.list("social_redbags");
			for (int i = bags.size() - 1; i >= 0; i--) {
				JsonObject bag = bags.get(i).getAsJsonObject();
				if (!bag.getAsJsonArray("senders").contains(new com.google.gson.JsonPrimitive(me))) {
					continue;
				}
				JsonObject share = taken(bag, me);
				JsonObject item = new JsonObject();
				item.add("luckyMoneyId", bag.get("luckyMoneyId"));
				item.add("avatar", bag.get("avatar"));
				item.add("nickName", bag.get("nickName"));
				item.add("greetings", bag.get("greetings"));
				item.addProperty("senderDate", date(bag));
				item.addProperty("reciverMoney", share == null ? "0" : share.get("money").getAsString());
				item.addProperty("luckyMoneyStat", share == null ? "0" : "1");
				if (share != null) {
					sum += share.get("money").getAsLong();
					opened++;
				}
				list.add(item);
			}
			JsonObject totals = new JsonObject();
			totals.addProperty("reciverCopies", opened);
			totals.addProperty("reciverTotalMoney", sum);
			JsonObject out = SocialCircle.ok();
			out.add("userLuckyMoney", totals);
			out.add("userRecivers", list);
			out.addProperty("currentId", -1);
			return Reply.json(out);
		});
		server.on("*", LM + "reciver", r -> {
			JsonObject bag = Data.find("social_redbags", "luckyMoneyId", r.param("luckyMoneyId"));
			String me = r.param("terminalId", "");
			if (bag == null || !bag.getAsJsonArray("senders").contains(new com.google.gson.JsonPrimitive(me))) {
				return Reply.json(SocialCircle.fail("04-05", "这个红包不是发给您的"));
			}
			JsonObject share = taken(bag, me);
			JsonArray taken = bag.getAsJsonArray("taken");
			if (share == null) {
				if (taken.size() >= bag.get("senderCopies").getAsInt()) {
					JsonObject out = SocialCircle.fail("22-22", "手慢了，红包派完了");
					return Reply.json(out);
				}
				share = new JsonObject();
				share.addProperty("terminalId", me);
				share.addProperty("nickName", r.param("nickName", me));
				share.addProperty("avatar", r.param("avatar", ""));
				share.add("money", bag.getAsJsonArray("shares").get(taken.size()));
				share.addProperty("date", System.currentTimeMillis());
				taken.add(share);
				JsonObject user = Data.find("social_redbag_users", "terminalId", me);
				if (user != null) {
					user.addProperty("money", user.get("money").getAsLong() + share.get("money").getAsLong());
				}
			}
			long received = 0;
			for (JsonElement e : taken) {
				received += e.getAsJsonObject().get("money").getAsLong();
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("recivedMoney", share.get("money").getAsLong());
			out.addProperty("money", share.get("money").getAsLong());
			out.addProperty("reciverCopies", taken.size());
			out.addProperty("reciverTotalMoney", received);
			return Reply.json(out);
		});
		server.on("*", LM + "detail", r -> {
			JsonObject bag = Data.find("social_redbags", "luckyMoneyId", r.param("luckyMoneyId"));
			if (bag == null) {
				return Reply.json(SocialCircle.fail("04-05", "红包不存在"));
			}
			JsonObject money = new JsonObject();
			for (String f : new String[] { "luckyMoneyId", "terminalId", "nickName", "avatar", "greetings", "senderCopies",
					"senderDate" }) {
				money.add(f, bag.get(f));
			}
			long received = 0;
			JsonArray recivers = new JsonArray();
			for (JsonElement e : bag.getAsJsonArray("taken")) {
				JsonObject t = e.getAsJsonObject();
				received += t.get("money").getAsLong();
				JsonObject item = new JsonObject();
				item.add("avatar", t.get("avatar"));
				item.add("nickName", t.get("nickName"));
				item.addProperty("reciverDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(
						new java.util.Date(t.get("date").getAsLong())));
				item.addProperty("reciverMoney", t.get("money").getAsString());
				recivers.add(item);
			}
			money.add("senderTotalMoney", bag.get("senderMoney"));
			money.addProperty("reciverTotalMoney", received);
			money.addProperty("reciverCopies", recivers.size());
			JsonObject out = SocialCircle.ok();
			out.add("luckyMoney", money);
			out.add("luckyMoneyRecivers", recivers);
			out.addProperty("currentId", -1);
			return Reply.json(out);
		});
		// 红包通讯录: 装在应用里的 root.db 与各组的库就是服务端最新的, 没有要下载的更新
		server.on("*", LM + "update", r -> {
			JsonObject out = SocialCircle.ok();
			out.add("updates", new JsonArray());
			return Reply.json(out);
		});
		// 首页的新红包提醒: 发给这个号码、还没拆的红包个数
		server.on("*", LM + "newluckymoney", r -> {
			int count = 0;
			for (JsonElement e : Data.list("social_redbags")) {
				JsonObject bag = e.getAsJsonObject();
				String me = r.param("terminalId", "");
				if (bag.getAsJsonArray("senders").contains(new com.google.gson.JsonPrimitive(me)) && taken(bag, me) == null) {
					count++;
				}
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("count", count);
			return Reply.json(out);
		});
	}

	/** The shares of a packet in fen: equal ones, or for a lucky packet uneven ones that add up to the total. */
	private static JsonArray shares(long total, int copies, boolean lucky) {
		JsonArray out = new JsonArray();
		long left = total;
		java.util.Random random = new java.util.Random(total * 31 + copies);
		for (int i = 0; i < copies; i++) {
			long share;
			if (i == copies - 1) {
				share = left;
			} else if (lucky) {
				long max = left - (copies - i - 1);
				share = 1 + (long) (random.nextDouble() * Math.max(1, 2 * left / (copies - i) - 1));
				share = Math.min(share, max);
			} else {
				share = total / copies;
			}
			left -= share;
			out.add(share);
		}
		return out;
	}

	private static JsonObject taken(JsonObject bag, String terminalId) {
		for (JsonElement e : bag.getAsJsonArray("taken")) {
			if (terminalId.equals(e.getAsJsonObject().get("terminalId").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String date(JsonObject bag) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(bag.get("senderDate").getAsLong()));
	}
}
