// Stand-in server for the app's servers, shopping: group-buy deals (data/shop_groupons) in the form the
// group-buy list and detail read (TeamBuyNew's upper-case fields), listed by district, category and sort,
// and the area catalog that fills the app's filter database (data/shop_districts, data/shop_categories).
// Buying one makes an order of type 20.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ShopGroupBuy {
	/** The version of the filter database that the catalog's sql brings the app to. */
	private static final String CATALOG_VERSION = "1001";

	/** The version of the group-buy index (its categories' tiles); an app that has it (updateTime) is told so. */
	private static final String INDEX_TIME = "201501010000";

	private ShopGroupBuy() {
	}

	/**
	 * The group-buy index (掌上生活, event 51): a row a category of data/shop_categories, its first four sub-categories as
	 * tiles that open the category's deals (event 1); flag 00-01 with no rows when the app has this version already.
	 */
	static Reply index(Request r) {
		if (INDEX_TIME.equals(r.param("updateTime"))) {
			return Reply.json(ShopArea.ok("00-01"));
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("shop_categories"), "parent", "500")) {
			JsonArray tiles = new JsonArray();
			for (JsonElement s : Data.filter(Data.list("shop_categories"), "parent", text(e.getAsJsonObject(), "id"))) {
				if (tiles.size() < 4) {
					JsonObject t = new JsonObject();
					t.addProperty("ID", text(s.getAsJsonObject(), "id"));
					t.addProperty("NAME", text(s.getAsJsonObject(), "name"));
					t.addProperty("IMG", "http://img.shop.example/category/N3/" + text(s.getAsJsonObject(), "id") + ".png");
					t.addProperty("EVENT_ID", "1");
					tiles.add(t);
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("NAME", text(e.getAsJsonObject(), "name"));
			row.add("DATA", tiles);
			rows.add(row);
		}
		JsonObject local = new JsonObject();
		local.addProperty("TYPE", "LOCAL");
		local.addProperty("NAME", "本地生活");
		local.add("ARRAY", rows);
		JsonArray list = new JsonArray();
		list.add(local);
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("TIME", INDEX_TIME);
		o.addProperty("CITY_CODE", r.param("areaCode", ""));
		o.add("LIST", list);
		return Reply.json(o);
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
		o.addProperty("WEB_ABLE_FLAG", "Y"); // 可用现金
		if (g.has("mapDim")) {
			o.addProperty("MAP_DIM", g.get("mapDim").getAsString());
			o.addProperty("MAP_LONG", g.get("mapLong").getAsString());
		}
		return o;
	}

	/**
	 * Deals of a district (REGION_ID) and a category (SORT_ID, the deal's category or sub-category), ordered by
	 * SORT_CODE (4 most sold, 5 cheapest, 6 dearest, 7 newest, 8 nearest to MAP_DIM/MAP_LONG, else as the data
	 * lists them), a page of PAGE_SIZE (PAGE_NO from 1).
	 */
	static Reply list(Request r) {
		String cate = r.param("SORT_ID", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : Data.filter(Data.list("shop_groupons"), "regionCode", r.param("REGION_ID"))) {
			JsonObject g = e.getAsJsonObject();
			if (cate.isEmpty() || cate.equals(g.get("categoryId").getAsString())
					|| g.has("subCategoryId") && cate.equals(g.get("subCategoryId").getAsString())) {
				found.add(g);
			}
		}
		String sort = r.param("SORT_CODE", "1");
		if ("4".equals(sort)) {
			found.sort(Comparator.comparingDouble((JsonObject g) -> -g.get("soldCount").getAsDouble()));
		} else if ("5".equals(sort) || "6".equals(sort)) {
			found.sort(Comparator.comparingDouble((JsonObject g) -> ("5".equals(sort) ? 1 : -1) * g.get("shopPrice").getAsDouble()));
		} else if ("7".equals(sort)) {
			found.sort(Comparator.comparingLong((JsonObject g) -> -Long.parseLong(g.get("id").getAsString())));
		} else if ("8".equals(sort) && r.param("MAP_DIM") != null) {
			double lat = Double.parseDouble(r.param("MAP_DIM")), lng = Double.parseDouble(r.param("MAP_LONG"));
			found.sort(Comparator.comparingDouble((JsonObject g) -> g.has("mapDim")
					? ShopMerchants.km(lat, lng, g.get("mapDim").getAsDouble(), g.get("mapLong").getAsDouble()) : Double.MAX_VALUE));
		}
		JsonArray deals = new JsonArray();
		for (JsonObject g : found) {
			deals.add(deal(g));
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
		JsonObject o = ShopArea.ok("0");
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

	/** A voucher (ID) as my codes' detail reads it: prices, sales, picture and its merchant (the shop data's entry of that name, else itself). */
	static Reply voucher(Request r) {
		JsonObject v = Data.find("shop_vouchers", "id", r.param("ID"));
		if (v == null) {
			return Reply.json(ShopArea.ok("1"));
		}
		JsonObject m = Data.find("shop_merchants", "NAME", v.get("shopName").getAsString());
		JsonObject o = ShopArea.ok("0");
		o.add("ID", v.get("id"));
		o.add("NAME", v.get("name"));
		o.add("NOW_PRICE", v.get("shopPrice"));
		o.add("MARKET_PRICE", v.get("marketPrice"));
		o.addProperty("SUPPORT_COIN", "0");
		o.addProperty("SUPPORT_SCROE", "0");
		o.addProperty("SUPPORT_MONEY", "1");
		o.add("NOW_SALES", v.get("soldCount"));
		o.addProperty("COMMENT", 0);
		o.addProperty("IMAGE", "http://img.shop.example/voucher/N3/" + v.get("id").getAsString() + ".jpg");
		o.addProperty("SHOP_REGION", m != null ? m.get("SHOP_REGION").getAsString() : "");
		o.addProperty("COIN_POINT", 0);
		o.addProperty("SCORE_POINT", 0);
		o.addProperty("SCORE", 0);
		o.addProperty("SHOP_ID", m != null ? m.get("ID").getAsString() : v.get("id").getAsString());
		o.add("SHOP_NAME", v.get("shopName"));
		o.addProperty("SPACE", 0);
		o.addProperty("RECOMMEND", 80);
		o.addProperty("FARE", 0);
		o.addProperty("GOODS_NOTICE", "凭券号到店使用，" + v.get("shopName").getAsString() + "，" + v.get("address").getAsString());
		o.add("ST_GOOD_CODE", v.get("id"));
		return Reply.json(o);
	}

	/** The shops where a voucher's merchant (ID: a merchant's, else the voucher's own) takes it, with the distance from the position asked. */
	static Reply voucherShops(Request r) {
		JsonObject m = Data.find("shop_merchants", "ID", r.param("ID"));
		JsonObject v = m != null ? Data.find("shop_vouchers", "shopName", m.get("NAME").getAsString()) : Data.find("shop_vouchers", "id", r.param("ID"));
		JsonArray shops = new JsonArray();
		if (v != null) {
			JsonObject shop = new JsonObject();
			shop.addProperty("SHOP_ID", m != null ? m.get("ID").getAsString() : v.get("id").getAsString());
			shop.add("SHOP_NAME", v.get("shopName"));
			shop.addProperty("SHOP_REGION", m != null ? m.get("SHOP_REGION").getAsString() : "");
			shop.addProperty("SHOP_SORT", "0");
			shop.addProperty("SHOP_ADDRESS", m != null ? m.get("ADDRESS").getAsString() : v.get("address").getAsString());
			shop.addProperty("SPACE", m == null || r.param("MAP_DIM") == null ? "" : String.format(java.util.Locale.ROOT, "%.1fkm",
					ShopMerchants.km(Double.parseDouble(r.param("MAP_DIM")), Double.parseDouble(r.param("MAP_LONG")), m.get("BAIDU_MAP_DIM").getAsDouble(), m.get("BAIDU_MAP_LONG").getAsDouble())));
			shops.add(shop);
		}
		JsonObject o = ShopArea.ok("0");
		o.add("DATA", shops);
		return Reply.json(o);
	}

	/**
	 * The area catalog of the city asked (areaCode, e.g. 320500): while the app's dbVersion is another, the sql that
	 * writes every district and category of the data into its filter database (the group-buy categories, the
	 * districts, and the nearby shops' areas and trades); catalogData the top categories of the city's deals and
	 * regionData the city's districts that its deals, vouchers and merchants carry, the ones the filters show.
	 */
	static Reply catalog(Request r) {
		JsonArray sql = new JsonArray();
		if (!CATALOG_VERSION.equals(r.param("dbVersion"))) {
			sql.add("DELETE FROM t_market_type");
			sql.add("INSERT INTO t_market_type (ID, NAME, P_ID, ISVIEW) VALUES ('500', '全部分类', '0', '0')");
			sql.add("CREATE TABLE IF NOT EXISTS industry_classify (id text, name text, type text, lti text, parentid text)");
			sql.add("DELETE FROM industry_classify");
			for (JsonElement e : Data.list("shop_categories")) {
				JsonObject c = e.getAsJsonObject();
				String id = text(c, "id"), name = text(c, "name"), parent = text(c, "parent");
				sql.add("INSERT INTO t_market_type (ID, NAME, P_ID, ISVIEW) VALUES ('" + id + "', '" + name + "', '" + parent + "', '0')");
				sql.add("INSERT INTO industry_classify (id, name, type, lti, parentid) VALUES ('" + id + "', '" + name + "', '1', '" + id
						+ "', '" + ("500".equals(parent) ? "null" : parent) + "')");
			}
			sql.add("CREATE TABLE IF NOT EXISTS area_classify (id text, areaid text, cname text, spellname text, alias text, "
					+ "areaidp text, cnamep text, aliasp text, showpt text)");
			sql.add("DELETE FROM area_classify");
			for (JsonElement e : Data.list("shop_districts")) {
				JsonObject d = e.getAsJsonObject();
				String code = text(d, "regionCode"), name = text(d, "name"), city = text(d, "city");
				sql.add("DELETE FROM CityChangeInfo WHERE level = '2' AND region_code = '" + code + "'");
				sql.add("INSERT INTO CityChangeInfo (region_code, city_name, parent_region, area_code, sort_letter, first_letters, "
						+ "name_spell, hot, level, isshow, locate_area) VALUES ('" + code + "', '" + name + "', '" + text(d, "cityCode")
						+ "', '" + text(d, "areaCode") + "', '', '', '', '0', '2', '0', '')");
				sql.add("INSERT INTO area_classify (id, areaid, cname, spellname, alias, areaidp, cnamep, aliasp, showpt) VALUES ('"
						+ code + "', '" + code + "', '" + name + "', '', '', '" + text(d, "cityCode") + "', '" + city + "', '" + city + "', '1')");
			}
		}
		Set<String> districts = new LinkedHashSet<String>();
		for (JsonElement e : Data.filter(Data.list("shop_districts"), "cityCode", r.param("areaCode", "-"))) {
			districts.add(e.getAsJsonObject().get("regionCode").getAsString());
		}
		Set<String> carried = new LinkedHashSet<String>(), types = new LinkedHashSet<String>();
		for (String[] kind : new String[][] { { "shop_groupons", "regionCode" }, { "shop_vouchers", "regionCode" }, { "shop_merchants", "REGION_ID" } }) {
			for (JsonElement e : Data.list(kind[0])) {
				JsonObject item = e.getAsJsonObject();
				if (item.has(kind[1]) && districts.contains(item.get(kind[1]).getAsString())) {
					carried.add(item.get(kind[1]).getAsString());
					for (String field : new String[] { "categoryId", "subCategoryId" }) {
						JsonObject c = item.has(field) ? Data.find("shop_categories", "id", item.get(field).getAsString()) : null;
						if (c != null && "500".equals(c.get("parent").getAsString())) {
							types.add(c.get("id").getAsString());
						}
					}
				}
			}
		}
		JsonArray catalog = new JsonArray(), regions = new JsonArray();
		for (String type : types) {
			JsonObject t = new JsonObject();
			t.addProperty("typeId", type);
			catalog.add(t);
		}
		for (String code : carried) {
			JsonObject d = new JsonObject();
			d.addProperty("regionCode", code);
			regions.add(d);
		}
		JsonObject o = ShopArea.ok("00-00");
		o.addProperty("dbVersion", CATALOG_VERSION);
		o.add("sql", sql);
		o.add("catalogData", catalog);
		o.add("regionData", regions);
		return Reply.json(o);
	}

	/** A field's text for the catalog's sql, its quotes doubled. */
	private static String text(JsonObject item, String field) {
		return item.get(field).getAsString().replace("'", "''");
	}
}
