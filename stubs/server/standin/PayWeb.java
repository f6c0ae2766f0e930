// Stand-in server for the app's servers: the operator's web pages that the app opens in its web views
// (WebViewActivity, ActionWebViewActivity): the pages of data/pay_pages (by host and path), the app
// recommendations (data/pay_apps), the portal's signed links (indexr.do?v=BASE64&sign=MD5), whose shop
// pages come from data/pay_shops (a nearby shop's from data/shop_merchants), the health articles (data/pay_articles), the travel pages of the
// tourism screen (flights and hotels of the city asked, train tickets) and the home tab's coin exchange page
// (the money tree's goods of data/social_gold_goods with their coin prices).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

final class PayWeb {

	private PayWeb() {
	}

	static void register(StandInServer server) {
		for (JsonElement e : Data.list("pay_pages")) {
			JsonObject page = e.getAsJsonObject();
			String where = page.get("where").getAsString();
			server.on(where.substring(0, where.indexOf('/')), where.substring(where.indexOf('/')), r -> {
				StringBuilder body = new StringBuilder("<ul>");
				for (JsonElement item : page.getAsJsonArray("items")) {
					body.append("<li>").append(item.getAsString()).append("</li>");
				}
				String user = r.param("terminalId", "");
				if (user.matches("\\d{11}")) {
					body.append("</ul><p>欢迎，").append(user, 0, 3).append("****").append(user.substring(7)).append("</p>");
				} else {
					body.append("</ul>");
				}
				return html(page.get("title").getAsString(), body.toString());
			});
		}
		server.on("m.life-app.example", "/vip-lottery/appRecommend/appRecommend.html", r -> {
			StringBuilder body = new StringBuilder("<ul>");
			for (JsonElement e : Data.list("pay_apps")) {
				JsonObject app = e.getAsJsonObject();
				body.append("<li><b>").append(app.get("name").getAsString()).append("</b> ").append(app.get("description")
						.getAsString()).append(" <a href=\"").append(app.get("download").getAsString()).append("\">下载</a></li>");
			}
			return html("移动应用推荐", body + "</ul>");
		});
		// 首页的金币兑换: 请求只带设备的 token, 不说是谁, 所以只列摇钱树的金币能兑的商品
		server.on("hi.shop.example", "/h5-market-activity/goldExchangeList/index.html", r -> {
			StringBuilder body = new StringBuilder("<ul>");
			for (JsonElement e : Data.list("social_gold_goods")) {
				JsonObject goods = e.getAsJsonObject();
				body.append("<li>").append(goods.get("goodName").getAsString()).append(" ").append(goods.get("goodPrice")
						.getAsString()).append("金币</li>");
			}
			return html("金币兑换", body + "</ul>");
		});
		server.on("m.portal.example", "/wap5/indexr.do", PayWeb::portal);
		server.on("m.nearby.example", "/wap5/indexr.do", PayWeb::portal); // 附近的商家列表点开一家
		// 旅游：机票、酒店（所在城市的 areacode）与火车票
		server.on("m.travel.example", "/wap/airport.do", r -> travel(r, "机票预订", "出发城市"));
		server.on("m.travel.example", "/wap/hotel.do", r -> travel(r, "酒店预订", "入住城市"));
		server.on("wap.example", "/wap5/train.do", r -> html("火车票", "<p>" + ("1".equals(r.param("t.trflag", ""))
				? "火车票预订：车次、余票查询" : "火车票") + "</p>"));
		// 健康资讯：文章页（data/pay_articles 的 jumpUrl）
		server.on("health.portal.example", "/article/*", r -> {
			JsonObject article = Data.find("pay_articles", "jumpUrl", "http://health.portal.example" + r.path);
			return article == null ? html("文章不存在", "<p>文章不存在或已下线</p>")
					: html(article.get("title").getAsString(), "<p>" + article.get("description").getAsString() + "</p>");
		});
	}

	/** A signed portal link: v is the target's Base64, sign the MD5 of the target and today's date. */
	private static Reply portal(Request r) throws Exception {
		if ("12580client".equals(r.param("v"))) { // 搜索的商户：门户的商户搜索页
			return ShopMerchants.searchPage(r);
		}
		String target;
		try {
			target = new String(Base64.getMimeDecoder().decode(r.param("v", "")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			target = "";
		}
		String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		if (target.length() == 0 || !md5(target + today).equals(r.param("sign"))) {
			return html("链接已失效", "<p>链接已失效，请返回重新打开</p>");
		}
		if (target.startsWith("live!d.do?r.detailId=")) {
			JsonObject shop = Data.find("pay_shops", "id", target.substring(target.indexOf('=') + 1));
			JsonObject nearby = Data.find("shop_merchants", "ID", target.substring(target.indexOf('=') + 1));
			if (shop == null && nearby != null) { // 附近的商家
				return html(nearby.get("NAME").getAsString(), "<p>" + nearby.get("ADDRESS").getAsString() + "</p><p>"
						+ nearby.get("CONTENT").getAsString() + "</p>");
			}
			if (shop == null) {
				return html("商家不存在", "<p>商家不存在或已下线</p>");
			}
			return html(shop.get("name").getAsString(), "<p>" + shop.get("address").getAsString() + "</p><p>"
					+ shop.get("grade").getAsString() + "</p>");
		} else if (target.startsWith("user!cl.do")) {
			StringBuilder body = new StringBuilder("<ul>");
			for (JsonElement e : Data.filter(Data.list("pay_shops"), "grade", "放心餐厅")) {
				body.append("<li>").append(e.getAsJsonObject().get("name").getAsString()).append("</li>");
			}
			return html("放心餐", body + "</ul>");
		}
		return html("页面不存在", "<p>页面不存在</p>");
	}

	/** A travel page for the city of the area code asked (its first four digits name the city in data/account_regions). */
	private static Reply travel(Request r, String title, String label) {
		String area = r.param("areacode", "");
		JsonObject city = Data.find("account_regions", "ID", area.length() > 4 ? area.substring(0, 4) : area);
		return html(title, "<p>" + label + "：" + (city == null ? "未知城市（" + area + "）" : city.get("NAME").getAsString())
				+ "</p>");
	}

	static Reply html(String title, String body) {
		return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>");
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
