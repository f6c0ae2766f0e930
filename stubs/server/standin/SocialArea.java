// Stand-in server for the app's servers: the answers for social, community and talk.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SocialArea {
	private static final int FREE_MINUTES = 30;

	private SocialArea() {
	}

	static void register(StandInServer server) {
		SocialCircle.register(server);
		SocialRedBags.register(server);
		SocialFriends.register(server);
		SocialTeams.register(server);
		SocialService.register(server);
		SocialTree.register(server);
		// 活动: the city's events, page by page; the user's prizes (the app sends the page number as pageSize)
		server.on("*", "/client_new/v1/discovery/activity", r -> {
			JsonArray events = new JsonArray();
			for (JsonElement e : Data.list("social_events")) {
				String region = e.getAsJsonObject().get("regionCode").getAsString();
				if (r.param("regionCode", "").startsWith(region.substring(0, 4))) {
					events.add(e);
				}
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", Data.page(events, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
			return Reply.json(out);
		});
		// 活动的页面: 点开的活动 (data/social_events.json 里 eventContent 是这个地址的那个)
		server.on("market.example", "/h5-market-activity/*", r -> {
			for (JsonElement e : Data.list("social_events")) {
				JsonObject event = e.getAsJsonObject();
				if (event.get("eventContent").getAsString().endsWith(r.path)) {
					return PayWeb.html(event.get("title").getAsString(), "<p>" + event.get("intro").getAsString() + "</p>");
				}
			}
			return PayWeb.html("活动已结束", "<p>活动已结束</p>");
		});
		server.on("*", "/client-life-circle/v1/barrage/getawardinfo", r -> {
			JsonObject out = SocialCircle.ok();
			out.add("awardBarrageList", Data.page(Data.filter(Data.list("social_awards"), "terminalId", r.param("terminalId")),
					r.intParam("pageSize", 1), 10));
			return Reply.json(out);
		});
		// 悦聊: 亲情网短号 and the free call minutes of the caller's number (data/social_talk.json)
		server.on("*", "/client-call/v1/call/sysnaddrs", r -> {
			JsonObject line = Data.find("social_talk", "terminalId", r.param("terminalId"));
			JsonObject out = SocialCircle.ok();
			out.add("addrs", line == null ? new JsonArray() : line.get("family"));
			return Reply.json(out);
		});
		server.on("*", "/client-call/v1/voip/getVoipTime", r -> {
			JsonObject line = Data.find("social_talk", "terminalId", r.param("terminalId", r.header("terminalId")));
			if (line == null) {
				return Reply.json(SocialCircle.fail("04-05", "该号码未开通免费通话"));
			}
			JsonObject data = new JsonObject();
			data.add("freeTime", line.get("freeTime"));
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		// 亲情网短号换成成员的号码 (拨 661 时)
		server.on("*", "/client-call/v1/call/fusion", r -> {
			JsonObject line = Data.find("social_talk", "terminalId", r.param("terminalId"));
			JsonArray shorts = r.json() == null || !r.json().has("shortNumbers") ? new JsonArray()
					: r.json().getAsJsonArray("shortNumbers");
			JsonArray list = new JsonArray();
			for (JsonElement member : line == null ? new JsonArray() : line.getAsJsonArray("family")) {
				for (JsonElement number : shorts) {
					if (number.getAsString().equals(member.getAsJsonObject().get("shortTerminalId").getAsString())) {
						list.add(member);
					}
				}
			}
			JsonObject out = list.size() > 0 ? SocialCircle.ok() : SocialCircle.fail("04-05", "该短号不在您的亲情网里");
			out.add("list", list);
			return Reply.json(out);
		});
		// 使用帮助: 本号码剩下的免费时长和说明
		server.on("*", "/client-call/v1/voip/help", r -> {
			JsonObject line = Data.find("social_talk", "terminalId", r.header("terminalId"));
			if (line == null) {
				return Reply.json(SocialCircle.fail("04-05", "该号码未开通免费通话"));
			}
			JsonObject data = new JsonObject();
			data.addProperty("title", "您还有" + line.get("freeTime").getAsInt() + "分钟免费通话");
			data.addProperty("content", "拨打亲情网短号或手机号码，接通后计入免费时长；免费时长用完后按套餐资费计费。");
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		// 通话页的活动按钮: free minutes to claim, once a number; claiming adds them to the number's free time
		server.on("*", "/client-call/v1/voip/button", r -> {
			JsonObject line = Data.find("social_talk", "terminalId", r.header("terminalId"));
			if (line == null || line.has("claimed")) {
				return Reply.json(SocialCircle.fail("04-05", "暂无活动"));
			}
			JsonObject data = new JsonObject();
			data.addProperty("eventId", 0);
			data.addProperty("imgUrl", "http://img.example/voip/button.png");
			data.addProperty("msg1", "领取" + FREE_MINUTES + "分钟免费通话");
			data.addProperty("msg2", "立即领取");
			data.addProperty("jumpUrl", "http://voip.example:8080/client-call/v1/voip/getFreeTime");
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		server.on("*", "/client-call/v1/voip/getFreeTime", r -> {
			JsonObject line = Data.find("social_talk", "terminalId", r.header("terminalId"));
			if (line == null || line.has("claimed")) {
				return Reply.json(SocialCircle.fail("04-05", line == null ? "该号码未开通免费通话" : "您已领取过"));
			}
			line.addProperty("claimed", true);
			line.addProperty("freeTime", line.get("freeTime").getAsInt() + FREE_MINUTES);
			return Reply.json(SocialCircle.fail("00-00", "领取成功，免费通话共" + line.get("freeTime").getAsInt() + "分钟"));
		});
		// 社区消息 (type 1) 与物业消息 (type 2) of the district, newest first: a notice's own type is 0 or 1 from the
		// 居委会 and 4 or 5 from the 物业 (指南, 公告), a survey's 1 or 2
		server.on("*", "/v1/community/gethoutaiinfo", r -> {
			JsonArray notices = Data.filter(Data.list("social_notices"), "districtId", r.param("districtId"));
			JsonArray newest = new JsonArray();
			for (int i = notices.size() - 1; i >= 0; i--) {
				int type = notices.get(i).getAsJsonObject().get("type").getAsInt();
				if (String.valueOf(type <= 1 ? 1 : 2).equals(r.param("type"))) {
					newest.add(notices.get(i));
				}
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", newest);
			return Reply.json(out);
		});
		server.on("*", "/v1/community/getarticleinfo", r -> {
			JsonObject notice = Data.find("social_notices", "id", r.param("id"));
			if (notice == null) {
				return Reply.json(SocialCircle.fail("04-05", "该信息已删除"));
			}
			JsonObject data = notice.deepCopy();
			data.remove("questionInfo");
			String me = SocialCircle.me(r);
			data.addProperty("likeType", has(notice, "likers", me));
			data.addProperty("favouritedType", has(notice, "favers", me));
			data.addProperty("commNum", Data.filter(Data.list("social_notice_comments"), "noticeId", r.param("id")).size());
			JsonObject out = SocialCircle.ok();
			out.add("data", data);
			return Reply.json(out);
		});
		server.on("*", "/v1/article/commentList", r -> {
			JsonArray comments = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("social_notice_comments"), "noticeId", r.param("id"))) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				JsonObject user = SocialCircle.person(c.get("userId").getAsString(), "0");
				c.addProperty("nickName", user.get("nickName").getAsString());
				c.addProperty("avatar", user.get("img").getAsString());
				c.addProperty("likeNum", c.has("likeNum") ? c.get("likeNum").getAsInt() : 0);
				c.addProperty("isLiked", has(c, "likers", SocialCircle.me(r)) ? 1 : 0);
				c.remove("likers");
				comments.add(c);
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", Data.page(comments, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
			return Reply.json(out);
		});
		server.on("*", "/v1/article/comment", r -> {
			JsonObject post = Data.find("social_service_posts", "id", r.param("id")); // 邻居的帖子
			if (Data.find("social_notices", "id", r.param("id")) == null && post == null || r.param("content", "").trim().length() == 0) {
				return Reply.json(SocialCircle.fail("04-05", "评论失败"));
			}
			if (post != null) {
				post.addProperty("commNum", post.get("commNum").getAsInt() + 1);
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", Long.parseLong(Data.nextId()));
			c.addProperty("noticeId", r.intParam("id", 0));
			c.add("userId", SocialCircle.id(r.param("userId", SocialCircle.me(r))));
			c.addProperty("content", r.param("content").trim());
			c.addProperty("createTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
			Data.list("social_notice_comments").add(c);
			return Reply.json(SocialCircle.fail("00-00", "评论成功"));
		});
		server.on("*", "/v1/article/like", r -> markNotice(r, "likers", true));
		server.on("*", "/v1/favourite/favourite", r -> markNotice(r, "favers", true));
		server.on("*", "/v1/favourite/unfavourite", r -> markNotice(r, "favers", false));
		// 我的收藏: the notices the user keeps (who published it, 1 居委会, and its kind), newest first, a page at a time
		server.on("*", "/v1/favourite/favouriteList", r -> {
			String me = SocialCircle.me(r);
			java.util.List<JsonObject> kept = new java.util.ArrayList<JsonObject>();
			for (JsonElement e : Data.list("social_notices")) {
				if (has(e.getAsJsonObject(), "favers", me)) {
					JsonObject n = e.getAsJsonObject().deepCopy();
					n.remove("questionInfo");
					n.remove("favers");
					n.remove("likers");
					n.addProperty("like", has(e.getAsJsonObject(), "likers", me));
					n.add("contentImg", new JsonArray());
					n.add("publishType", n.get("type"));
					n.add("groupName", n.get("tname"));
					kept.add(n);
				}
			}
			// 邻居的帖子: 作者, 板块, 图片
			for (JsonElement e : Data.list("social_service_posts")) {
				JsonObject p = e.getAsJsonObject();
				if (has(p, "favers", me)) {
					JsonObject n = new JsonObject();
					for (String f : new String[] { "id", "content", "createTime", "likeNum", "commNum", "type" }) {
						n.addProperty(f, p.get(f).getAsString());
					}
					JsonObject user = SocialCircle.person(p.get("createUserId").getAsString(), "0");
					n.add("userId", p.get("createUserId"));
					n.add("nickName", user.get("nickName"));
					n.add("headImg", user.get("img"));
					n.addProperty("articleTypeId", p.has("typeId") ? p.get("typeId").getAsString() : "");
					n.addProperty("articleTypeName", p.has("tname") ? p.get("tname").getAsString() : "");
					n.add("contentImg", p.get("fileWebPathList"));
					n.addProperty("like", has(p, "likers", me));
					n.addProperty("publishType", "0");
					kept.add(n);
				}
			}
			kept.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
			JsonArray all = new JsonArray();
			kept.forEach(all::add);
			JsonObject out = SocialCircle.ok();
			out.add("data", Data.page(all, r.intParam("page", 1), r.intParam("pageSize", 10)));
			return Reply.json(out);
		});
		// 问卷: 题目; 提交的答案记下, 同一人同一问卷只收一次
		server.on("*", "/v1/community/getquestioninfo", r -> {
			JsonObject notice = Data.find("social_notices", "id", r.param("questionId"));
			if (notice == null || !notice.has("questionInfo")) {
				return Reply.json(SocialCircle.fail("04-05", "问卷不存在"));
			}
			JsonObject intro = new JsonObject();
			intro.addProperty("id", notice.get("id").getAsLong());
			intro.addProperty("name", notice.get("title").getAsString());
			intro.addProperty("createTime", notice.get("createTime").getAsString());
			intro.addProperty("createUserId", 1);
			JsonObject out = SocialCircle.ok();
			out.add("questionIntroduce", intro);
			out.add("questionInfo", notice.get("questionInfo"));
			return Reply.json(out);
		});
		server.on("*", "/v1/community/savequestioninfo", r -> {
			JsonArray answers = r.json() == null || !r.json().has("list") ? new JsonArray() : r.json().getAsJsonArray("list");
			if (answers.size() == 0) {
				return Reply.json(SocialCircle.fail("04-05", "请回答问题"));
			}
			JsonObject first = answers.get(0).getAsJsonObject();
			for (JsonElement e : Data.filter(Data.list("social_answers"), "questionnaireId", first.get("questionnaireId").getAsString())) {
				if (e.getAsJsonObject().get("memberId").getAsString().equals(first.get("memberId").getAsString())) {
					return Reply.json(SocialCircle.fail("04-05", "您已提交过该问卷"));
				}
			}
			for (JsonElement e : answers) {
				Data.list("social_answers").add(e);
			}
			return Reply.json(SocialCircle.fail("00-00", "提交成功，谢谢参与"));
		});
	}

	/** Adds or removes the user in a notice's, post's or comment's (likeType 2) likers or favers; likes count once. */
	private static Reply markNotice(Request r, String field, boolean on) {
		JsonObject notice = "2".equals(r.param("likeType")) ? Data.find("social_notice_comments", "id", r.param("id"))
				: Data.find("social_notices", "id", r.param("id"));
		if (notice == null && !"2".equals(r.param("likeType"))) {
			notice = Data.find("social_service_posts", "id", r.param("id")); // 邻居的帖子
		}
		if (notice == null) {
			return Reply.json(SocialCircle.fail("04-05", "该信息已删除"));
		}
		if (!notice.has(field)) {
			notice.add(field, new JsonArray());
		}
		JsonPrimitive me = SocialCircle.id(SocialCircle.me(r));
		boolean had = notice.getAsJsonArray(field).contains(me);
		if (on && !had) {
			notice.getAsJsonArray(field).add(me);
			if ("likers".equals(field)) {
				int likes = notice.has("likeNum") ? notice.get("likeNum").getAsInt() + 1 : 1;
				if (notice.has("likeNum") && notice.get("likeNum").getAsJsonPrimitive().isString()) {
					notice.addProperty("likeNum", String.valueOf(likes));
				} else {
					notice.addProperty("likeNum", likes);
				}
			}
		} else if (!on) {
			notice.getAsJsonArray(field).remove(me);
		}
		return Reply.json(on && had ? SocialCircle.fail("04-05", "已点过赞") : SocialCircle.ok());
	}

	private static boolean has(JsonObject item, String field, String user) {
		return item.has(field) && item.getAsJsonArray(field).contains(SocialCircle.id(user));
	}
}
