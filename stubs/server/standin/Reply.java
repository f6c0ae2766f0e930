// Stand-in server for the app's servers: one answer (status, type, body).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

public class Reply {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	public final int status;
	public final String type;
	public final byte[] body;
	/** Text that the client reads encoded when it sent its request encoded (task.HttpTask). */
	final boolean text;

	private Reply(int status, String type, byte[] body, boolean text) {
		this.status = status;
		this.type = type;
		this.body = body;
		this.text = text;
	}

	/** A JSON answer from a JsonElement, a Map, a List or any object Gson writes. */
	public static Reply json(Object value) {
		String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
		return text(text, "application/json; charset=utf-8");
	}

	public static Reply xml(String xml) {
		return text(xml, "text/xml; charset=utf-8");
	}

	public static Reply html(String html) {
		return text(html, "text/html; charset=utf-8");
	}

	public static Reply text(String text, String type) {
		return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8), true);
	}

	public static Reply bytes(byte[] body, String type) {
		return new Reply(200, type, body, false);
	}

	public static Reply status(int status, String message) {
		return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8), false);
	}
}
