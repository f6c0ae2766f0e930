// Stand-in server for the app's servers, area 4: merchants and stores (data/shop_merchants, the mall's
// stores made from data/shop_goods) and merchant reviews (data/shop_reviews).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class ShopMerchants {

	/** The names of the mall's categories, as the app's category table holds them. */
	private static final Map<String, String> CATEGORIES = Map.of("11", "手机配件", "12", "耳机音箱", "21", "水果", "22", "茶叶");

	private ShopMerchants() {
	}

	/** A mall store's home page: its name and its goods on one shelf a category. */
	static Reply storeHome(Request r) {
		String store = r.param("storeId", "");
		JsonObject info = null;
		Map<String, JsonObject> shelves = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : Data.filter(Data.list("shop_goods"), "storeId", store.isEmpty() ? "-" : store)) {
			JsonObject g = e.getAsJsonObject();
			if (info == null) {
				info = new JsonObject();
				info.addProperty("ID", store);
				info.addProperty("NAME", g.get("storeName").getAsString());
				info.addProperty("AREA", "苏州");
			}
			JsonObject shelf = shelves.computeIfAbsent(g.get("categoryId").getAsString(), c -> {
				JsonObject s = new JsonObject();
				s.addProperty("id", c);
				s.addProperty("title", CATEGORIES.getOrDefault(c, c));
				s.add("list", new JsonArray());
				return s;
			});
			JsonObject good = new JsonObject();
			good.addProperty("G_ID", g.get("id").getAsString());
			good.addProperty("G_NAME", g.get("name").getAsString());
			good.addProperty("G_WEB_PATH", "http://img.shop.example/goods/N3/" + g.get("id").getAsString() + ".jpg");
			good.addProperty("G_SHOP_PRICE", g.get("shopPrice").getAsString());
			good.addProperty("G_MARKET_PRICE", g.get("marketPrice").getAsString());
			shelf.getAsJsonArray("list").add(good);
			shelf.addProperty("count", shelf.getAsJsonArray("list").size());
		}
		if (info == null) {
			JsonObject o = ShopArea.ok("10-00");
			o.addProperty("msg", "店铺不存在");
			return Reply.json(o);
		}
		JsonArray list = new JsonArray();
		shelves.values().forEach(list::add);
		JsonObject goodList = new JsonObject();
		goodList.addProperty("count", list.size());
		goodList.add("list", list);
		JsonObject o = ShopArea.ok("00-00");
		o.add("storeInfo", info);
		o.add("goodList", goodList);
		return Reply.json(o);
	}

	/** A merchant by SHOP_ID, with its review count. */
	static Reply shopDetail(Request r) {
		JsonObject shop = Data.find("shop_merchants", "ID", r.param("SHOP_ID"));
		if (shop == null) {
			return Reply.json(ShopArea.ok("1"));
		}
		JsonObject o = shop.deepCopy();
		o.addProperty("flag", "0");
		o.addProperty("SHOP_COMMENTCNT", String.valueOf(Data.filter(Data.list("shop_reviews"), "SHOP_ID", r.param("SHOP_ID")).size()));
		o.addProperty("isStored", "0");
		return Reply.json(o);
	}

	/** A merchant's reviews, newest first, ten a page. */
	static Reply reviews(Request r) {
		JsonArray mine = Data.filter(Data.list("shop_reviews"), "SHOP_ID", r.param("SHOP_ID", "-"));
		JsonArray newest = new JsonArray();
		for (int i = mine.size() - 1; i >= 0; i--) {
			newest.add(mine.get(i));
		}
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_NUM", String.valueOf(newest.size()));
		o.add("DATA", Data.page(newest, r.intParam("PAGE_NO", 1), 10));
		return Reply.json(o);
	}
}
