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

	/** A deal's (or voucher's, by itemId) merchant: the shop data's entry of that name, else the deal's own address. */
	static Reply shops(Request r) {
		JsonObject g = ShopArea.item(r.param("itemId", "-"));
		if (g == null || !g.has("shopName")) {
			return Reply.json(ShopArea.ok("1"));
		}
		JsonObject m = Data.find("shop_merchants", "NAME", g.get("shopName").getAsString());
		JsonObject shop = new JsonObject();
		shop.addProperty("id", m != null ? m.get("ID").getAsString() : g.get("id").getAsString());
		shop.addProperty("acShopId", m != null ? m.get("ID").getAsString() : "");
		shop.addProperty("name", g.get("shopName").getAsString());
		shop.addProperty("address", m != null ? m.get("ADDRESS").getAsString() : g.has("address") ? g.get("address").getAsString() : "");
		shop.addProperty("phone", m != null ? m.get("PHONE").getAsString() : g.has("phone") ? g.get("phone").getAsString() : "");
		if (m != null) {
			shop.addProperty("mapDim", m.get("BAIDU_MAP_DIM").getAsString());
			shop.addProperty("mapLong", m.get("BAIDU_MAP_LONG").getAsString());
		}
		JsonArray shops = new JsonArray();
		shops.add(shop);
		JsonObject o = ShopArea.ok("00-00");
		o.add("datas", shops);
		return Reply.json(o);
	}

	/** The other deals of a merchant (SHOP_ID), a page of PAGE_SIZE. */
	static Reply ofShop(Request r) {
		JsonObject m = Data.find("shop_merchants", "ID", r.param("SHOP_ID"));
		JsonArray deals = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_groupons"), "shopName", m == null ? "-" : m.get("NAME").getAsString())) {
			deals.add(deal(e.getAsJsonObject()));
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("DATA", Data.page(deals, r.intParam("PAGE_NO", 1), r.intParam("PAGE_SIZE", 10)));
		return Reply.json(o);
	}

	/** A deal's fuller description (TUAN_ID), as the page of HTML that the detail shows. */
	static Reply more(Request r) {
		JsonObject g = Data.find("shop_groupons", "id", r.param("TUAN_ID"));
		JsonObject o = new JsonObject();
		o.addProperty("DATA", g == null ? "" : "<p>" + g.get("name").getAsString() + "</p><p>" + g.get("shopName").getAsString() + "，"
				+ g.get("address").getAsString() + "</p><p>有效期至 " + g.get("endTime").getAsString() + "</p>");
		return Reply.json(o);
	}

	/** The vouchers of a merchant (storeId), a page of pageSize, as the voucher detail lists them. */
	static Reply vouchersOfShop(Request r) {
		JsonObject m = Data.find("shop_merchants", "ID", r.param("storeId"));
		JsonArray list = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_vouchers"), "shopName", m == null ? "-" : m.get("NAME").getAsString())) {
			JsonObject v = e.getAsJsonObject(), o = new JsonObject();
			JsonArray images = new JsonArray();
			images.add("http://img.shop.example/voucher/N3/" + v.get("id").getAsString() + ".jpg");
			o.addProperty("ID", v.get("id").getAsString());
			o.add("IMAGES", images);
			o.addProperty("NAME", v.get("name").getAsString());
			o.addProperty("MALL_PRICE", v.get("shopPrice").getAsString());
			o.addProperty("MARKET_PRICE", v.get("marketPrice").getAsString());
			o.addProperty("SOLD_COUNT", v.get("soldCount").getAsString());
			list.add(o);
		}
		JsonObject o = ShopArea.ok("00-00");
		o.add("datas", Data.page(list, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
		return Reply.json(o);
	}
}
