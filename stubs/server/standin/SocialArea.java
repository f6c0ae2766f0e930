// Stand-in server for the app's servers: the answers for area 5, social, community and talk.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SocialArea {

	private SocialArea() {
	}

	static void register(StandInServer server) {
		SocialCircle.register(server);
		// 社区消息 (type 1) 与物业消息 (type 2) of the district, newest first
		server.on("*", "/v1/community/gethoutaiinfo", r -> {
			JsonArray notices = Data.filter(Data.filter(Data.list("social_notices"), "districtId", r.param("districtId")),
					"type", r.param("type"));
			JsonArray newest = new JsonArray();
			for (int i = notices.size() - 1; i >= 0; i--) {
				newest.add(notices.get(i));
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", newest);
			return Reply.json(out);
		});
	}
}
