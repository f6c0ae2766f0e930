// Stand-in server for the app's servers: the users (data/account_users.json) and their sessions, kept
// for the run. A user who registers or logs in stays logged in for the other areas' routes: AccountUsers.of(request)
// finds the user of a request by its SID header (the session a login gave) or its userId header.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class AccountUsers {
	private static final Map<String, String> SIDS = new HashMap<String, String>(); // SID -> USER_ID
	private static final Map<String, String> SESSIONS = new HashMap<String, String>(); // SESSION -> USER_ID
	private static final Map<String, String> CODES = new HashMap<String, String>(); // phone -> SMS code
	private static final Map<String, Integer> SENT = new HashMap<String, Integer>();

	private AccountUsers() {
	}

	/** The logged-in user of a request (by its SID header, else its userId header), or null. */
	public static synchronized JsonObject of(Request request) {
		String sid = request.header("SID");
		String id = sid != null ? SIDS.get(sid) : null;
		if (id == null) {
			id = request.header("userId");
		}
		return id == null || id.length() == 0 ? null : Data.find("account_users", "USER_ID", id);
	}

	public static JsonObject byPhone(String phone) {
		return Data.find("account_users", "TERMINAL_ID", phone);
	}

	static synchronized JsonObject bySession(String session) {
		String id = session == null ? null : SESSIONS.get(session);
		return id == null ? null : Data.find("account_users", "USER_ID", id);
	}

	/** A new user with that phone and password (kept for the run). */
	static synchronized JsonObject create(String phone, String password) {
		JsonObject user = new JsonObject();
		user.addProperty("USER_ID", Data.nextId());
		user.addProperty("MALL_USER_ID", "8" + user.get("USER_ID").getAsString()); // a number, as the app reads it
		user.addProperty("TERMINAL_ID", phone);
		user.addProperty("PASSWORD", password);
		user.addProperty("USER_NAME", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
		user.addProperty("SCORE", "0");
		user.addProperty("LEVEL", "1");
		user.addProperty("MEMBER_TYPE", "0");
		user.addProperty("IS_VIP", false);
		user.addProperty("AREA_CODE", "320500");
		Data.list("account_users").add(user);
		return user;
	}

	/** Logs the user in: a new session and SID, and the user's fields as the login's answer (its password left out). */
	static synchronized JsonObject login(JsonObject user, String type) {
		String session = "S" + Data.nextId() + Long.toHexString(new Random().nextLong());
		String sid = "SID" + Data.nextId() + Long.toHexString(new Random().nextLong());
		SESSIONS.put(session, user.get("USER_ID").getAsString());
		SIDS.put(sid, user.get("USER_ID").getAsString());
		JsonObject answer = shown(user);
		answer.addProperty("isLogin", true);
		answer.addProperty("flag", "00-00");
		answer.addProperty("TYPE", type);
		answer.addProperty("SESSION", session);
		answer.addProperty("SID", sid);
		answer.addProperty("IS_BIND_QQ", user.has("THIRD_1"));
		answer.addProperty("IS_BIND_WECHAT", user.has("THIRD_2"));
		return answer;
	}

	/** The user's fields as the app reads them, without the password. */
	static JsonObject shown(JsonObject user) {
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonElement> e : user.entrySet()) {
			if (!"PASSWORD".equals(e.getKey())) {
				out.add(e.getKey(), e.getValue());
			}
		}
		return out;
	}

	/** Makes an SMS code of length digits for the phone, prints it to the console, and keeps it. */
	static synchronized String sendCode(String phone, int length) {
		int n = SENT.containsKey(phone) ? SENT.get(phone) + 1 : 1;
		SENT.put(phone, n);
		Random random = new Random(phone.hashCode() * 31L + n);
		StringBuilder code = new StringBuilder();
		while (code.length() < length) {
			code.append(random.nextInt(10));
		}
		CODES.put(phone, code.toString());
		System.out.println("[stand-in] SMS to " + phone + ": code " + code);
		return code.toString();
	}

	/** The code last sent to the phone, as the user reads it from the SMS (the console). */
	public static synchronized String lastCode(String phone) {
		return CODES.get(phone);
	}

	/** Whether the code is the one last sent to the phone; a right code is used up. */
	static synchronized boolean checkCode(String phone, String code) {
		if (code != null && code.equals(CODES.get(phone))) {
			CODES.remove(phone);
			return true;
		}
		return false;
	}
}
