// Stand-in server for the app's servers, shopping: the search service. The app sends the query string that it
// would give the search engine at the fixed address (q, pn, ps, source_id, ordertype, ...) as keyWords to the
// portal and mall hosts; this answers both from the shop data (goods, vouchers, group-buys).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopSearch {

	private ShopSearch() {
	}

	/** The keyWords field's query string ("&q=...&ps=10..."), decoded. */
	static Map<String, String> keyWords(Request r) {
		Map<String, String> out = new HashMap<String, String>();
		for (String pair : r.param("keyWords", "").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return out;
	}

	/** The items of the sources asked (goods_info, voucher_info, groupon_info) whose name holds the word. */
	static List<JsonObject> find(String sources, String word) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		String[][] kinds = { { "goods_info", "shop_goods" }, { "voucher_info", "shop_vouchers" }, { "groupon_info", "shop_groupons" } };
		for (String[] kind : kinds) {
			if (sources.contains(kind[0]) || sources.contains(kind[0].replace("_info", ""))) {
				for (JsonElement e : Data.list(kind[1])) {
					JsonObject item = e.getAsJsonObject();
					if (item.get("name").getAsString().contains(word)) {
						JsonObject hit = item.deepCopy();
						hit.addProperty("source", kind[0]);
						out.add(hit);
					}
				}
			}
		}
		return out;
	}

	/** Suggestions while typing: the names holding the typed word, of the kinds the search box is set to. */
	static Reply prompt(Request r) {
		Map<String, String> k = keyWords(r);
		JsonArray names = new JsonArray();
		String word = k.getOrDefault("q", "").trim();
		if (!word.isEmpty()) {
			for (JsonObject hit : find(k.getOrDefault("owner", "goods"), word)) {
				if (names.size() < Integer.parseInt(k.getOrDefault("ps", "10"))) {
					names.add(hit.get("name").getAsString());
				}
			}
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("response", names);
		return Reply.json(o);
	}

	/** Results: the matching items, sorted as asked (ordertype field:asc|desc), page pn of ps. */
	static Reply search(Request r) {
		Map<String, String> k = keyWords(r);
		List<JsonObject> hits = find(k.getOrDefault("source_id", "goods_info"), k.getOrDefault("q", "").trim());
		String order = k.getOrDefault("ordertype", "");
		if (order.contains(":")) {
			String field = order.startsWith("sale") ? "soldCount" : "shopPrice";
			int dir = order.endsWith("desc") ? -1 : 1;
			hits.sort((a, b) -> dir * Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble()));
		}
		JsonArray all = new JsonArray();
		for (JsonObject hit : hits) {
			all.add(row(hit));
		}
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("total_found", String.valueOf(all.size()));
		o.add("groups", Data.page(all, Integer.parseInt(k.getOrDefault("pn", "1")), Integer.parseInt(k.getOrDefault("ps", "10"))));
		return Reply.json(o);
	}

	/** One result as SearchResultActivity reads it: group-buys in the engine's own form, the others flat. */
	private static JsonObject row(JsonObject hit) {
		JsonObject o = new JsonObject();
		String id = hit.get("id").getAsString();
		String image = "http://img.shop.example/" + hit.get("source").getAsString() + "/N0/" + id + ".jpg";
		o.addProperty("source_name", hit.get("source").getAsString());
		o.addProperty("sale_num", hit.get("soldCount").getAsString());
		if ("groupon_info".equals(hit.get("source").getAsString())) {
			o.addProperty("product_id", id);
			o.addProperty("image", image);
			o.addProperty("sms_title", hit.get("name").getAsString());
			JsonObject price = new JsonObject();
			price.addProperty("shop_price", hit.get("shopPrice").getAsDouble());
			price.addProperty("market_price", hit.get("marketPrice").getAsDouble());
			JsonArray source2 = new JsonArray();
			source2.add(price);
			JsonObject attributes = new JsonObject();
			attributes.add("source_2", source2);
			o.add("attributes", attributes);
		} else {
			o.addProperty("_id", id);
			o.addProperty("name", hit.get("name").getAsString());
			o.addProperty("img_path", image);
			o.addProperty("shop_price", hit.get("shopPrice").getAsDouble());
			o.addProperty("market_price", hit.get("marketPrice").getAsDouble());
		}
		return o;
	}
}
