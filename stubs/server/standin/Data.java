// Stand-in server for the app's servers: the small data set beside it (data/*.json, a JSON array of
// items a kind), loaded once a run and kept in memory, so that what a job changes stays for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Data {
	private static final Map<String, JsonArray> KINDS = new HashMap<String, JsonArray>();
	private static final AtomicLong IDS = new AtomicLong(1000);

	private Data() {
	}

	/** A new run starts from the data set as it ships: what an earlier run changed is dropped. */
	public static synchronized void reset() {
		KINDS.clear();
	}

	/** The items of a kind (data/KIND.json); the same array for the whole run, so changes stay. */
	public static synchronized JsonArray list(String kind) {
		JsonArray items = KINDS.get(kind);
		if (items == null) {
			InputStream in = Data.class.getResourceAsStream("data/" + kind + ".json");
			if (in == null) {
				throw new IllegalArgumentException("no data/" + kind + ".json");
			}
			try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				items = JsonParser.parseReader(reader).getAsJsonArray();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			KINDS.put(kind, items);
		}
		return items;
	}

	/** The first item of a kind whose field has that value (compared as text), or null. */
	public static JsonObject find(String kind, String field, String value) {
		for (JsonElement e : list(kind)) {
			JsonObject item = e.getAsJsonObject();
			if (value != null && item.has(field) && value.equals(item.get(field).getAsString())) {
				return item;
			}
		}
		return null;
	}

	/** The items whose field has that value; all of them when the value is null or empty. */
	public static JsonArray filter(JsonArray items, String field, String value) {
		if (value == null || value.length() == 0) {
			return items;
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (item.has(field) && value.equals(item.get(field).getAsString())) {
				out.add(item);
			}
		}
		return out;
	}

	/** The items whose field contains the word; all of them when the word is null or empty. */
	public static JsonArray search(JsonArray items, String field, String word) {
		if (word == null || word.length() == 0) {
			return items;
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (item.has(field) && item.get(field).getAsString().contains(word)) {
				out.add(item);
			}
		}
		return out;
	}

	/** Page number page (from 1) of size items. */
	public static JsonArray page(JsonArray items, int page, int size) {
		JsonArray out = new JsonArray();
		int from = Math.max(0, (page - 1) * size);
		for (int i = from; i < items.size() && i < from + size; i++) {
			out.add(items.get(i));
		}
		return out;
	}

	/** A new id for an item that a job creates. */
	public static String nextId() {
		return String.valueOf(IDS.incrementAndGet());
	}
}
