// Stand-in server for the app's servers: the money tree of the home tab (client-tree/v1/tree) and the user's
// figures there (client_new/v1/user/queryPersonCenterInfo): the gold, the shakes left today and the friends'
// requests of the user come from data/social_tree_users.json by phone number.
package standin;

import com.google.gson.JsonObject;

final class SocialTree {
	private static final String TREE = "/client-tree/v1/tree/";

	private SocialTree() {
	}

	static void register(StandInServer server) {
		// 树的信息: 今天还能摇几次, 没有金币记录的是新用户
		server.on("*", TREE + "treeInfo", r -> {
			JsonObject me = user(r.header("terminalId"));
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
			JsonObject me = user(r.header("terminalId"));
			if (me == null) {
				return Reply.json(SocialCircle.fail("11-11", "请先绑定手机号"));
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("applyFriendRemind", me.getAsJsonArray("applies").size());
			out.addProperty("exchangeRemind", 0);
			return Reply.json(out);
		});
		// 个人中心: 登录用户 (SID) 的金币与今天剩下的摇树次数
		server.on("*", "/client_new/v1/user/queryPersonCenterInfo", r -> {
			JsonObject account = AccountUsers.of(r);
			if (account == null) {
				return Reply.json(SocialCircle.fail("04-04", "请先登录"));
			}
			JsonObject me = account.has("TERMINAL_ID") ? user(account.get("TERMINAL_ID").getAsString()) : null;
			JsonObject out = SocialCircle.ok();
			out.addProperty("gold", me == null ? "0" : me.get("gold").getAsString());
			out.addProperty("remainChance", me == null ? 0 : me.get("remainingTimes").getAsInt());
			return Reply.json(out);
		});
	}

	private static JsonObject user(String terminalId) {
		return terminalId == null ? null : Data.find("social_tree_users", "terminalId", terminalId);
	}
}
