// Stand-in server for the app's servers: the money tree's friends (client-tree/v1/friend). Who is friends
// with whom, and who has asked, comes from data/social_tree_users.json by phone number (the terminalId
// header of the request); asking, answering and deleting change it for the run. The businesses a user may
// take up on the tree's detail come from data/social_tree_icons.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SocialFriends {
	private static final String TREE = "/client-tree/v1/friend/";

	private SocialFriends() {
	}

	static void register(StandInServer server) {
		// 金币兑换: 商品详情; 兑换从摇钱树的金币里扣, 不够时不兑
		server.on("*", "/client-life-circle/v1/gold/detail", r -> {
			JsonObject goods = Data.find("social_gold_goods", "id", r.param("id"));
			if (goods == null) {
				return Reply.json(SocialCircle.fail("04-05", "该商品已下架"));
			}
			JsonObject info = new JsonObject();
			JsonObject data = new JsonObject();
			for (String f : new String[] { "goodName", "goodPrice", "imgPath" }) {
				info.add(f, goods.get(f));
			}
			for (String f : new String[] { "notice", "tip", "useRage" }) {
				data.add(f, goods.get(f));
			}
			JsonObject out = SocialCircle.ok();
			out.add("goodsInfo", info);
			out.add("data", data);
			return Reply.json(out);
		});
		server.on("*", "/client-life-circle/v1/gold/exchange", r -> {
			JsonObject goods = Data.find("social_gold_goods", "id", r.param("id"));
			JsonObject me = SocialTree.me(r.header("terminalId"));
			if (goods == null || me == null) {
				return Reply.json(SocialCircle.fail("04-05", goods == null ? "该商品已下架" : "请先绑定手机号"));
			}
			long price = goods.get("goodPrice").getAsLong();
			if (me.get("gold").getAsLong() < price) {
				return Reply.json(SocialCircle.fail("04-05", "金币不足，快去摇钱树摇金币吧"));
			}
			me.addProperty("gold", me.get("gold").getAsLong() - price);
			JsonObject record = new JsonObject();
			record.addProperty("amount", -price);
			record.addProperty("source", "兑换" + goods.get("goodName").getAsString());
			record.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			record.addProperty("avatar", "");
			me.getAsJsonArray("log").add(record);
			JsonObject order = new JsonObject();
			order.addProperty("orderId", Data.nextId());
			order.add("terminalId", me.get("terminalId"));
			order.add("goodsId", goods.get("id"));
			order.addProperty("price", price);
			Data.list("social_gold_orders").add(order);
			return Reply.json(SocialCircle.fail("00-00", "兑换成功，剩余" + me.get("gold").getAsLong() + "金币"));
		});
		// 金币明细: 最新的在前
		server.on("*", "/client-tree/v1/tree/detail", r -> {
			JsonObject me = SocialTree.me(r.header("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonArray log = new JsonArray();
			for (int i = me.getAsJsonArray("log").size() - 1; i >= 0; i--) {
				log.add(me.getAsJsonArray("log").get(i));
			}
			JsonObject out = SocialCircle.ok();
			out.add("details", Data.page(log, r.intParam("pageIndex", 1), r.intParam("pageSize", 10)));
			// 可办理业务: 用户已开通的 (have 1) 亮图标, 其余灰图标
			JsonArray icons = new JsonArray();
			for (JsonElement e : Data.list("social_tree_icons")) {
				JsonObject icon = e.getAsJsonObject().deepCopy();
				icon.addProperty("have", icon.remove("users").getAsJsonArray().contains(me.get("terminalId")) ? 1 : 0);
				icons.add(icon);
			}
			out.add("icons", icons);
			return Reply.json(out);
		});
		server.on("*", TREE + "friends", r -> friends(r, "friends"));
		server.on("*", TREE + "newFriends", r -> friends(r, "applies"));
		server.on("*", TREE + "counts", r -> {
			JsonObject me = SocialTree.me(r.header("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonObject data = new JsonObject();
			data.addProperty("unreadedNum", String.valueOf(me.getAsJsonArray("applies").size()));
			data.addProperty("remainingTimes", me.get("remainingTimes").getAsString());
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		server.on("*", TREE + "search", r -> {
			JsonObject me = SocialTree.me(r.header("terminalId"));
			String word = r.param("keyWords", "").trim();
			JsonArray found = new JsonArray();
			for (JsonElement e : Data.list("social_tree_users")) {
				JsonObject u = e.getAsJsonObject();
				String phone = u.get("terminalId").getAsString();
				if (word.length() > 0 && me != null && !phone.equals(me.get("terminalId").getAsString())
						&& (phone.contains(word) || u.get("nickName").getAsString().contains(word))) {
					JsonObject item = new JsonObject();
					item.addProperty("terminalId", phone);
					item.add("nickName", u.get("nickName"));
					item.add("avatar", u.get("avatar"));
					// 1 已是好友, 0 已申请 (等待验证), 2 可以加
					item.addProperty("status", has(me, "friends", phone) ? 1 : has(u, "applies", me.get("terminalId")
							.getAsString()) ? 0 : 2);
					found.add(item);
				}
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", found);
			return Reply.json(out);
		});
		server.on("*", TREE + "apply", r -> {
			JsonObject me = SocialTree.me(r.header("terminalId"));
			JsonObject friend = user(r.param("friendId"));
			if (me == null || friend == null || friend == me) {
				return Reply.json(SocialCircle.fail("04-05", "该用户不存在"));
			}
			if (has(me, "friends", r.param("friendId"))) {
				return Reply.json(SocialCircle.fail("04-05", "你们已经是好友了"));
			}
			add(friend, "applies", me.get("terminalId").getAsString());
			return Reply.json(SocialCircle.fail("00-00", "好友申请已发送"));
		});
		server.on("*", TREE + "reply", r -> {
			JsonObject me = SocialTree.me(r.header("terminalId"));
			String from = r.param("id", "");
			if (me == null || !has(me, "applies", from)) {
				return Reply.json(SocialCircle.fail("04-05", "该申请已处理"));
			}
			me.getAsJsonArray("applies").remove(new JsonPrimitive(from));
			if (r.intParam("type", 0) == 1) {
				add(me, "friends", from);
				add(user(from), "friends", me.get("terminalId").getAsString());
			}
			return Reply.json(SocialCircle.ok());
		});
		server.on("*", TREE + "delete", r -> {
			JsonObject me = SocialTree.me(r.header("terminalId"));
			String friend = r.param("friendId", r.param("id"));
			if (me == null || !has(me, "friends", friend)) {
				return Reply.json(SocialCircle.fail("04-05", "不是好友"));
			}
			me.getAsJsonArray("friends").remove(new JsonPrimitive(friend));
			user(friend).getAsJsonArray("friends").remove(new JsonPrimitive(me.get("terminalId").getAsString()));
			return Reply.json(SocialCircle.fail("00-00", "删除成功"));
		});
	}

	private static Reply friends(Request r, String field) {
		JsonObject me = SocialTree.me(r.header("terminalId"));
		if (me == null) {
			return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
		}
		JsonArray list = new JsonArray();
		for (JsonElement id : me.getAsJsonArray(field)) {
			JsonObject u = user(id.getAsString());
			JsonObject item = new JsonObject();
			item.addProperty("id", id.getAsString());
			item.add("nickName", u.get("nickName"));
			item.add("avatar", u.get("avatar"));
			item.addProperty("friendId", id.getAsString());
			if ("friends".equals(field)) { // 可摇 (1): 今天还没摇过他家的树; 待摇的金币是他的金币
				item.addProperty("status", SocialTree.shaken(me, u) ? "0" : "1");
				item.addProperty("coinNumber", u.get("gold").getAsString());
			}
			list.add(item);
		}
		JsonObject out = SocialCircle.ok();
		// 好友列表读 datas, 新朋友列表读 data
		out.add("datas", Data.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
		out.add("data", out.get("datas"));
		return Reply.json(out);
	}

	private static JsonObject user(String terminalId) {
		return Data.find("social_tree_users", "terminalId", terminalId);
	}

	private static boolean has(JsonObject user, String field, String terminalId) {
		return user.getAsJsonArray(field).contains(new JsonPrimitive(terminalId));
	}

	private static void add(JsonObject user, String field, String terminalId) {
		if (!has(user, field, terminalId)) {
			user.getAsJsonArray(field).add(terminalId);
		}
	}
}
