// Stand-in server for the app's servers: the neighbourhood service's server (v1/ on the host that
// cn.com.dravevio.service.http.HttpClient names): nearby districts, the district's home feed (its notices and
// the neighbours' posts, newest first, a page after the last one shown) and its notice banner, new posts with
// their pictures, and the district's services. Computed from data/social_districts.json,
// social_notices.json, social_service_posts.json and social_services.json; posts and follows stay for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SocialService {
	private static final String V1 = "/v1/";

	private SocialService() {
	}

	static void register(StandInServer server) {
		// 附近小区: the districts within 10 km of the position, nearest first
		server.on("*", V1 + "community/position", r -> {
			JsonArray near = new JsonArray();
			for (JsonElement e : SocialCircle.near(r.param("mapDim"), r.param("mapLong"), Data.list("social_districts"))) {
				JsonObject d = e.getAsJsonObject();
				if (d.has("km") && d.get("km").getAsDouble() <= 10) {
					near.add(district(d));
				}
			}
			JsonObject out = SocialCircle.ok();
			out.add("districtList", near);
			return Reply.json(out);
		});
		server.on("*", V1 + "community/index/noticebanner", r -> {
			JsonArray notices = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("social_notices"), "districtId", r.param("districtId"))) {
				JsonObject n = e.getAsJsonObject();
				JsonObject notice = new JsonObject();
				notice.add("id", n.get("id"));
				notice.addProperty("title", n.get("title").getAsString());
				notice.addProperty("type", n.get("cType").getAsInt());
				notices.add(notice);
			}
			JsonObject out = SocialCircle.ok();
			out.add("banners", new JsonArray());
			out.add("notices", notices);
			return Reply.json(out);
		});
		// 首页: the district's notices (unless only friends are asked) and posts (every district's when atype is 1,
		// only those of followed users when friendType is 1), newest first, 10 after the cursor (createTime, id)
		server.on("*", V1 + "community/getclientcommunityinfo", r -> {
			String district = r.param("districtId", "");
			boolean friends = "1".equals(r.param("friendType"));
			JsonObject me = Data.find("social_users", "userId", SocialCircle.me(r));
			java.util.List<JsonObject> feed = new java.util.ArrayList<JsonObject>();
			if (!friends) {
				for (JsonElement e : Data.filter(Data.list("social_notices"), "districtId", district)) {
					JsonObject n = e.getAsJsonObject().deepCopy();
					n.remove("questionInfo");
					n.addProperty("type", n.get("type").getAsInt());
					feed.add(n);
				}
			}
			for (JsonElement e : Data.list("social_service_posts")) {
				JsonObject p = e.getAsJsonObject();
				boolean here = "1".equals(r.param("atype")) || district.equals(p.get("districtId").getAsString());
				boolean friend = me != null && me.getAsJsonArray("follows").contains(p.get("createUserId"));
				if (here && (!friends || friend)) {
					feed.add(post(p, SocialCircle.me(r)));
				}
			}
			feed.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
			String time = r.param("createTime", "");
			JsonArray page = new JsonArray();
			for (JsonObject item : feed) {
				if (page.size() < 10 && (time.length() == 0 || item.get("createTime").getAsString().compareTo(time) < 0)) {
					page.add(item);
				}
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", page);
			return Reply.json(out);
		});
	}

	/** A district as the district list reads one. */
	private static JsonObject district(JsonObject d) {
		JsonObject out = new JsonObject();
		out.add("id", d.get("districtId"));
		out.addProperty("districtName", d.get("districtName").getAsString());
		out.addProperty("communityName", d.get("address").getAsString());
		return out;
	}

	/** A post as the feed shows it to the user "me": its author's name and picture, and whether "me" likes it. */
	private static JsonObject post(JsonObject p, String me) {
		JsonObject out = p.deepCopy();
		JsonObject user = SocialCircle.person(p.get("createUserId").getAsString(), me);
		out.addProperty("nickName", user.get("nickName").getAsString());
		out.addProperty("avatar", user.get("img").getAsString());
		JsonObject d = Data.find("social_districts", "districtId", p.get("districtId").getAsString());
		out.addProperty("dname", d == null ? "" : d.get("districtName").getAsString());
		out.addProperty("likeType", p.has("likers") && p.getAsJsonArray("likers").contains(new JsonPrimitive(Long.parseLong(me))));
		out.remove("likers");
		return out;
	}
}
