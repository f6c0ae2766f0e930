// Stand-in server for the app's servers: the neighbourhood service's server (v1/ on the host that
// cn.com.dravevio.service.http.HttpClient names): nearby districts, the districts a user keeps, the district's
// home feed (its notices and the neighbours' posts, newest first, a page after the last one shown) and its notice
// banner, new posts with their pictures, a user's page with his posts, the district's services with follows, the
// user's messages (unread count, list, friend requests sent, answered, deleted), his friends (deleted too) and the
// district's phone book. Computed from
// data/social_districts.json, social_notices.json, social_users.json, social_services.json and
// social_service_*.json; posts, kept districts, follows and messages read or deleted stay for the run.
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
		// 消息: the user's unread count; his messages, newest first, with the sender (reading them marks them read);
		// a friend request accepted (type 1) or ignored (type 2); one message or all of them deleted
		server.on("*", V1 + "message/news", r -> {
			int unread = 0;
			for (JsonElement e : myMessages(r)) {
				unread += e.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("data", String.valueOf(unread));
			return Reply.json(out);
		});
		server.on("*", V1 + "message/my", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : myMessages(r)) {
				JsonObject m = e.getAsJsonObject();
				m.addProperty("read", true);
				JsonObject o = m.deepCopy();
				o.remove("read");
				o.addProperty("nickName", nick(m.get("fromUserId").getAsString()));
				JsonObject from = Data.find("social_users", "userId", m.get("fromUserId").getAsString());
				o.addProperty("avatar", from == null ? "" : from.get("img").getAsString());
				list.add(o);
			}
			java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
			list.forEach(sorted::add);
			sorted.sort((a, b) -> b.getAsJsonObject().get("createTime").getAsString().compareTo(a.getAsJsonObject().get("createTime").getAsString()));
			JsonArray datas = new JsonArray();
			sorted.forEach(datas::add);
			JsonObject out = SocialCircle.ok();
			out.add("datas", datas);
			return Reply.json(out);
		});
		server.on("*", V1 + "friend/reply", r -> {
			JsonObject m = Data.find("social_service_messages", "id", r.param("id"));
			if (m == null || m.get("type").getAsInt() != 1 || m.get("friendStatus").getAsInt() != 0) {
				return Reply.json(SocialCircle.fail("04-05", "该请求已处理"));
			}
			m.addProperty("friendStatus", r.intParam("type", 0) == 1 ? 1 : -1);
			return Reply.json(SocialCircle.ok());
		});
		// 加好友 (a request to the user asked, as a message of his) and 删除好友 (the follows both ways and the accepted
		// requests between the two are undone)
		server.on("*", V1 + "friend/apply", r -> {
			String me = SocialCircle.me(r);
			String friend = r.param("friendId", "");
			if ("0".equals(me) || friend.length() == 0 || friend.equals(me)) {
				return Reply.json(SocialCircle.fail("04-05", "0".equals(me) ? "请先登录" : "不能加自己为好友"));
			} else if (friendStatus(me, friend) == 1) {
				return Reply.json(SocialCircle.fail("04-05", "你们已经是好友了"));
			}
			if (request(me, friend, "0") == null) {
				JsonObject m = new JsonObject();
				m.addProperty("id", Data.nextId());
				m.addProperty("userId", friend);
				m.addProperty("fromUserId", me);
				m.addProperty("type", 1);
				m.addProperty("content", "请求加你为好友");
				m.addProperty("createTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
				m.addProperty("jumpId", 0);
				m.addProperty("friendStatus", 0);
				m.addProperty("read", false);
				Data.list("social_service_messages").add(m);
			}
			return Reply.json(SocialCircle.ok());
		});
		server.on("*", V1 + "friend/del", r -> {
			String me = SocialCircle.me(r);
			String friend = r.param("friendId", "");
			if (friendStatus(me, friend) != 1) {
				return Reply.json(SocialCircle.fail("04-05", "你们还不是好友"));
			}
			JsonObject a = Data.find("social_users", "userId", me);
			JsonObject b = Data.find("social_users", "userId", friend);
			if (a != null && b != null) {
				a.getAsJsonArray("follows").remove(b.get("userId"));
				b.getAsJsonArray("follows").remove(a.get("userId"));
			}
			for (JsonObject m = request(me, friend, "1"); m != null; m = request(me, friend, "1")) {
				m.addProperty("friendStatus", -1);
			}
			for (JsonObject m = request(friend, me, "1"); m != null; m = request(friend, me, "1")) {
				m.addProperty("friendStatus", -1);
			}
			return Reply.json(SocialCircle.ok());
		});
		// 我的好友: the neighbours who follow the user and whom he follows, and those whose friend request he accepted,
		// each with the first letter of his name's pinyin (the list's index)
		server.on("*", V1 + "friend/list", r -> {
			String me = r.param("userId", SocialCircle.me(r));
			java.util.Set<String> friends = new java.util.LinkedHashSet<String>();
			for (JsonElement e : Data.list("social_users")) {
				JsonObject u = e.getAsJsonObject();
				JsonObject mine = Data.find("social_users", "userId", me);
				if (mine != null && mine.getAsJsonArray("follows").contains(u.get("userId"))
						&& u.getAsJsonArray("follows").contains(mine.get("userId"))) {
					friends.add(u.get("userId").getAsString());
				}
			}
			for (JsonElement e : Data.filter(myMessages(r), "friendStatus", "1")) {
				friends.add(e.getAsJsonObject().get("fromUserId").getAsString());
			}
			JsonArray datas = new JsonArray();
			for (String id : friends) {
				JsonObject f = new JsonObject();
				f.addProperty("id", id);
				f.addProperty("nickName", nick(id));
				String[] spell = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(nick(id).charAt(0));
				f.addProperty("firstSpell", (spell == null ? nick(id).substring(0, 1) : spell[0].substring(0, 1)).toUpperCase());
				datas.add(f);
			}
			JsonObject out = SocialCircle.ok();
			out.add("datas", datas);
			return Reply.json(out);
		});
		server.on("*", V1 + "message/del", r -> {
			JsonObject m = Data.find("social_service_messages", "id", r.param("id"));
			if (m == null || !myMessages(r).contains(m)) {
				return Reply.json(SocialCircle.fail("04-05", "消息不存在"));
			}
			Data.list("social_service_messages").remove(m);
			return Reply.json(SocialCircle.ok());
		});
		server.on("*", V1 + "message/clear", r -> {
			for (JsonElement e : myMessages(r)) {
				Data.list("social_service_messages").remove(e);
			}
			return Reply.json(SocialCircle.ok());
		});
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
		// 我的小区: the districts a user keeps, one of them his default (type 7; the feed's first pick of a
		// logged-in user without one), the others type 8
		server.on("*", V1 + "community/addaddress", r -> {
			if ("0".equals(SocialCircle.me(r)) || Data.find("social_districts", "districtId", r.param("districtId")) == null) {
				return Reply.json(SocialCircle.fail("04-05", "0".equals(SocialCircle.me(r)) ? "请先登录" : "该小区不存在"));
			}
			Data.list("social_service_homes").remove(home(r));
			JsonObject home = new JsonObject();
			home.addProperty("userId", SocialCircle.me(r));
			home.addProperty("districtId", r.param("districtId"));
			home.addProperty("type", "8");
			Data.list("social_service_homes").add(home);
			if ("7".equals(r.param("type"))) {
				makeDefault(r);
			}
			return Reply.json(SocialCircle.ok());
		});
		server.on("*", V1 + "community/myaddress", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("social_service_homes"), "userId", SocialCircle.me(r))) {
				JsonObject home = e.getAsJsonObject();
				JsonObject d = Data.find("social_districts", "districtId", home.get("districtId").getAsString());
				JsonObject a = new JsonObject();
				a.add("districtId", d.get("districtId"));
				a.add("name", d.get("districtName"));
				a.add("communityName", d.get("address"));
				a.addProperty("moRen", "7".equals(home.get("type").getAsString()));
				list.add(a);
			}
			JsonObject out = SocialCircle.ok();
			out.add("list", list);
			return Reply.json(out);
		});
		server.on("*", V1 + "community/default", r -> home(r) == null ? Reply.json(SocialCircle.fail("04-05", "该小区不在您的地址中"))
				: Reply.json(makeDefault(r)));
		server.on("*", V1 + "community/deladdress", r -> {
			JsonObject home = home(r);
			if (home == null) {
				return Reply.json(SocialCircle.fail("04-05", "该小区不在您的地址中"));
			}
			Data.list("social_service_homes").remove(home);
			return Reply.json(SocialCircle.ok());
		});
		// 便民通讯录: the district's phone book (the calls of data/social_districts.json)
		server.on("*", V1 + "community/calllist", r -> {
			JsonObject d = Data.find("social_districts", "districtId", r.param("districtId"));
			JsonObject out = SocialCircle.ok();
			out.add("data", d == null || !d.has("calls") ? new JsonArray() : d.get("calls"));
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
				notice.addProperty("eventId", n.get("cType").getAsInt() == 2 ? "115" : "114"); // 115 调查, 114 通知
				notices.add(notice);
			}
			JsonObject out = SocialCircle.ok();
			out.add("banners", Data.filter(Data.list("social_service_banners"), "districtId", r.param("districtId", "-")));
			out.add("notices", notices);
			return Reply.json(out);
		});
		// 首页: the district's notices (unless only friends are asked) and posts (every district's when atype is 1,
		// only those of followed users when friendType is 1), newest first, 10 after the cursor (createTime, id)
		server.on("*", V1 + "community/getclientcommunityinfo", r -> {
			String district = r.param("districtId", "");
			boolean friends = "1".equals(r.param("friendType"));
			// 板块 (二手市场 and the others): only the neighbours' posts of that board
			String board = r.param("typeId", "0");
			JsonObject me = Data.find("social_users", "userId", SocialCircle.me(r));
			java.util.List<JsonObject> feed = new java.util.ArrayList<JsonObject>();
			if (!friends && "0".equals(board)) {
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
				boolean onBoard = "0".equals(board) || p.has("typeId") && board.equals(p.get("typeId").getAsString());
				if (here && (!friends || friend) && onBoard) {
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
		// 发帖: a post of the user in the district asked, with the pictures uploaded before it
		server.on("*", V1 + "article/upload", r -> {
			if (r.param("code", "").length() == 0) {
				return Reply.json(SocialCircle.fail("04-05", "图片上传失败"));
			}
			JsonObject out = SocialCircle.ok();
			out.addProperty("url", "http://img.example/post/" + Data.nextId() + "." + r.param("suffix", "jpg"));
			return Reply.json(out);
		});
		server.on("*", V1 + "article/add", r -> {
			if ("0".equals(SocialCircle.me(r)) || r.param("content", "").trim().length() == 0) {
				return Reply.json(SocialCircle.fail("04-05", "0".equals(SocialCircle.me(r)) ? "请先登录" : "请输入帖子内容"));
			}
			JsonObject p = new JsonObject();
			p.addProperty("id", Long.parseLong(Data.nextId()));
			p.addProperty("districtId", r.intParam("districtId", 0));
			p.addProperty("cType", 0);
			p.addProperty("type", 0);
			p.add("createUserId", SocialCircle.id(SocialCircle.me(r)));
			p.addProperty("content", r.param("content").trim());
			p.addProperty("tname", r.param("typeName", ""));
			p.addProperty("typeId", r.intParam("typeId", 0));
			p.addProperty("createTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
			p.addProperty("likeNum", 0);
			p.addProperty("commNum", 0);
			p.add("fileWebPathList", r.json().has("images") ? r.json().get("images") : new JsonArray());
			Data.list("social_service_posts").add(p);
			JsonObject out = SocialCircle.ok();
			out.addProperty("id", p.get("id").getAsString());
			return Reply.json(out);
		});
		// 个人主页: a user (the one asked, else the user himself) and his posts, newest first, a page after lastArticleId
		server.on("*", V1 + "community/homepage/user", r -> {
			String id = owner(r);
			JsonObject info = new JsonObject();
			info.addProperty("userId", id);
			info.addProperty("nickName", nick(id));
			JsonObject user = Data.find("social_users", "userId", id);
			info.addProperty("avatar", user == null ? "" : user.get("img").getAsString());
			info.addProperty("grade", 1);
			info.addProperty("status", id.equals(SocialCircle.me(r)) ? 3 : friendStatus(SocialCircle.me(r), id));
			JsonObject out = SocialCircle.ok();
			out.add("userInfo", info);
			return Reply.json(out);
		});
		// 帖子详情: 作者, 板块, 图片, 用户赞过、收藏过没有
		server.on("*", V1 + "article/detail", r -> {
			JsonObject p = Data.find("social_service_posts", "id", r.param("id"));
			if (p == null) {
				return Reply.json(SocialCircle.fail("04-05", "该信息已删除"));
			}
			String author = p.get("createUserId").getAsString();
			JsonObject user = Data.find("social_users", "userId", author);
			JsonObject a = new JsonObject();
			a.add("id", p.get("id"));
			a.add("userId", p.get("createUserId"));
			a.addProperty("nickName", nick(author));
			a.addProperty("avatar", user == null ? "" : user.get("img").getAsString());
			for (String f : new String[] { "content", "createTime", "likeNum", "commNum" }) {
				a.add(f, p.get(f));
			}
			// 图片: the app joins imgWebPath and each name of imgs
			JsonArray imgs = new JsonArray();
			String path = "";
			for (JsonElement e : p.getAsJsonArray("fileWebPathList")) {
				String url = e.getAsString();
				path = imgs.size() == 0 ? url.substring(0, url.lastIndexOf('/') + 1) : path;
				imgs.add(url.startsWith(path) ? url.substring(path.length()) : url);
			}
			a.addProperty("imgWebPath", path);
			a.add("imgs", imgs);
			a.addProperty("typeId", p.has("typeId") ? p.get("typeId").getAsLong() : 0);
			a.addProperty("typeName", p.has("tname") ? p.get("tname").getAsString() : "");
			JsonPrimitive me = SocialCircle.id(SocialCircle.me(r));
			a.addProperty("isLiked", p.has("likers") && p.getAsJsonArray("likers").contains(me) ? 1 : 0);
			a.addProperty("isFavourited", p.has("favers") && p.getAsJsonArray("favers").contains(me) ? 1 : 0);
			JsonObject out = SocialCircle.ok();
			out.add("data", a);
			return Reply.json(out);
		});
		server.on("*", V1 + "community/homepage/articles", r -> {
			String id = owner(r);
			long last = r.intParam("lastArticleId", 0);
			java.util.List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
			for (JsonElement e : Data.filter(Data.list("social_service_posts"), "createUserId", id)) {
				JsonObject p = e.getAsJsonObject();
				if (last == 0 || p.get("id").getAsLong() < last) {
					JsonObject a = new JsonObject();
					a.add("articleId", p.get("id"));
					a.add("articleContent", p.get("content"));
					a.add("createTime", p.get("createTime"));
					a.add("images", p.get("fileWebPathList"));
					a.add("likeNum", p.get("likeNum"));
					a.add("commNum", p.get("commNum"));
					a.addProperty("userId", id);
					a.addProperty("nickName", nick(id));
					a.addProperty("typeName", p.has("tname") ? p.get("tname").getAsString() : "");
					a.addProperty("typeId", p.has("typeId") ? p.get("typeId").getAsLong() : 0);
					mine.add(a);
				}
			}
			mine.sort((a, b) -> Long.compare(b.get("articleId").getAsLong(), a.get("articleId").getAsLong()));
			JsonArray page = new JsonArray();
			for (int i = 0; i < mine.size() && i < r.intParam("pageSize", 10); i++) {
				page.add(mine.get(i));
			}
			JsonObject out = SocialCircle.ok();
			out.add("articles", page);
			return Reply.json(out);
		});
		// 社区服务: all services (type 1, of one kind when typeId is given) or the user's followed ones (type 2),
		// four a page; following needs a user and a service that exists
		server.on("*", V1 + "follow/getServiceList", r -> {
			String me = SocialCircle.me(r);
			JsonArray services = Data.filter(Data.list("social_services"), "typeId", r.param("typeId"));
			JsonArray shown = new JsonArray();
			for (JsonElement e : services) {
				boolean follows = e.getAsJsonObject().getAsJsonArray("followers").contains(new JsonPrimitive(me));
				if (!"2".equals(r.param("type")) || follows) {
					JsonObject s = e.getAsJsonObject().deepCopy();
					s.remove("followers");
					s.addProperty("follow", follows);
					shown.add(s);
				}
			}
			JsonObject out = SocialCircle.ok();
			out.add("data", Data.page(shown, r.intParam("page", 1), 4));
			return Reply.json(out);
		});
		server.on("*", V1 + "follow/follow", r -> followService(r, true));
		server.on("*", V1 + "follow/unFollow", r -> followService(r, false));
		// 服务分类: every kind, and the kinds the user keeps on the services page (added with type 1, removed with 2)
		server.on("*", V1 + "follow/getServiceType", r -> Reply.json(serviceTypes(SocialCircle.me(r))));
		server.on("*", V1 + "follow/modifyOwnerService", r -> {
			String me = SocialCircle.me(r);
			JsonArray changes = r.json() != null && r.json().has("service") ? r.json().getAsJsonArray("service") : new JsonArray();
			if ("0".equals(me) || changes.size() == 0) {
				return Reply.json(SocialCircle.fail("04-05", "0".equals(me) ? "请先登录" : "没有修改"));
			}
			for (JsonElement e : changes) {
				JsonObject kind = Data.find("social_service_types", "id", e.getAsJsonObject().get("typeId").getAsString());
				if (kind != null) {
					JsonArray owners = kind.getAsJsonArray("owners");
					owners.remove(new JsonPrimitive(me));
					if ("1".equals(e.getAsJsonObject().get("type").getAsString())) {
						owners.add(me);
					}
				}
			}
			return Reply.json(serviceTypes(me));
		});
	}

	/** The request's district among the user's own, or null. */
	private static JsonObject home(Request r) {
		for (JsonElement e : Data.filter(Data.list("social_service_homes"), "userId", SocialCircle.me(r))) {
			if (e.getAsJsonObject().get("districtId").getAsString().equals(r.param("districtId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject makeDefault(Request r) {
		for (JsonElement e : Data.filter(Data.list("social_service_homes"), "userId", SocialCircle.me(r))) {
			JsonObject home = e.getAsJsonObject();
			home.addProperty("type", home.get("districtId").getAsString().equals(r.param("districtId")) ? "7" : "8");
		}
		return SocialCircle.ok();
	}

	/** The user whose page is asked: friendUserId, else the user himself. */
	private static String owner(Request r) {
		String friend = r.param("friendUserId", "0");
		return "0".equals(friend) ? SocialCircle.me(r) : friend;
	}

	/** What "other" is to "me": 1 a friend (each follows the other, or a request accepted), 0 asked by me, else -1. */
	private static int friendStatus(String me, String other) {
		JsonObject a = Data.find("social_users", "userId", me);
		JsonObject b = Data.find("social_users", "userId", other);
		if (a != null && b != null && a.getAsJsonArray("follows").contains(b.get("userId"))
				&& b.getAsJsonArray("follows").contains(a.get("userId")) || request(me, other, "1") != null
				|| request(other, me, "1") != null) {
			return 1;
		}
		return request(me, other, "0") != null ? 0 : -1;
	}

	/** The friend request that "from" sent "to" in that state (0 waiting, 1 accepted), or null. */
	private static JsonObject request(String from, String to, String state) {
		for (JsonElement e : Data.filter(Data.filter(Data.list("social_service_messages"), "userId", to), "fromUserId", from)) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("type").getAsInt() == 1 && m.get("friendStatus").getAsString().equals(state)) {
				return m;
			}
		}
		return null;
	}

	/** The messages of the request's user (its userId, else the session's). */
	private static JsonArray myMessages(Request r) {
		return Data.filter(Data.list("social_service_messages"), "userId", r.param("userId", SocialCircle.me(r)));
	}

	private static String nick(String id) {
		JsonObject user = Data.find("social_users", "userId", id);
		JsonObject account = Data.find("account_users", "MALL_USER_ID", id);
		if ((user == null || user.get("nickName").getAsString().length() == 0) && account != null) {
			return account.get("USER_NAME").getAsString();
		}
		return user == null || user.get("nickName").getAsString().length() == 0 ? "用户_" + id : user.get("nickName").getAsString();
	}

	private static JsonObject serviceTypes(String me) {
		JsonArray all = new JsonArray();
		JsonArray own = new JsonArray();
		for (JsonElement e : Data.list("social_service_types")) {
			JsonObject kind = e.getAsJsonObject().deepCopy();
			boolean mine = kind.getAsJsonArray("owners").contains(new JsonPrimitive(me));
			kind.remove("owners");
			all.add(kind);
			if (mine) {
				own.add(kind);
			}
		}
		JsonObject out = SocialCircle.ok();
		out.add("allService", all);
		out.add("ownerService", own);
		return out;
	}

	private static Reply followService(Request r, boolean on) {
		String me = SocialCircle.me(r);
		JsonObject service = Data.find("social_services", "id", r.param("serviceId"));
		if ("0".equals(me) || service == null) {
			return Reply.json(SocialCircle.fail("04-05", "0".equals(me) ? "请先登录" : "该服务已下线"));
		}
		JsonArray followers = service.getAsJsonArray("followers");
		followers.remove(new JsonPrimitive(me));
		if (on) {
			followers.add(me);
		}
		return Reply.json(SocialCircle.ok());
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
		JsonObject user = Data.find("social_users", "userId", p.get("createUserId").getAsString());
		out.addProperty("nickName", nick(p.get("createUserId").getAsString()));
		out.addProperty("avatar", user == null ? "" : user.get("img").getAsString());
		JsonObject d = Data.find("social_districts", "districtId", p.get("districtId").getAsString());
		out.addProperty("dname", d == null ? "" : d.get("districtName").getAsString());
		out.addProperty("likeType", p.has("likers") && p.getAsJsonArray("likers").contains(SocialCircle.id(me)));
		out.remove("likers");
		return out;
	}
}
