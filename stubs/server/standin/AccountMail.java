// Stand-in server for the app's servers: the 我的 tab's mailbox (event 146) and cloud space (event 147) of the
// logged-in user. Each call answers a one-time page address for the user's number; the page lists the mails of
// data/account_mails.json, or the space and files of data/account_cloud.json. Page addresses are kept for the run.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountMail {
	/** A page's token to the number it shows, kept for the run. */
	private static final Map<String, String> PAGES = new ConcurrentHashMap<String, String>();

	private AccountMail() {
	}

	static void register(StandInServer server) {
		AccountArea.on(server, "/client_new/v1/mail_139/getMailInfo", AccountMail::mailInfo);
		AccountArea.on(server, "/client_new/v1/caiyun/getCaiyunToken", AccountMail::cloudToken);
		server.on("mail.example", "/inbox", AccountMail::inbox);
		server.on("cloud.example", "/space", AccountMail::space);
	}

	/** The number of the logged-in user, or null. */
	private static String phone(Request r) {
		JsonObject user = AccountUsers.of(r);
		return user == null || !user.has("TERMINAL_ID") ? null : user.get("TERMINAL_ID").getAsString();
	}

	private static String page(String address, String phone) {
		String token = "T" + Data.nextId() + Integer.toHexString(phone.hashCode());
		PAGES.put(token, phone);
		return address + "?token=" + token;
	}

	/** url: the mailbox page of the number asked (phone), when it is the logged-in user's; else msg alone. */
	private static Reply mailInfo(Request r) {
		String phone = phone(r);
		JsonObject out = new JsonObject();
		if (phone == null || !phone.equals(r.param("phone"))) {
			out.addProperty("msg", "请先登录并绑定手机号");
		} else {
			out.addProperty("url", page("http://mail.example/inbox", phone));
		}
		return Reply.json(out);
	}

	/** flag 00-00 and data: the logged-in user's cloud space page. */
	private static Reply cloudToken(Request r) {
		String phone = phone(r);
		if (phone == null) {
			return Reply.json(AccountArea.flag("10-03", "请先登录"));
		}
		JsonObject out = AccountArea.flag("00-00", "");
		out.addProperty("data", page("http://cloud.example/space", phone));
		return Reply.json(out);
	}

	private static Reply inbox(Request r) {
		String phone = PAGES.get(r.param("token", ""));
		if (phone == null) {
			return Reply.status(403, "登录已过期");
		}
		StringBuilder body = new StringBuilder("<h1>我的邮箱</h1><p>" + phone + "</p><ul>");
		int n = 0;
		for (JsonElement e : Data.filter(Data.list("account_mails"), "TERMINAL_ID", phone)) {
			JsonObject m = e.getAsJsonObject();
			body.append("<li>").append(m.get("FROM").getAsString()).append(" ").append(m.get("SUBJECT").getAsString())
					.append(" ").append(m.get("TIME").getAsString()).append("</li>");
			n++;
		}
		body.append("</ul><p>").append(n == 0 ? "收件箱没有邮件" : "收件箱 " + n + " 封").append("</p>");
		return html("我的邮箱", body.toString());
	}

	private static Reply space(Request r) {
		String phone = PAGES.get(r.param("token", ""));
		if (phone == null) {
			return Reply.status(403, "登录已过期");
		}
		JsonObject cloud = Data.find("account_cloud", "TERMINAL_ID", phone);
		StringBuilder body = new StringBuilder("<h1>我的彩云</h1>");
		if (cloud == null) {
			body.append("<p>").append(phone).append(" 的空间还没有文件</p>");
		} else {
			body.append("<p>已用 ").append(cloud.get("USED").getAsString()).append(" / 共 ")
					.append(cloud.get("TOTAL").getAsString()).append("</p><ul>");
			for (JsonElement f : cloud.getAsJsonArray("FILES")) {
				body.append("<li>").append(f.getAsString()).append("</li>");
			}
			body.append("</ul>");
		}
		return html("我的彩云", body.toString());
	}

	private static Reply html(String title, String body) {
		return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>");
	}
}
