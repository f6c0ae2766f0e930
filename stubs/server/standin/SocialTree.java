// Stand-in server for the app's servers: the money tree of the home tab (client-tree/v1/tree) and the user's
// figures there (client_new/v1/user/queryPersonCenterInfo): the gold, the shakes left today and the friends'
// requests of the user and the members of the user's family network (亲情网) come from data/social_tree_users.json
// by phone number; a user who is not there yet is a
// new tree user, kept for the run. A shake of one's own tree takes one of the day's shakes and gives coins; a shake
// of a friend's tree (once a friend a day) takes one too and gives coins of his.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SocialTree {
	private static final String TREE = "/client-tree/v1/tree/";
	/** 每天能摇自己的树几次 */
	private static final int SHAKES_A_DAY = 3;
	/** 摇一次得的金币 */
	private static final int SHAKE_GOLD = 10;

	private SocialTree() {
	}

	static void register(StandInServer server) {
		// 树的信息: 今天还能摇几次, 没有金币记录的是新用户
		server.on("*", TREE + "treeInfo", r -> {
			JsonObject me = me(r.header("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("rockMyCount", me.get("remainingTimes").getAsInt());
			out.addProperty("newUser", me.getAsJsonArray("log").size() == 0 ? 1 : 0);
			return Reply.json(out);
		});
		// 红点: 有没处理的好友申请
		server.on("*", TREE + "redDotRemind", r -> {
			JsonObject me = me(r.header("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("applyFriendRemind", me.getAsJsonArray("applies").size());
			out.addProperty("exchangeRemind", 0);
			return Reply.json(out);
		});
		// 摇自己的树: 用掉今天的一次, 得金币; 没有次数了不给金币也不给消息, 由应用说明天再来
		server.on("*", TREE + "rockMy", r -> {
			JsonObject me = me(r.header("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonObject out = new JsonObject();
			synchronized (SocialTree.class) {
				if (me.get("remainingTimes").getAsInt() <= 0) {
					out.addProperty("flag", "04-05");
					out.addProperty("gold", 0);
					return Reply.json(out);
				}
				me.addProperty("remainingTimes", me.get("remainingTimes").getAsInt() - 1);
				me.addProperty("gold", me.get("gold").getAsLong() + SHAKE_GOLD);
				JsonObject record = new JsonObject();
				record.addProperty("amount", SHAKE_GOLD);
				record.addProperty("source", "摇自己的摇钱树");
				record.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				record.addProperty("avatar", "");
				me.getAsJsonArray("log").add(record);
			}
			out.addProperty("flag", "00-00");
			out.addProperty("msg", "摇到" + SHAKE_GOLD + "金币");
			out.addProperty("gold", SHAKE_GOLD);
			return Reply.json(out);
		});
		// 摇好友家的树: 用掉今天的一次, 从好友 (friendUserId) 的金币里摇到最多 10 个; 同一好友一天一次
		server.on("*", TREE + "rockFriend", r -> {
			JsonObject me = me(r.header("terminalId"));
			JsonObject friend = user(r.param("friendUserId"));
			if (me == null || friend == null) {
				return Reply.json(SocialCircle.fail("11-11", me == null ? "请先绑定手机号" : "好友不存在"));
			}
			synchronized (SocialTree.class) {
				if (shaken(me, friend)) {
					return Reply.json(SocialCircle.fail("04-06", "今天已摇过该好友家的金币树"));
				}
				if (me.get("remainingTimes").getAsInt() <= 0) {
					return Reply.json(SocialCircle.fail("04-05", "今天的次数已用完，明天再来"));
				}
				long gold = Math.min(SHAKE_GOLD, friend.get("gold").getAsLong());
				me.addProperty("remainingTimes", me.get("remainingTimes").getAsInt() - 1);
				me.getAsJsonArray("shaken").add(friend.get("terminalId"));
				me.addProperty("gold", me.get("gold").getAsLong() + gold);
				friend.addProperty("gold", friend.get("gold").getAsLong() - gold);
				JsonObject record = new JsonObject();
				record.addProperty("amount", gold);
				record.addProperty("source", "摇" + friend.get("nickName").getAsString() + "家的金币");
				record.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				record.addProperty("avatar", "");
				me.getAsJsonArray("log").add(record);
				JsonObject out = SocialCircle.ok();
				out.addProperty("gold", gold);
				out.addProperty("friendGold", 0); // 好友那边不另得金币: 树上剩下的是他的金币
				return Reply.json(out);
			}
		});
		// 亲情网: 用户 (terminalId) 的成员, 短号与备注; 昵称和头像取成员自己的树, 没注册的 (regType 1) 只有号码
		server.on("*", TREE + "myKinship", r -> {
			JsonObject me = me(r.param("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonArray datas = new JsonArray();
			for (com.google.gson.JsonElement e : me.has("kinship") ? me.getAsJsonArray("kinship") : new JsonArray()) {
				JsonObject member = e.getAsJsonObject().deepCopy();
				JsonObject tree = user(member.get("terminalId").getAsString());
				member.addProperty("nickname", tree == null ? "" : tree.get("nickName").getAsString());
				member.addProperty("avatar", tree == null ? "" : tree.get("avatar").getAsString());
				member.addProperty("regType", tree == null ? "1" : "0");
				datas.add(member);
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", datas);
			return Reply.json(out);
		});
		// 个人中心: 登录用户 (SID) 的金币与今天剩下的摇树次数
		server.on("*", "/client_new/v1/user/queryPersonCenterInfo", r -> {
			JsonObject account = AccountUsers.of(r);
			if (account == null) {
				return Reply.json(SocialCircle.fail("04-04", "请先登录"));
			}
			JsonObject me = account.has("TERMINAL_ID") ? me(account.get("TERMINAL_ID").getAsString()) : null;
			JsonObject out = SocialCircle.ok();
			out.addProperty("gold", me == null ? "0" : me.get("gold").getAsString());
			out.addProperty("remainChance", me == null ? 0 : me.get("remainingTimes").getAsInt());
			return Reply.json(out);
		});
	}

	private static JsonObject user(String terminalId) {
		return terminalId == null ? null : Data.find("social_tree_users", "terminalId", terminalId);
	}

	/** Whether the user has shaken the friend's tree today (the friends he shook are kept for the run). */
	static synchronized boolean shaken(JsonObject me, JsonObject friend) {
		if (!me.has("shaken")) {
			me.add("shaken", new JsonArray());
		}
		return me.getAsJsonArray("shaken").contains(friend.get("terminalId"));
	}

	/** The tree of a user's number; a user (account_users) not in the data yet is a new tree user: no coins, the day's shakes. */
	static synchronized JsonObject me(String terminalId) {
		JsonObject me = user(terminalId);
		JsonObject account = me == null && terminalId != null ? AccountUsers.byPhone(terminalId) : null;
		if (account != null) {
			me = new JsonObject();
			me.addProperty("terminalId", terminalId);
			me.add("nickName", account.get("USER_NAME"));
			me.addProperty("avatar", "");
			me.add("friends", new JsonArray());
			me.add("applies", new JsonArray());
			me.addProperty("remainingTimes", SHAKES_A_DAY);
			me.addProperty("gold", 0);
			me.add("log", new JsonArray());
			Data.list("social_tree_users").add(me);
		}
		return me;
	}
}
