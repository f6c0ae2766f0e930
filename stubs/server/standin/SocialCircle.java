// Stand-in server for the app's servers: the life circle's server (client-life-circle/v1 on the hosts and
// fixed addresses that cn.com.talreza names): districts, posts, comments, likes, favourites, reports, follows, topics
// and their members (who posted in or follows one), level tasks (a friend's level too) and the daily reward's levels claimed (kept
// for the day).
// Answers are computed from data/social_*.json and the request; what a user does stays for the run. The
// user is the one the request names in its mallUserId header (userId for the neighbourhood client).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SocialCircle {
	private static final String LC = "/client-life-circle/v1/";
	/** The daily reward levels a user has claimed on a day (user|date -> "1,2"), kept for the run. */
	private static final java.util.Map<String, String> CLAIMED = new java.util.HashMap<String, String>();
	private static final int[] DAILY_LEVELS = { 10, 25 };

	private SocialCircle() {
	}

	static void register(StandInServer server) {
		server.on("*", LC + "district/districtInfo", r -> {
			JsonObject out = ok();
			out.add("nearDistrict", Data.page(near(r.param("mapDim"), r.param("mapLong"), Data.list("social_districts")),
					r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
			return Reply.json(out);
		});
		server.on("*", LC + "district/search", r -> {
			JsonArray found = Data.search(Data.list("social_districts"), "districtName", r.param("key"));
			JsonObject out = ok();
			out.add("datas", Data.page(near(r.param("mapDim"), r.param("mapLong"), found), r.intParam("pageNo", 1),
					r.intParam("pageSize", 10)));
			return Reply.json(out);
		});
		server.on("*", LC + "blog/picUploadNew", r -> {
			if (r.param("img") == null) {
				return Reply.json(fail("04-05", "没有收到图片"));
			}
			JsonObject out = ok();
			JsonArray paths = new JsonArray();
			paths.add("http://img.example/blog/" + Data.nextId() + ".jpg");
			out.add("imagePath", paths);
			return Reply.json(out);
		});
		server.on("*", LC + "blog/submit", r -> {
			String content = r.param("content", "").trim();
			if (content.length() == 0) {
				return Reply.json(fail("01-01", "请输入发布内容"));
			}
			JsonObject blog = new JsonObject();
			blog.addProperty("blogId", Long.parseLong(Data.nextId()));
			blog.add("userId", id(me(r)));
			blog.addProperty("content", content);
			blog.addProperty("districtId", r.intParam("districtId", 0));
			blog.add("pics", r.json().has("pics") && r.json().get("pics").isJsonArray() ? r.json().get("pics")
					: new JsonArray());
			blog.addProperty("friendlyTime", "刚刚");
			blog.add("likers", new JsonArray());
			blog.add("favers", new JsonArray());
			blog.addProperty("readCount", "0");
			Data.list("social_blogs").add(blog);
			return Reply.json(ok());
		});
		server.on("*", LC + "blog/getBlogsByNewest", r -> Reply.json(blogs(r, Data.filter(Data.list("social_blogs"),
				"districtId", r.param("districtId")))));
		server.on("*", LC + "blog/getBlogsByTopic", r -> {
			JsonArray blogs = Data.search(Data.list("social_blogs"), "content", "#" + topic(r.param("topicName")) + "#");
			// type 1 本小区: 用户小区的; 2 关注: 他关注的人的; 其余全部
			JsonArray shown = new JsonArray();
			for (JsonElement e : blogs) {
				JsonObject blog = e.getAsJsonObject();
				if ("1".equals(r.param("type")) ? blog.get("districtId").getAsString().equals(r.param("districtId"))
						: !"2".equals(r.param("type")) || follows(me(r)).contains(blog.get("userId"))) {
					shown.add(blog);
				}
			}
			return Reply.json(blogs(r, shown));
		});
		server.on("*", LC + "topic/topicDetail", r -> {
			JsonObject topic = Data.find("social_topics", "id", r.param("topicId"));
			return Reply.json(blogs(r, Data.search(Data.list("social_blogs"), "content",
					"#" + (topic == null ? "-" : topic.get("name").getAsString()) + "#")));
		});
		server.on("*", LC + "blog/getBlogsByUser", r -> {
			String user = r.intParam("userId", 0) == 0 ? me(r) : r.param("userId");
			return Reply.json(blogs(r, Data.filter(Data.list("social_blogs"), "userId", user)));
		});
		server.on("*", LC + "favorite/favorites", r -> Reply.json(blogs(r, having(Data.list("social_blogs"), "favers",
				me(r)))));
		server.on("*", LC + "blog/blogDetail", r -> {
			JsonObject blog = Data.find("social_blogs", "blogId", r.param("blogId"));
			if (blog == null) {
				return Reply.json(fail("04-05", "该新鲜事已被删除"));
			}
			JsonObject out = blog(blog, me(r));
			out.addProperty("flag", "00-00");
			JsonArray comments = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("social_comments"), "blogId", r.param("blogId"))) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("nickName", nick(c.get("userId").getAsString()));
				c.addProperty("img", img(c.get("userId").getAsString()));
				comments.add(c);
			}
			out.add("comments", Data.page(comments, r.intParam("commentBegin", 1), r.intParam("commentCount", 10)));
			out.addProperty("commentCount", comments.size());
			JsonArray likes = new JsonArray();
			for (JsonElement id : blog.getAsJsonArray("likers")) {
				likes.add(person(id.getAsString(), me(r)));
			}
			out.add("likes", likes);
			return Reply.json(out);
		});
		server.on("*", LC + "comment/comment", r -> {
			JsonObject blog = Data.find("social_blogs", "blogId", r.param("blogId"));
			String content = r.param("content", "").trim();
			if (blog == null || content.length() == 0 || content.length() > 140) {
				return Reply.json(fail("01-01", blog == null ? "该新鲜事已被删除" : "评论内容不合要求"));
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", Long.parseLong(Data.nextId()));
			c.addProperty("blogId", blog.get("blogId").getAsLong());
			c.add("userId", id(me(r)));
			c.addProperty("content", content);
			c.addProperty("friendlyTime", "刚刚");
			Data.list("social_comments").add(c);
			return Reply.json(fail("00-00", "评论成功"));
		});
		server.on("*", LC + "like/like", r -> mark(r, "likers", true));
		server.on("*", LC + "like/unLike", r -> mark(r, "likers", false));
		server.on("*", LC + "favorite/favorite", r -> mark(r, "favers", true));
		server.on("*", LC + "favorite/unFavorite", r -> mark(r, "favers", false));
		server.on("*", LC + "like/likes", r -> {
			JsonObject blog = Data.find("social_blogs", "blogId", r.param("blogId"));
			JsonArray likes = new JsonArray();
			for (JsonElement id : blog == null ? new JsonArray() : blog.getAsJsonArray("likers")) {
				likes.add(person(id.getAsString(), me(r)));
			}
			JsonObject out = ok();
			out.add("datas", Data.page(likes, r.intParam("begin", 1), r.intParam("count", 20)));
			return Reply.json(out);
		});
		server.on("*", LC + "blog/delete", r -> {
			JsonObject blog = Data.find("social_blogs", "blogId", r.param("blogId"));
			if (blog == null || !blog.get("userId").getAsString().equals(me(r))) {
				return Reply.json(fail("01-01", "只能删除自己的新鲜事"));
			}
			Data.list("social_blogs").remove(blog);
			return Reply.json(ok());
		});
		// 举报: 举报人、原因 (type) 和说明记在这条新鲜事上; 同一人不能重复举报
		server.on("*", LC + "blog/report", r -> {
			JsonObject blog = Data.find("social_blogs", "blogId", r.param("blogId"));
			if (blog == null) {
				return Reply.json(fail("04-05", "该新鲜事已被删除"));
			}
			if (!blog.has("reports")) {
				blog.add("reports", new JsonArray());
			}
			for (JsonElement e : blog.getAsJsonArray("reports")) {
				if (e.getAsJsonObject().get("userId").getAsString().equals(me(r))) {
					return Reply.json(fail("01-02", "您已举报过该新鲜事"));
				}
			}
			JsonObject report = new JsonObject();
			report.addProperty("userId", me(r));
			report.addProperty("type", r.param("type", ""));
			report.addProperty("description", r.param("description", ""));
			blog.getAsJsonArray("reports").add(report);
			return Reply.json(ok());
		});
		server.on("*", LC + "user/follow", r -> follow(r, true));
		server.on("*", LC + "user/unFollow", r -> follow(r, false));
		server.on("*", LC + "user/userDetail", r -> {
			String id = r.intParam("targetUserId", 0) == 0 ? me(r) : r.param("targetUserId");
			JsonObject out = person(id, me(r));
			out.addProperty("flag", "00-00");
			out.addProperty("followCount", String.valueOf(follows(id).size()));
			out.addProperty("fansCount", String.valueOf(fans(id).size()));
			return Reply.json(out);
		});
		server.on("*", LC + "user/follows", r -> people(r, follows(me(r))));
		server.on("*", LC + "user/fans", r -> people(r, fans(me(r))));
		server.on("*", LC + "user/searchUserByName", r -> {
			JsonArray ids = new JsonArray();
			for (JsonElement e : Data.search(Data.list("social_users"), "nickName", r.param("userName", r.param("nickName", r.param("name"))))) {
				ids.add(e.getAsJsonObject().get("userId"));
			}
			return people(r, ids);
		});
		server.on("*", LC + "topic/getTopicInfoByName", r -> {
			JsonObject topic = Data.find("social_topics", "name", topic(r.param("topicName")));
			if (topic == null) {
				return Reply.json(fail("10-00", "话题不存在"));
			}
			JsonObject out = topic.deepCopy();
			out.addProperty("flag", "00-00");
			out.addProperty("followed", has(topic, "followers", me(r)));
			out.addProperty("userCount", topic.has("followers") ? topic.getAsJsonArray("followers").size() : 0);
			return Reply.json(out);
		});
		// 围观人群: 在话题下发过新鲜事的用户, 再是围观 (关注) 它的用户; begin 为从 1 起的行号
		server.on("*", LC + "topic/getTopicMembers", r -> {
			JsonObject topic = Data.find("social_topics", "id", r.param("topicId"));
			JsonArray ids = new JsonArray();
			if (topic != null) {
				for (JsonElement e : Data.search(Data.list("social_blogs"), "content", "#" + topic.get("name").getAsString() + "#")) {
					ids.add(e.getAsJsonObject().get("userId"));
				}
				ids.addAll(topic.has("followers") ? topic.getAsJsonArray("followers") : new JsonArray());
			}
			JsonArray members = new JsonArray();
			for (JsonElement id : ids) {
				JsonObject person = person(id.getAsString(), me(r));
				if (!members.contains(person)) {
					members.add(person);
				}
			}
			int count = Math.max(1, r.intParam("count", 10));
			JsonObject out = ok();
			out.add("data", Data.page(members, (r.intParam("begin", 1) - 1) / count + 1, count));
			return Reply.json(out);
		});
		server.on("*", LC + "topic/getRecommendAndHotTopic", r -> {
			JsonObject out = ok();
			out.add("recommendTopics", topics(Data.filter(Data.list("social_topics"), "recommend", "true"), me(r)));
			out.add("hotTopics", topics(Data.list("social_topics"), me(r)));
			return Reply.json(out);
		});
		server.on("*", LC + "topic/getFollowedTopic", r -> {
			JsonObject out = ok();
			out.add("datas", topics(having(Data.list("social_topics"), "followers", me(r)), me(r)));
			return Reply.json(out);
		});
		// 成长任务: 新手任务与日常任务的进度, 由用户在圈子里做过的事算出; 经验是已得活力值之和. 发帖的任务前往发布 (#139),
		// 关注、评论、点赞的前往社区首页 (#71, 不带参数; 前往时任务 id 作为事件的参数传过去)
		server.on("*", LC + "chengzhang/query", r -> {
			String me = me(r);
			JsonArray novice = novice(me);
			JsonArray daily = daily(me);
			long exp = exp(novice, daily, me);
			int dailySum = 0;
			int noviceDone = 0;
			for (JsonElement t : novice) {
				noviceDone += t.getAsJsonObject().get("value").equals(t.getAsJsonObject().get("maxValue")) ? 1 : 0;
			}
			for (JsonElement t : daily) {
				dailySum += t.getAsJsonObject().get("value").getAsInt();
			}
			String claimed = CLAIMED.getOrDefault(me + "|" + java.time.LocalDate.now(), "");
			int[] levels = LEVELS;
			int level = level(exp);
			JsonObject out = ok();
			out.addProperty("experienceNum", exp);
			out.addProperty("level", level);
			out.addProperty("nowLevelNum", levels[level - 1]);
			out.addProperty("shortNum", level < levels.length ? levels[level] - exp : 0);
			out.addProperty("maxMsg", "已达最高等级");
			JsonObject noviceTask = new JsonObject();
			noviceTask.add("DATA", novice);
			noviceTask.addProperty("num", noviceDone);
			noviceTask.addProperty("numMax", novice.size());
			JsonObject dailyTask = new JsonObject();
			dailyTask.add("DATA", daily);
			dailyTask.addProperty("num", dailySum);
			dailyTask.addProperty("numMax", DAILY_LEVELS[DAILY_LEVELS.length - 1]);
			dailyTask.addProperty("sumDaily", dailySum);
			dailyTask.addProperty("sumDailyLevel", DAILY_LEVELS[0] + "," + DAILY_LEVELS[1]);
			dailyTask.addProperty("prize", claimed);
			int next = dailySum >= DAILY_LEVELS[0] ? DAILY_LEVELS[1] : DAILY_LEVELS[0];
			dailyTask.addProperty("prizehave", claimable(dailySum, claimed).isEmpty() ? "0" : "1");
			dailyTask.addProperty("lastNum", Math.max(0, next - dailySum));
			out.add("noviceTask", noviceTask);
			out.add("dailyTask", dailyTask);
			return Reply.json(out);
		});
		// 好友主页的等级: 好友 (id 是他的手机号, 有账户的换成他的商城用户 id) 的成长等级, 算法同上
		server.on("*", LC + "chengzhang/queryinfo", r -> {
			JsonObject account = r.param("id") == null ? null : AccountUsers.byPhone(r.param("id"));
			String user = account != null && account.has("MALL_USER_ID") ? account.get("MALL_USER_ID").getAsString() : r.param("id");
			if (user == null || user.length() == 0) {
				return Reply.json(fail("04-05", "没有这个用户"));
			}
			JsonObject out = ok();
			out.addProperty("level", level(exp(novice(user), daily(user), user)));
			return Reply.json(out);
		});
		// 每日任务的奖励: 达到而没领过的级, 每级 5 活力值
		server.on("*", LC + "task/getPrize", r -> {
			String me = me(r);
			String key = me + "|" + java.time.LocalDate.now();
			int sum = 0;
			for (JsonElement t : daily(me)) {
				sum += t.getAsJsonObject().get("value").getAsInt();
			}
			String claimed = CLAIMED.getOrDefault(key, "");
			String now = claimable(sum, claimed);
			if ("0".equals(me) || now.isEmpty()) {
				return Reply.json(fail("04-05", "0".equals(me) ? "请先登录" : "没有可以领取的奖励"));
			}
			CLAIMED.put(key, claimed.isEmpty() ? now : claimed + "," + now);
			JsonObject out = ok();
			out.addProperty("prizeMsg", "活力值 ×" + now.split(",").length * 5);
			out.addProperty("buttonMsg", "去逛逛");
			out.addProperty("buttonId", 71);
			return Reply.json(out);
		});
		server.on("*", LC + "topic/addTopic", r -> markTopic(r, true));
		server.on("*", LC + "topic/removeTopic", r -> markTopic(r, false));
	}

	private static final int[] LEVELS = { 0, 20, 50, 100 };

	/** The user's novice tasks with what he has done of them. */
	private static JsonArray novice(String me) {
		int posts = Data.filter(Data.list("social_blogs"), "userId", me).size();
		int follows = follows(me).size();
		JsonArray novice = new JsonArray();
		novice.add(task("1", "发布第一条新鲜事", 139, Math.min(posts, 1) * 20, 20, true));
		novice.add(task("2", "关注一位邻居", 71, Math.min(follows, 1) * 10, 10, true));
		return novice;
	}

	/** 经验: 已得活力值之和, 领过的每日奖励每级 5 活力值. */
	private static long exp(JsonArray novice, JsonArray daily, String me) {
		long exp = 0;
		for (JsonElement t : novice) {
			exp += t.getAsJsonObject().get("value").getAsInt();
		}
		for (JsonElement t : daily) {
			exp += t.getAsJsonObject().get("value").getAsInt();
		}
		String claimed = CLAIMED.getOrDefault(me + "|" + java.time.LocalDate.now(), "");
		return exp + (claimed.isEmpty() ? 0 : claimed.split(",").length * 5);
	}

	private static int level(long exp) {
		int level = 1;
		while (level < LEVELS.length && exp >= LEVELS[level]) {
			level++;
		}
		return level;
	}

	/** The user's daily tasks with what he has done of them. */
	private static JsonArray daily(String me) {
		int comments = Data.filter(Data.list("social_comments"), "userId", me).size();
		int likes = having(Data.list("social_blogs"), "likers", me).size();
		JsonArray daily = new JsonArray();
		daily.add(task("3", "评论新鲜事", 71, Math.min(comments, 3) * 5, 15, false));
		daily.add(task("4", "给新鲜事点赞", 71, Math.min(likes, 5) * 2, 10, false));
		return daily;
	}

	/** The daily levels (1-based, comma-separated) that the sum reaches and are not claimed yet. */
	private static String claimable(int sum, String claimed) {
		String out = "";
		for (int i = 0; i < DAILY_LEVELS.length; i++) {
			if (sum >= DAILY_LEVELS[i] && !("," + claimed + ",").contains("," + (i + 1) + ",")) {
				out += (out.isEmpty() ? "" : ",") + (i + 1);
			}
		}
		return out;
	}

	private static JsonObject task(String id, String name, int eventId, int value, int maxValue, boolean once) {
		JsonObject t = new JsonObject();
		t.addProperty("id", id);
		t.addProperty("taskName", name);
		t.addProperty("eventId", eventId);
		t.addProperty("value", value);
		t.addProperty("maxValue", maxValue);
		t.addProperty("once", once);
		return t;
	}

	/** The user a request comes from. */
	static String me(Request r) {
		String id = r.header("mallUserId");
		if (id == null || id.length() == 0) {
			id = r.header("userId");
		}
		return id == null || id.length() == 0 ? "0" : id;
	}

	/** A user id as the data keeps it: a number, or the text the client sent when it is none. */
	static JsonPrimitive id(String user) {
		try {
			return new JsonPrimitive(Long.parseLong(user));
		} catch (NumberFormatException e) {
			return new JsonPrimitive(user);
		}
	}

	/** A topic's name without the # marks that posts write around it. */
	private static String topic(String name) {
		return name == null ? "" : name.replace("#", "").trim();
	}

	static JsonObject ok() {
		return fail("00-00", "操作成功");
	}

	static JsonObject fail(String flag, String msg) {
		JsonObject out = new JsonObject();
		out.addProperty("flag", flag);
		out.addProperty("msg", msg);
		return out;
	}

	/** The districts nearest to the position first, each with its distance. */
	static JsonArray near(String lat, String lng, JsonArray districts) {
		JsonArray out = new JsonArray();
		for (JsonElement e : districts) {
			JsonObject d = e.getAsJsonObject().deepCopy();
			if (lat != null && lng != null) {
				double dy = (d.get("lat").getAsDouble() - Double.parseDouble(lat)) * 111.0;
				double dx = (d.get("lng").getAsDouble() - Double.parseDouble(lng)) * 95.0;
				d.addProperty("km", Math.sqrt(dx * dx + dy * dy));
				d.addProperty("distance", String.format("%.1fkm", d.get("km").getAsDouble()));
			}
			out.add(d);
		}
		java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
		out.forEach(sorted::add);
		sorted.sort((a, b) -> Double.compare(km(a), km(b)));
		JsonArray result = new JsonArray();
		sorted.forEach(result::add);
		return result;
	}

	private static double km(JsonElement d) {
		return d.getAsJsonObject().has("km") ? d.getAsJsonObject().get("km").getAsDouble() : 0;
	}

	/** Posts newest first, from the 1-based offset "begin", "count" of them, as the user sees them. */
	private static JsonObject blogs(Request r, JsonArray blogs) {
		JsonArray views = new JsonArray();
		for (int i = blogs.size() - 1; i >= 0; i--) {
			views.add(blog(blogs.get(i).getAsJsonObject(), me(r)));
		}
		int begin = Math.max(1, r.intParam("begin", 1));
		int count = r.intParam("count", 10);
		JsonArray page = new JsonArray();
		for (int i = begin - 1; i < views.size() && i < begin - 1 + count; i++) {
			page.add(views.get(i));
		}
		JsonObject out = ok();
		out.add("datas", page);
		out.addProperty("blogCount", String.valueOf(views.size()));
		return out;
	}

	private static JsonObject blog(JsonObject blog, String me) {
		JsonObject out = blog.deepCopy();
		String user = blog.get("userId").getAsString();
		out.remove("likers");
		out.remove("favers");
		out.addProperty("nickName", nick(user));
		out.addProperty("img", img(user));
		out.addProperty("sex", user(user).get("sex").getAsString());
		JsonObject district = Data.find("social_districts", "districtId", blog.get("districtId").getAsString());
		out.addProperty("districtName", district == null ? "" : district.get("districtName").getAsString());
		out.addProperty("likeCount", blog.getAsJsonArray("likers").size());
		out.addProperty("favCount", blog.getAsJsonArray("favers").size());
		out.addProperty("commentCount", Data.filter(Data.list("social_comments"), "blogId", blog.get("blogId")
				.getAsString()).size());
		out.addProperty("liked", has(blog, "likers", me));
		out.addProperty("favorite", has(blog, "favers", me));
		out.addProperty("followed", follows(me).contains(id(user)));
		return out;
	}

	/** A user as the lists show one, and whether the user "me" follows that user. */
	static JsonObject person(String id, String me) {
		JsonObject out = user(id).deepCopy();
		out.remove("follows");
		out.addProperty("followed", follows(me).contains(id(id)));
		return out;
	}

	/** A user's record; a user who is not in the data yet is added on first sight. */
	private static JsonObject user(String id) {
		JsonObject user = Data.find("social_users", "userId", id);
		if (user == null) {
			user = new JsonObject();
			user.add("userId", id(id));
			user.addProperty("nickName", "");
			user.addProperty("sex", "0");
			user.addProperty("img", "");
			user.add("follows", new JsonArray());
			Data.list("social_users").add(user);
		}
		return user;
	}

	private static String nick(String id) {
		String nick = user(id).get("nickName").getAsString();
		return nick.length() == 0 ? "用户_" + id : nick;
	}

	private static String img(String id) {
		return user(id).get("img").getAsString();
	}

	private static JsonArray follows(String id) {
		return user(id).getAsJsonArray("follows");
	}

	private static JsonArray fans(String id) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("social_users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.getAsJsonArray("follows").contains(id(id))) {
				out.add(u.get("userId"));
			}
		}
		return out;
	}

	private static Reply people(Request r, JsonArray ids) {
		JsonArray out = new JsonArray();
		for (JsonElement id : ids) {
			out.add(person(id.getAsString(), me(r)));
		}
		JsonObject answer = ok();
		answer.add("datas", Data.page(out, r.intParam("begin", 1), r.intParam("count", 10)));
		return Reply.json(answer);
	}

	private static Reply follow(Request r, boolean on) {
		String target = r.param("targetUserId", "0");
		if (target.equals(me(r)) || "0".equals(target)) {
			return Reply.json(fail("01-01", "不能关注自己"));
		}
		user(target);
		JsonArray follows = follows(me(r));
		JsonPrimitive id = id(target);
		if (on && !follows.contains(id)) {
			follows.add(id);
		} else if (!on) {
			follows.remove(id);
		}
		return Reply.json(ok());
	}

	/** Adds or removes the user in a post's likers or favers. */
	private static Reply mark(Request r, String field, boolean on) {
		JsonObject blog = Data.find("social_blogs", "blogId", r.param("blogId"));
		if (blog == null) {
			return Reply.json(fail("04-05", "该新鲜事已被删除"));
		}
		JsonPrimitive id = id(me(r));
		JsonArray users = blog.getAsJsonArray(field);
		if (on && !users.contains(id)) {
			users.add(id);
		} else if (!on) {
			users.remove(id);
		}
		return Reply.json(ok());
	}

	private static Reply markTopic(Request r, boolean on) {
		JsonObject topic = Data.find("social_topics", "id", r.param("topicId", r.param("id")));
		if (topic == null) {
			return Reply.json(fail("10-00", "话题不存在"));
		}
		if (!topic.has("followers")) {
			topic.add("followers", new JsonArray());
		}
		JsonPrimitive id = id(me(r));
		if (on && !topic.getAsJsonArray("followers").contains(id)) {
			topic.getAsJsonArray("followers").add(id);
		} else if (!on) {
			topic.getAsJsonArray("followers").remove(id);
		}
		return Reply.json(ok());
	}

	private static JsonArray topics(JsonArray topics, String me) {
		JsonArray out = new JsonArray();
		for (JsonElement e : topics) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			t.remove("followers");
			t.addProperty("followed", has(e.getAsJsonObject(), "followers", me));
			out.add(t);
		}
		return out;
	}

	private static boolean has(JsonObject item, String field, String user) {
		return item.has(field) && item.getAsJsonArray(field).contains(id(user));
	}

	private static JsonArray having(JsonArray items, String field, String user) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			if (has(e.getAsJsonObject(), field, user)) {
				out.add(e);
			}
		}
		return out;
	}
}
