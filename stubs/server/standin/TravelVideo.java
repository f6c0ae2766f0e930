// Stand-in server for the app's servers: live traffic cameras and the video channel pages.
// A city's cameras (data/travel_cameras) and a camera's stream address (the stream itself is a device's
// part and is not served); the video channel pages by type (data/travel_video_channels) and a video's page;
// the scenic spots' live views of the video tab (data/travel_live_sceneries): their list and a spot's page.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TravelVideo {

	private TravelVideo() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client-wsu/v1/wsu/devList", TravelVideo::cameras);
		server.on("*", "/client-wsu/v1/wsu/devRtsp", TravelVideo::stream);
		server.on("*", "/client-video/v1/video/channel", TravelVideo::channel);
		server.on("video.example", "/play/*", TravelVideo::page);
		server.on("203.0.113.10:8161", "/mljswap/scinfo/getScinfo.do", r -> {
			StringBuilder body = new StringBuilder("<ul>");
			for (JsonElement e : Data.list("travel_live_sceneries")) {
				body.append("<li>").append(e.getAsJsonObject().get("name").getAsString()).append("</li>");
			}
			return Reply.html("<html><head><title>实景直播</title></head><body><h1>实景直播</h1>" + body + "</ul></body></html>");
		});
		server.on("203.0.113.10:8161", "/mljswap/scinfo/detailScinfo.do", TravelVideo::scenery);
	}

	/** A city's cameras, one group each, as the camera list reads them. */
	private static Reply cameras(Request r) {
		JsonArray groups = new JsonArray();
		for (JsonElement e : TravelArea.mine("travel_cameras", "regionCode", r.param("regionCode"))) {
			JsonObject group = new JsonObject();
			JsonArray one = new JsonArray();
			one.add(e);
			group.add("cameraInfoList", one);
			groups.add(group);
		}
		JsonObject data = new JsonObject();
		data.add("vcuInfoList", groups);
		return Reply.json(TravelArea.ok("data", data));
	}

	private static Reply stream(Request r) {
		JsonObject camera = Data.find("travel_cameras", "id", r.param("camareID"));
		if (camera == null || !"1".equals(camera.get("runStatus").getAsString())) {
			return Reply.json(TravelArea.fail("01-01", "该摄像头暂不可用"));
		}
		JsonObject media = new JsonObject();
		media.addProperty("rtspUrl", "rtsp://cam.example/live/" + camera.get("id").getAsString());
		JsonObject data = new JsonObject();
		data.add("media", media);
		return Reply.json(TravelArea.ok("data", data));
	}

	private static Reply channel(Request r) {
		JsonObject page = Data.find("travel_video_channels", "type", r.param("type", "0"));
		if (page == null) {
			JsonObject o = TravelArea.ok("LIST", new JsonArray());
			o.addProperty("TIME", "190001010000");
			return Reply.json(o);
		}
		JsonObject o = TravelArea.ok("LIST", page.get("LIST"));
		o.add("TIME", page.get("TIME"));
		return Reply.json(o);
	}

	/** A video's page, which the app opens in its web view: the video's name and description (no stream). */
	private static Reply page(Request r) {
		for (JsonElement channel : Data.list("travel_video_channels")) {
			for (JsonElement floor : channel.getAsJsonObject().getAsJsonArray("LIST")) {
				for (JsonElement e : floor.getAsJsonObject().getAsJsonArray("DATA")) {
					JsonObject video = e.getAsJsonObject();
					if (video.has("DESC") && video.get("ID").getAsString().endsWith(r.path)) {
						String name = video.get("NAME").getAsString();
						return Reply.html("<html><head><title>" + name + "</title></head><body><h1>" + name
								+ "</h1><p>" + video.get("DESC").getAsString() + "</p></body></html>");
					}
				}
			}
		}
		return null;
	}

	/** A scenic spot's live view page (scenicId): its name and what it shows, and whether its tickets are sold here. */
	private static Reply scenery(Request r) {
		JsonObject spot = Data.find("travel_live_sceneries", "scenicId", r.param("scenicId", "-"));
		if (spot == null) {
			return Reply.html("<html><head><title>景点不存在</title></head><body><p>景点不存在或已下线</p></body></html>");
		}
		String name = spot.get("name").getAsString();
		return Reply.html("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>" + spot.get("intro")
				.getAsString() + "</p><p>" + ("1".equals(r.param("haveTicket")) ? "可预订门票" : "暂无门票") + "</p></body></html>");
	}
}
