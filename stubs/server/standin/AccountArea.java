// Stand-in server for the app's servers: the answers for the account and personal centre. Users and sessions
// are in AccountUsers; what a job changes (a new user, a new password, a bound number) is kept for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class AccountArea {
	/** Points the first share of a day gives. */
	static final int SHARE_POINTS = 10;
	/** Uploaded avatars by their path on img.example, kept for the run. */
	private static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<String, byte[]>();
	/** Push tags (area, city) bound to a device's push token, kept for the run. */
	private static final Map<String, Map<String, String>> TAGS = new ConcurrentHashMap<String, Map<String, String>>();
	/** The mobile numbers of a user's phone book (by the user's number), as uploaded last, kept for the run. */
	private static final Map<String, JsonArray> CONTACTS = new ConcurrentHashMap<String, JsonArray>();

	private AccountArea() {
	}

	static void register(StandInServer server) {
		on(server, "/client_new/v1/user/login", AccountArea::login);
		on(server, "/client_new/v1/captcha/sendCaptcha", AccountArea::sendCaptcha);
		on(server, "/client_new/v1/user/register", AccountArea::registerUser);
		on(server, "/client_new/v1/user/resetUserPass", AccountArea::resetPassword);
		on(server, "/client_new/v1/user/changeUserPass", AccountArea::changePassword);
		on(server, "/client_new/v1/user/newChangeUserPass", AccountArea::changePassword);
		on(server, "/client_new/v1/user/loginByThird", AccountArea::loginByThird);
		on(server, "/client_new/v1/user/thirdBindTerminalId", AccountArea::thirdBind);
		on(server, "/client_new/v1/user/changeUserOther", AccountArea::changeProfile);
		on(server, "/client_new/v1/user/newBindTerminalId", AccountArea::bindNumber);
		on(server, "/client_new/v1/user/bindThirdAccount", AccountArea::bindThird);
		on(server, "/client_new/v1/code/getTwoDimensionCode", AccountArea::qrCode);
		on(server, "/client/getUserAddressList", AccountArea::addresses);
		on(server, "/client/updateUserAddress", AccountArea::saveAddress);
		on(server, "/client/deleteUserAddress", AccountArea::deleteAddress);
		on(server, "/client/getAddressInfo", r -> Reply.json(data(Data.filter(Data.list("account_regions"), "PARENT",
				r.param("ID", "0")))));
		on(server, "/client_new/v1/index/weatherInfo", AccountArea::weather);
		on(server, "/client/pakUpdate", AccountArea::update);
		// 设置的应用推荐: 推荐的应用 (data/pay_apps) 与下载地址
		server.on("hi.portal.example", "/jsp/more/appRecommend.jsp", r -> {
			StringBuilder body = new StringBuilder("<ul>");
			for (JsonElement e : Data.list("pay_apps")) {
				JsonObject app = e.getAsJsonObject();
				body.append("<li><b>").append(app.get("name").getAsString()).append("</b> ").append(app.get("description")
						.getAsString()).append(" <a href=\"").append(app.get("download").getAsString()).append("\">下载</a></li>");
			}
			return PayWeb.html("应用推荐", body + "</ul>");
		});
		on(server, "/client_new/v1/market/getFeedBack", AccountArea::feedback);
		on(server, "/client_new/v1/market/getNPS", AccountArea::rating);
		AccountPoints.register(server);
		AccountMail.register(server);
		on(server, "/client-tree/v1/share/getShareInfo", AccountArea::shareInfo);
		on(server, "/client-life-circle/v1/chengzhang/share", AccountArea::shared);
		on(server, "/client/queryCustomTariffList", r -> Reply.json(data(Data.list("account_member_tariffs"))));
		on(server, "/client/applyCustom", AccountArea::applyMember);
		// 会员中心 (我的券码): 请求只带设备的 token, 不说是谁, 所以只列会员的资费; 开通仍走 applyCustom, 未支付
		server.on("hi.service.example", "/h5-market-activity/memberCenter/index.html", r -> {
			StringBuilder body = new StringBuilder("<ul>");
			for (JsonElement e : Data.list("account_member_tariffs")) {
				JsonObject t = e.getAsJsonObject();
				body.append("<li>").append(t.get("NAME").getAsString()).append(" ").append(t.get("FEE").getAsInt()).append("元</li>");
			}
			return PayWeb.html("会员中心", body + "</ul>");
		});
		on(server, "/client/fetchMessage", AccountArea::messages);
		on(server, "/client_notify/app/tags/binding", r -> {
			if (r.param("token", "").length() == 0 || r.param("tagName", "").length() == 0) {
				return Reply.json(flag("01-01", "缺少token或标签"));
			}
			String tag = r.param("tagName");
			TAGS.computeIfAbsent(r.param("token"), t -> new ConcurrentHashMap<String, String>())
					.put(tag.substring(0, tag.indexOf('_') + 1), tag);
			return Reply.json(flag("00-00", "绑定成功"));
		});
		// 通讯录上传: 用户号码下的手机号码, 每次上传换掉上一次的
		on(server, "/client_new/v1/user/uploadContacts", r -> {
			if (r.param("terminalId", "").length() == 0 || r.json() == null || !r.json().has("contacts")) {
				return Reply.json(flag("01-01", "缺少号码或通讯录"));
			}
			CONTACTS.put(r.param("terminalId"), r.json().getAsJsonArray("contacts"));
			return Reply.json(flag("00-00", "上传成功"));
		});
		server.on("img.example", "/avatar/upload/*", r -> AVATARS.containsKey(r.path) ? Reply.bytes(AVATARS.get(r.path), "image/jpeg") : null);
	}

	/** Any host the app names; a request to this machine's loopback (a test's own server) passes on. */
	static void on(StandInServer server, String path, Handler handler) {
		server.on("*", path, r -> r.host.startsWith("127.0.0.1") || r.host.startsWith("localhost") ? null : handler.handle(r));
	}

	/** flag and msg, the answer form of the account calls. */
	static JsonObject flag(String flag, String msg) {
		JsonObject out = new JsonObject();
		out.addProperty("flag", flag);
		out.addProperty("msg", msg);
		return out;
	}

	private static JsonObject refused(String flag, String msg) {
		JsonObject out = flag(flag, msg);
		out.addProperty("isLogin", false);
		return out;
	}

	/** type 2: name and password; type 1: an SMS code, or the session of an earlier login (automatic login). */
	private static Reply login(Request r) {
		String type = r.param("type", "2");
		String session = r.param("session");
		if (session != null && session.length() > 0) {
			JsonObject user = AccountUsers.bySession(session);
			return Reply.json(user == null ? refused("10-05", "登录已过期，请重新登录") : AccountUsers.login(user, "2"));
		}
		String name = r.param("username", "");
		JsonObject user = AccountUsers.byPhone(name);
		if (user == null && "2".equals(type)) {
			user = Data.find("account_users", "EMAIL", name);
		}
		if ("1".equals(type)) {
			if (!AccountUsers.checkCode(name, r.param("password"))) {
				return Reply.json(refused("61-01", "验证码错误"));
			}
			return Reply.json(user == null ? refused("10-01", "该手机号尚未注册") : AccountUsers.login(user, "1"));
		}
		if (user == null) {
			return Reply.json(refused("10-01", "该账号尚未注册"));
		}
		if (!user.get("PASSWORD").getAsString().equals(r.param("password"))) {
			return Reply.json(refused("11-11", "密码错误"));
		}
		return Reply.json(AccountUsers.login(user, "2"));
	}

	/** biztype 1 log in, 2 register, 3 reset password; a confirmed picture code (captcha given) passes. */
	private static Reply sendCaptcha(Request r) {
		String phone = r.param("username", r.param("terminalId", r.param("mobile", "")));
		if (r.param("captcha") != null) {
			return Reply.json(flag("00-00", "验证通过"));
		}
		if (!phone.matches("1\\d{10}")) {
			return Reply.json(flag("04-05", "请输入正确的手机号"));
		}
		boolean known = AccountUsers.byPhone(phone) != null;
		String biz = r.param("biztype", "");
		if ("2".equals(biz) && known) {
			return Reply.json(flag("04-05", "该手机号已注册"));
		}
		if (("1".equals(biz) || "3".equals(biz)) && !known && r.param("bindThird") == null) {
			return Reply.json(flag("04-05", "该手机号尚未注册"));
		}
		AccountUsers.sendCode(phone, 5);
		return Reply.json(flag("00-00", "验证码已发送"));
	}

	private static Reply registerUser(Request r) {
		String phone = r.param("username", "");
		if (AccountUsers.byPhone(phone) != null) {
			return Reply.json(flag("10-02", "该手机号已注册"));
		}
		if (!AccountUsers.checkCode(phone, r.param("smscode"))) {
			return Reply.json(flag("61-01", "验证码错误"));
		}
		JsonObject user = AccountUsers.create(phone, r.param("password", ""));
		JsonObject out = flag("00-00", "注册成功");
		out.addProperty("USER_ID", user.get("USER_ID").getAsString());
		return Reply.json(out);
	}

	private static Reply resetPassword(Request r) {
		String phone = r.param("userName", "");
		JsonObject user = AccountUsers.byPhone(phone);
		if (user == null) {
			return Reply.json(flag("10-01", "该手机号尚未注册"));
		}
		if (!AccountUsers.checkCode(phone, r.param("smscode"))) {
			return Reply.json(flag("61-01", "验证码错误"));
		}
		user.addProperty("PASSWORD", r.param("newPass", ""));
		return Reply.json(flag("00-00", "密码已重置"));
	}

	/** The logged-in user's new password: with oldPass (修改) only when it is the user's password; without it (设置) as given. */
	private static Reply changePassword(Request r) {
		JsonObject user = user(r);
		if (user == null) {
			user = Data.find("account_users", "EMAIL", r.param("userName"));
		}
		if (user == null) {
			return Reply.json(flag("10-03", "请先登录"));
		}
		String old = r.param("oldPass");
		if (old != null && !old.equals(user.has("PASSWORD") ? user.get("PASSWORD").getAsString() : "")) {
			return Reply.json(flag("10-04", "原密码错误"));
		}
		user.addProperty("PASSWORD", r.param("newPass", ""));
		return Reply.json(flag("00-00", old == null ? "密码设置成功" : "密码修改成功"));
	}

	/** thirdType 1 QQ, 2 WeChat: a bound account logs in, else 00-01 asks the app to bind a number. */
	private static Reply loginByThird(Request r) {
		JsonObject user = Data.find("account_users", "THIRD_" + r.param("thirdType", ""), r.param("thirdId"));
		return Reply.json(user == null ? flag("00-01", "请绑定手机号") : AccountUsers.login(user, "2"));
	}

	/** Binds the third-party account to the number (a new user for a new number) once its SMS code is right. */
	private static Reply thirdBind(Request r) {
		String phone = r.param("terminalId", "");
		if (!AccountUsers.checkCode(phone, r.param("captcha"))) {
			return Reply.json(refused("61-01", "验证码错误"));
		}
		JsonObject user = AccountUsers.byPhone(phone);
		if (user == null) {
			user = AccountUsers.create(phone, "");
		}
		user.addProperty("THIRD_" + r.param("type", ""), r.param("thirdId", ""));
		return Reply.json(AccountUsers.login(user, "2"));
	}

	/** The logged-in user (SID), else the user named by userName; null when neither is known. */
	static JsonObject user(Request r) {
		JsonObject user = AccountUsers.of(r);
		return user != null ? user : AccountUsers.byPhone(r.param("userName"));
	}

	/** Nickname, sex, birthday or avatar (Base64 of a picture), whichever the request gives. */
	private static Reply changeProfile(Request r) {
		JsonObject user = user(r);
		if (user == null) {
			return Reply.json(flag("10-03", "请先登录"));
		}
		String[][] fields = { { "nickName", "USER_NAME" }, { "sex", "SEX" }, { "birthday", "BIRTHDAY" } };
		for (String[] f : fields) {
			if (r.param(f[0]) != null) {
				user.addProperty(f[1], r.param(f[0]));
			}
		}
		if (r.param("userPhoto") != null) {
			String path = "/avatar/upload/" + user.get("USER_ID").getAsString() + "_" + Data.nextId() + ".jpg";
			AVATARS.put(path, Base64.getDecoder().decode(r.param("userPhoto")));
			user.addProperty("USER_PHOTO", "http://img.example" + path);
		}
		JsonObject out = AccountUsers.shown(user);
		out.addProperty("flag", "00-00");
		out.addProperty("msg", "修改成功");
		return Reply.json(out);
	}

	/** A QR code of the text, w pixels wide, in the colours fg and bg, as Base64 of a PNG in "data". */
	private static Reply qrCode(Request r) throws Exception {
		int w = r.intParam("w", 400);
		BitMatrix m = new QRCodeWriter().encode(r.param("text", ""), BarcodeFormat.QR_CODE, w, w,
				Collections.singletonMap(EncodeHintType.MARGIN, 1));
		int fg = 0xff000000 | Integer.parseInt(r.param("fg", "000000"), 16);
		int bg = 0xff000000 | Integer.parseInt(r.param("bg", "ffffff"), 16);
		BufferedImage image = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < w; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, m.get(x, y) ? fg : bg);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		JsonObject out = flag("00-00", "");
		out.addProperty("data", Base64.getEncoder().encodeToString(png.toByteArray()));
		return Reply.json(out);
	}

	/** FLAG "0" and the items in DATA, the answer form of the mall's calls. */
	static JsonObject data(JsonArray items) {
		JsonObject out = new JsonObject();
		out.addProperty("FLAG", "0");
		out.addProperty("MSG", "");
		out.add("DATA", items);
		return out;
	}

	static JsonObject failed(String msg) {
		JsonObject out = new JsonObject();
		out.addProperty("FLAG", "-1");
		out.addProperty("MSG", msg);
		return out;
	}

	/** The mall id of the logged-in user, else U_ID. */
	private static String mallUser(Request r) {
		JsonObject user = AccountUsers.of(r);
		return user != null && user.has("MALL_USER_ID") ? user.get("MALL_USER_ID").getAsString() : r.param("U_ID", "");
	}

	/** The user's addresses of one source (0 at home, 1 abroad). */
	private static Reply addresses(Request r) {
		JsonArray mine = Data.filter(Data.list("account_addresses"), "U_ID", mallUser(r));
		JsonObject out = data(Data.filter(mine, "SOURCE", r.param("SOURCE", "0")));
		out.addProperty("ISAUTH", "1".equals(r.param("SOURCE")) ? "0" : "1"); // 全球购的地址要身份证照片
		return Reply.json(out);
	}

	/** A new address (no ID) or a change; the county names its city and province; one default a user. */
	private static Reply saveAddress(Request r) {
		String uid = mallUser(r);
		if (uid.length() == 0) {
			return Reply.json(failed("请先登录"));
		}
		JsonObject address = Data.find("account_addresses", "ID", r.param("ID"));
		if (r.param("ID", "").length() > 0 && (address == null || !uid.equals(address.get("U_ID").getAsString()))) {
			return Reply.json(failed("地址不存在"));
		}
		JsonObject county = Data.find("account_regions", "ID", r.param("COUNTY_ID"));
		if (county == null && address == null) {
			return Reply.json(failed("请选择收货地址"));
		}
		if (address == null) {
			address = new JsonObject();
			address.addProperty("ID", Data.nextId());
			address.addProperty("U_ID", uid);
			address.addProperty("SOURCE", r.param("SOURCE", "0"));
			Data.list("account_addresses").add(address);
		}
		for (String f : new String[] { "NAME", "TERMINAL_ID", "ZIP_CODE", "ADDRESS", "IS_DEFAULT", "SPELL_NAME", "ID_CARD", "IDCARDFRONT",
				"IDCARDOPPOSITE" }) {
			if (r.param(f) != null) {
				address.addProperty(f, r.param(f));
			}
		}
		if (county != null) {
			JsonObject city = Data.find("account_regions", "ID", county.get("PARENT").getAsString());
			JsonObject province = Data.find("account_regions", "ID", city.get("PARENT").getAsString());
			String[] levels = { "COUNTY", "CITY", "PROVINCE" };
			JsonObject[] regions = { county, city, province };
			for (int i = 0; i < 3; i++) {
				address.addProperty(levels[i] + "_ID", regions[i].get("ID").getAsString());
				address.addProperty(levels[i] + "_NAME", regions[i].get("NAME").getAsString());
			}
		}
		if ("1".equals(r.param("IS_DEFAULT"))) {
			for (JsonElement e : Data.filter(Data.list("account_addresses"), "U_ID", uid)) {
				if (e != address) {
					e.getAsJsonObject().addProperty("IS_DEFAULT", "0");
				}
			}
		}
		JsonObject out = data(new JsonArray());
		out.addProperty("MSG", "操作成功");
		out.addProperty("ID", address.get("ID").getAsString());
		return Reply.json(out);
	}

	private static Reply deleteAddress(Request r) {
		JsonObject address = Data.find("account_addresses", "ID", r.param("ID"));
		if (address == null || !mallUser(r).equals(address.get("U_ID").getAsString())) {
			return Reply.json(failed("地址不存在"));
		}
		Data.list("account_addresses").remove(address);
		return Reply.json(data(new JsonArray()));
	}

	/** The city's (areaCode, four digits) weather from today on, each day with its date and week day. */
	private static Reply weather(Request r) {
		String area = r.param("areaCode", "");
		JsonObject city = Data.find("account_weather", "areaCode", area.length() > 4 ? area.substring(0, 4) : area);
		if (city == null) {
			return Reply.json(flag("01-01", "暂无该城市天气"));
		}
		JsonArray days = new JsonArray();
		java.time.LocalDate day = java.time.LocalDate.now();
		String[] week = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		for (JsonElement e : city.getAsJsonArray("days")) {
			JsonObject d = e.getAsJsonObject().deepCopy();
			d.addProperty("date", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
			d.addProperty("weekDate", days.size() == 0 ? "今天" : week[day.getDayOfWeek().getValue() - 1]);
			d.addProperty("icon", "http://img.example/weather/" + d.get("weather").getAsString().hashCode() + ".png");
			d.addProperty("pmIcon", "http://img.example/weather/pm.png");
			days.add(d);
			day = day.plusDays(1);
		}
		JsonObject out = flag("00-00", "");
		out.addProperty("city", city.get("city").getAsString());
		out.add("weatherInfos", days);
		return Reply.json(out);
	}

	/** IS_UPDATE 1 with the package when the system's latest version is newer than PAK_VERSION, else 0. */
	private static Reply update(Request r) {
		JsonObject latest = Data.find("account_versions", "SYSTEM", r.param("SYSTEM", "ANDROID"));
		JsonObject out = new JsonObject();
		boolean newer = latest != null && latest.get("PAK_VERSION").getAsInt() > r.intParam("PAK_VERSION", 0);
		out.addProperty("IS_UPDATE", newer ? "1" : "0");
		if (newer) {
			for (String f : new String[] { "VERSION", "PAK_URL", "PAK_CONTENT" }) {
				out.add(f, latest.get(f));
			}
		}
		return Reply.json(out);
	}

	/** Keeps the feedback for the run and prints it. */
	private static Reply feedback(Request r) {
		if (r.param("content", "").length() == 0) {
			return Reply.json(flag("01-01", "请输入意见内容"));
		}
		JsonObject item = new JsonObject();
		item.addProperty("ID", Data.nextId());
		for (String f : new String[] { "userPhone", "username", "content", "devicename", "osver" }) {
			item.addProperty(f, r.param(f, ""));
		}
		Data.list("account_feedback").add(item);
		System.out.println("[stand-in] feedback " + item);
		return Reply.json(flag("00-00", "提交成功"));
	}

	/** 应用评分: a score of 1 to 10 (1 to 6 with a reason), kept with the feedback. */
	private static Reply rating(Request r) {
		int nps = r.intParam("nps", 0);
		if (nps < 1 || nps > 10 || nps <= 6 && r.param("content", "").length() < 10) {
			return Reply.json(flag("01-01", "评分不合要求"));
		}
		JsonObject item = new JsonObject();
		item.addProperty("ID", Data.nextId());
		for (String f : new String[] { "userPhone", "username", "nps", "content", "devicename", "osver" }) {
			item.addProperty(f, r.param(f, ""));
		}
		Data.list("account_feedback").add(item);
		System.out.println("[stand-in] rating " + item);
		return Reply.json(flag("00-00", "评分成功"));
	}

	/** The public messages (U_ID 1) and the user's own, each as messageId, createTime and its message as JSON text. */
	private static Reply messages(Request r) {
		JsonObject user = AccountUsers.of(r);
		String uid = user != null ? user.get("USER_ID").getAsString() : "1";
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("account_messages")) {
			JsonObject m = e.getAsJsonObject();
			String to = m.get("U_ID").getAsString();
			if ("1".equals(to) || to.equals(uid)) {
				JsonObject message = new JsonObject();
				for (String f : new String[] { "TYPE", "TITLE", "CONTENT", "EVENTID" }) {
					message.add(f, m.get(f));
				}
				message.add("TIME", m.get("createTime"));
				JsonObject item = new JsonObject();
				item.add("messageId", m.get("messageId"));
				item.add("createTime", m.get("createTime"));
				item.addProperty("message", message.toString());
				out.add(item);
			}
		}
		return Reply.json(data(out));
	}

	/** Whether the number is free for the user (no other user has it). */
	private static boolean free(String phone, JsonObject user) {
		JsonObject owner = AccountUsers.byPhone(phone);
		return owner == null || owner == user;
	}

	/** Binds a number (its SMS code given) to the logged-in user. */
	private static Reply bindNumber(Request r) {
		JsonObject user = AccountUsers.of(r);
		String phone = r.param("username", "");
		if (user == null) {
			return Reply.json(flag("10-03", "请先登录"));
		}
		if (!free(phone, user)) {
			return Reply.json(flag("10-00", "该号码已绑定其他账号"));
		}
		if (!AccountUsers.checkCode(phone, r.param("smscode"))) {
			return Reply.json(flag("61-01", "验证码错误"));
		}
		user.addProperty("TERMINAL_ID", phone);
		JsonObject out = flag("00-00", "绑定成功");
		out.addProperty("areaCode", user.has("AREA_CODE") ? user.get("AREA_CODE").getAsString() : "");
		out.addProperty("local", true);
		return Reply.json(out);
	}

	/** Binds (thirdId given) or unbinds (thirdId empty) the user's account of a network (thirdType 1 QQ, 2 WeChat). */
	private static Reply bindThird(Request r) {
		JsonObject user = AccountUsers.of(r);
		String field = "THIRD_" + r.param("thirdType", "");
		String thirdId = r.param("thirdId", "");
		if (user == null) {
			return Reply.json(flag("10-03", "请先登录"));
		}
		if (thirdId.length() == 0) {
			user.remove(field);
			return Reply.json(flag("00-00", "解绑成功"));
		}
		JsonObject owner = Data.find("account_users", field, thirdId);
		if (owner != null && owner != user) {
			return Reply.json(flag("10-00", "该账号已绑定其他用户"));
		}
		user.addProperty(field, thirdId);
		return Reply.json(flag("00-00", "绑定成功"));
	}

	/**
	 * A membership application (TYPE m or y): the service is billed by the operator, which is not here, so the
	 * application is kept as reserved and unpaid (CODE 03); 01 for a member, 02 for a number outside the province.
	 */
	private static Reply applyMember(Request r) {
		JsonObject user = AccountUsers.of(r);
		JsonObject out = new JsonObject();
		if (user == null || !user.has("TERMINAL_ID")) {
			out.addProperty("CODE", "04");
			out.addProperty("MSG", "请先登录并绑定手机号");
		} else if (user.get("IS_VIP").getAsBoolean()) {
			out.addProperty("CODE", "01");
			out.addProperty("MSG", "您已经是会员");
		} else if (!user.get("AREA_CODE").getAsString().startsWith("32")) {
			out.addProperty("CODE", "02");
			out.addProperty("MSG", "您的号码归属地还不能开通会员");
		} else {
			JsonObject order = new JsonObject();
			order.addProperty("ID", Data.nextId());
			order.addProperty("USER_ID", user.get("USER_ID").getAsString());
			order.addProperty("TYPE", r.param("TYPE", "m"));
			order.addProperty("TARGET", r.param("TARGET", ""));
			order.addProperty("STATE", "unpaid");
			user.add("MEMBER_ORDER", order);
			out.addProperty("CODE", "03");
			out.addProperty("MSG", "已预约开通，待扣费后生效");
			out.addProperty("ORDER_ID", order.get("ID").getAsString());
		}
		return Reply.json(out);
	}

	/** What a source (shareType) shares, its link carrying the logged-in user as the inviter. */
	private static Reply shareInfo(Request r) {
		JsonObject share = Data.find("account_share", "shareType", r.param("shareType", "0"));
		if (share == null) {
			return Reply.json(flag("01-01", "暂无分享内容"));
		}
		JsonObject user = AccountUsers.of(r);
		JsonObject data = share.deepCopy();
		data.remove("shareType");
		if (user != null) {
			data.addProperty("jumpUrl", data.get("jumpUrl").getAsString() + "?from=" + user.get("USER_ID").getAsString());
		}
		JsonObject out = flag("00-00", "");
		out.add("data", data);
		return Reply.json(out);
	}

	/** A finished share: the first one of a day gives the user SHARE_POINTS points. */
	private static Reply shared(Request r) {
		JsonObject user = AccountUsers.of(r);
		if (user == null) {
			return Reply.json(flag("10-03", "请先登录"));
		}
		String today = java.time.LocalDate.now().toString();
		boolean first = !user.has("SHARED_ON") || !today.equals(user.get("SHARED_ON").getAsString());
		user.addProperty("SHARED_ON", today);
		if (first) {
			user.addProperty("SCORE", String.valueOf(Integer.parseInt(user.get("SCORE").getAsString()) + SHARE_POINTS));
		}
		JsonObject out = flag("00-00", first ? "分享成功，话贝+" + SHARE_POINTS : "分享成功");
		out.addProperty("reward", first ? SHARE_POINTS : 0);
		return Reply.json(out);
	}
}
