// Stand-in server for the app's servers: the teams server (client-teams/teams). Teams, their members and who
// has asked to join come from data/social_teams.json. The user is the userId the request names; the home tab
// asks for the user's own team and its ranks; the team page's help shows how the ranks are counted and the teams in
// each order; 待处理 lists who has asked to join the team: 申请加入 adds the user, the captain's 同意 makes him a
// member. The invite page (添加成员) lists the numbers of the user's family network.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SocialTeams {
	private static final String TEAMS = "/client-teams/teams/";

	private SocialTeams() {
	}

	static void register(StandInServer server) {
		server.on("*", TEAMS + "myTeam", r -> {
			JsonObject team = Data.find("social_teams", "teamId", r.param("teamId"));
			if (team == null) {
				return Reply.json(SocialCircle.fail("07-01", "战队不存在或已解散"));
			}
			String me = r.param("userId", "");
			JsonObject data = new JsonObject();
			for (String f : new String[] { "teamId", "teamName", "captainId", "teamAvatar", "teamVitality" }) {
				data.add(f, team.get(f));
			}
			long jinbi = 0;
			for (JsonElement m : team.getAsJsonArray("members")) {
				JsonObject member = m.getAsJsonObject();
				member.addProperty("captain", member.get("userId").getAsString().equals(team.get("captainId").getAsString()));
				jinbi += member.get("userJinBiAmount").getAsLong();
			}
			data.addProperty("jinbiAmount", String.valueOf(jinbi));
			data.addProperty("memberNum", String.valueOf(team.getAsJsonArray("members").size()));
			data.addProperty("isTeamMember", member(team, me) != null ? "1" : "0");
			data.addProperty("isJoin", team.getAsJsonArray("applies").contains(new JsonPrimitive(me)));
			data.addProperty("hasToDo", me.equals(team.get("captainId").getAsString())
					&& team.getAsJsonArray("applies").size() > 0 ? "1" : "0");
			data.add("teamsMembers", team.getAsJsonArray("members"));
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		// 战队规则 (战队页的帮助): how the two ranks are counted, and the teams in the order of each
		server.on("teams.example", "/h5-market-activity/teams/rule.html", r -> {
			java.util.List<JsonObject> teams = new java.util.ArrayList<JsonObject>();
			Data.list("social_teams").forEach(e -> teams.add(e.getAsJsonObject()));
			StringBuilder body = new StringBuilder("<p>战队排名按战队活力值，金币排名按全体成员的金币之和，数值高者在前。</p><h3>活力值排名</h3><ol>");
			teams.sort((a, b) -> b.get("teamVitality").getAsInt() - a.get("teamVitality").getAsInt());
			teams.forEach(t -> body.append("<li>").append(t.get("teamName").getAsString()).append(" ").append(t.get("teamVitality").getAsInt()).append("</li>"));
			body.append("</ol><h3>金币排名</h3><ol>");
			teams.sort((a, b) -> Long.compare(jinbi(b), jinbi(a)));
			teams.forEach(t -> body.append("<li>").append(t.get("teamName").getAsString()).append(" ").append(jinbi(t)).append("</li>"));
			return PayWeb.html("战队规则", body.append("</ol>").toString());
		});
		// 首页: 用户所在的战队, 按活力值与金币在所有战队里的名次
		server.on("*", TEAMS + "myTeamDetail", r -> {
			String me = r.param("userId", "");
			JsonObject team = null;
			for (JsonElement e : Data.list("social_teams")) {
				if (member(e.getAsJsonObject(), me) != null) {
					team = e.getAsJsonObject();
				}
			}
			if (team == null) {
				return Reply.json(SocialCircle.fail("07-02", "您还没有加入战队"));
			}
			int teamRank = 1;
			int jinbiRank = 1;
			for (JsonElement e : Data.list("social_teams")) {
				JsonObject other = e.getAsJsonObject();
				teamRank += other.get("teamVitality").getAsInt() > team.get("teamVitality").getAsInt() ? 1 : 0;
				jinbiRank += jinbi(other) > jinbi(team) ? 1 : 0;
			}
			JsonObject data = new JsonObject();
			for (String f : new String[] { "teamId", "teamName", "teamAvatar" }) {
				data.add(f, team.get(f));
			}
			data.addProperty("jinbiAmount", String.valueOf(jinbi(team)));
			data.addProperty("jinbiRanks", String.valueOf(jinbiRank));
			data.addProperty("teamRank", String.valueOf(teamRank));
			data.addProperty("memberNum", team.getAsJsonArray("members").size());
			data.addProperty("isCaptain", me.equals(team.get("captainId").getAsString()) ? 1 : 0);
			data.addProperty("hasToDo", me.equals(team.get("captainId").getAsString()) && team.getAsJsonArray("applies").size() > 0
					? 1 : 0);
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		pending(server);
		// 申请加入: 申请人记在战队的 applies 里, 等队长在待处理里同意
		server.on("*", TEAMS + "joinTeam", r -> {
			JsonObject team = Data.find("social_teams", "teamId", r.param("teamId"));
			String me = r.param("userId", "");
			if (team == null) {
				return Reply.json(SocialCircle.fail("07-01", "战队不存在或已解散"));
			}
			if (me.length() == 0) {
				return Reply.json(SocialCircle.fail("04-04", "请先登录"));
			}
			if (member(team, me) != null) {
				return Reply.json(SocialCircle.fail("07-04", "您已是该战队成员"));
			}
			if (!team.getAsJsonArray("applies").contains(new JsonPrimitive(me))) {
				team.getAsJsonArray("applies").add(me);
			}
			return Reply.json(SocialCircle.fail("07-03", "申请已提交，等待队长同意"));
		});
		// 欢迎加入: 邀请页列出登录号码的家庭网成员 (号码与短号)
		server.on("*", TEAMS + "sysnaddrs", r -> {
			JsonObject me = SocialTree.me(r.param("phone"));
			com.google.gson.JsonArray datas = new com.google.gson.JsonArray();
			for (JsonElement e : me != null && me.has("kinship") ? me.getAsJsonArray("kinship") : new com.google.gson.JsonArray()) {
				JsonObject item = new JsonObject();
				item.add("terminalId", e.getAsJsonObject().get("terminalId"));
				item.add("shortTerminalId", e.getAsJsonObject().get("shortId"));
				datas.add(item);
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", datas);
			return Reply.json(out);
		});
	}

	/** 待处理: 申请加入战队的用户 (reviewId 即申请人的 userId). */
	private static void pending(StandInServer server) {
		server.on("*", TEAMS + "pendingList", r -> {
			JsonObject team = Data.find("social_teams", "teamId", r.param("teamId"));
			if (team == null) {
				return Reply.json(SocialCircle.fail("07-01", "战队不存在或已解散"));
			}
			com.google.gson.JsonArray datas = new com.google.gson.JsonArray();
			for (JsonElement e : team.getAsJsonArray("applies")) {
				JsonObject item = new JsonObject();
				item.add("teamId", team.get("teamId"));
				item.addProperty("reviewType", 1);
				item.addProperty("reviewStatus", 0);
				item.add("reviewId", e);
				item.add("waitingUserId", e);
				item.add("beUserId", e);
				item.addProperty("userNickName", name(e.getAsString()));
				datas.add(item);
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", Data.page(datas, r.intParam("page", 1), r.intParam("count", 15)));
			return Reply.json(out);
		});
		// 同意: 队长 (mallUserId) 的战队里 reviewId 这个申请人成为成员
		server.on("*", TEAMS + "agreeJoinTeam", r -> {
			String applicant = r.param("memberReviewId", "");
			for (JsonElement e : Data.list("social_teams")) {
				JsonObject team = e.getAsJsonObject();
				if (team.get("captainId").getAsString().equals(r.header("mallUserId"))
						&& team.getAsJsonArray("applies").remove(new JsonPrimitive(applicant))) {
					if ("1".equals(r.param("reviewStatus")) && member(team, applicant) == null) {
						JsonObject member = new JsonObject();
						member.addProperty("userId", applicant);
						member.addProperty("userName", name(applicant));
						member.addProperty("userContribution", "0");
						member.addProperty("userJinBiAmount", "0");
						team.getAsJsonArray("members").add(member);
					}
					return Reply.json(SocialCircle.fail("07-05", "1".equals(r.param("reviewStatus")) ? "已同意，" + name(applicant) + "加入了战队" : "已拒绝"));
				}
			}
			return Reply.json(SocialCircle.fail("07-06", "该申请不存在或您不是队长"));
		});
	}

	/** A user's name: the life circle's nickname, else the account's name (by its mall id). */
	private static String name(String userId) {
		JsonObject user = Data.find("social_users", "userId", userId);
		if (user != null) {
			return user.get("nickName").getAsString();
		}
		JsonObject account = Data.find("account_users", "MALL_USER_ID", userId);
		return account == null ? "" : account.get("USER_NAME").getAsString();
	}

	/** The team's gold: what its members have. */
	private static long jinbi(JsonObject team) {
		long jinbi = 0;
		for (JsonElement m : team.getAsJsonArray("members")) {
			jinbi += m.getAsJsonObject().get("userJinBiAmount").getAsLong();
		}
		return jinbi;
	}

	private static JsonObject member(JsonObject team, String userId) {
		for (JsonElement m : team.getAsJsonArray("members")) {
			if (m.getAsJsonObject().get("userId").getAsString().equals(userId)) {
				return m.getAsJsonObject();
			}
		}
		return null;
	}
}
