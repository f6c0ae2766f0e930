// Stand-in server for the app's servers, area 4: group-buy deals (data/shop_groupons) in the form the
// group-buy list and detail read (TeamBuyNew's upper-case fields). Buying one makes an order of type 20.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ShopGroupBuy {

	private ShopGroupBuy() {
	}

	static JsonObject deal(JsonObject g) {
		String id = g.get("id").getAsString();
		JsonObject o = new JsonObject();
		o.addProperty("TUAN_ID", id);
		o.addProperty("TUAN_TITLE", g.get("name").getAsString());
		o.addProperty("TUAN_SUMMARY", g.get("name").getAsString());
		o.addProperty("TUAN_IMG", "http://img.shop.example/groupon/N3/" + id + ".jpg");
		o.addProperty("IMAGE", "http://img.shop.example/groupon/N3/" + id + ".jpg");
		o.addProperty("NOW_PRICE", g.get("shopPrice").getAsString());
		o.addProperty("MARKET_PRICE", g.get("marketPrice").getAsString());
		o.addProperty("NOW_SALES", g.get("soldCount").getAsString());
		o.addProperty("MIN_SALES", "1");
		o.addProperty("MAX_SALES", g.get("stockNum").getAsString());
		o.addProperty("SHOP_NAME", g.get("shopName").getAsString());
		o.addProperty("SHOP_ADDRESS", g.get("address").getAsString());
		o.addProperty("SHOP_TELEPHONE", g.get("phone").getAsString());
		o.addProperty("END_TIME", g.get("endTime").getAsString());
		o.addProperty("SOURCE", "20");
		o.addProperty("category", "1");
		o.addProperty("WEB_ABLE_FLAG", "1");
		return o;
	}

	/** Deals of a category (SORT_ID), a page of PAGE_SIZE (PAGE_NO from 1). */
	static Reply list(Request r) {
		JsonArray deals = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_groupons"), "categoryId", r.param("SORT_ID"))) {
			deals.add(deal(e.getAsJsonObject()));
		}
		JsonObject o = ShopArea.ok("0");
		o.addProperty("TOTAL_ROW", deals.size());
		o.addProperty("RECORD_COUNT", deals.size());
		o.add("DATA", Data.page(deals, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		return Reply.json(o);
	}

	static Reply detail(Request r) {
		JsonObject g = Data.find("shop_groupons", "id", r.param("TUAN_ID"));
		if (g == null) {
			return Reply.json(ShopArea.ok("1"));
		}
		JsonObject o = deal(g);
		o.addProperty("flag", "0");
		return Reply.json(o);
	}
}
