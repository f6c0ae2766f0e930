// Stand-in server for the app's servers: the teams server (client-teams/teams). Teams, their members and who
// has asked to join come from data/social_teams.json. The user is the userId the request names; the home tab
// asks for the user's own team and its ranks.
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
