// Stand-in server for the app's servers (README: "The stand-in server"): one request as the app's
// client layers send it, with its body decoded (hex of Base64 when a KW or SID header is given).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
	public final String method;
	public final String host;
	public final String path;
	public final String query;
	public final Map<String, List<String>> headers;
	public final byte[] raw;
	/** The body as text, decoded when the client encoded it. */
	public final String body;
	/** Whether the client encoded the body (KW or SID given): the answer is encoded the same way. */
	public final boolean encoded;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private JsonObject json;

	Request(String method, String host, String path, String query, Map<String, List<String>> headers, byte[] raw) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.query = query;
		this.headers = headers;
		this.raw = raw;
		this.encoded = header("KW") != null || header("SID") != null;
		String text = utf8(raw);
		if (encoded && text.length() > 0 && text.matches("[0-9a-fA-F]+")) {
			text = Codec.decode(text);
		}
		this.body = text;
		parseForm(query);
		String type = header("Content-Type");
		if (type != null && type.contains("multipart/")) {
			parseMultipart(text, type);
		} else if (text.startsWith("{")) {
			try {
				json = JsonParser.parseString(text).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : json.entrySet()) {
					if (e.getValue().isJsonPrimitive() && !params.containsKey(e.getKey())) {
						params.put(e.getKey(), e.getValue().getAsString());
					}
				}
			} catch (RuntimeException e) {
				json = null;
			}
		} else if (text.contains("=")) {
			parseForm(text);
		}
	}

	/** A header, whatever its case. */
	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	/** A parameter from the query, a form body, a multipart body or a JSON body's top level. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String value = params.get(name);
		return value == null || value.length() == 0 ? fallback : value;
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name, "").trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public Map<String, String> params() {
		return params;
	}

	/** The JSON body, or null when the body is no JSON object. */
	public JsonObject json() {
		return json;
	}

	/** host/path, e.g. "api.example:8080/client_new/login". */
	public String where() {
		return host + path;
	}

	private void parseForm(String form) {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(unescape(pair.substring(0, eq)), unescape(pair.substring(eq + 1)));
			}
		}
	}

	private void parseMultipart(String text, String type) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			if (!part.substring(0, head).contains("filename=")) {
				params.put(key, value);
			} else {
				params.put(key, "(file " + value.length() + " bytes)");
			}
		}
	}

	private static String unescape(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	static String utf8(byte[] raw) {
		try {
			return new String(raw, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
