// Stand-in server for the app's servers: the game card service (client-utility/v1/gamecards).
// The games with their order forms and point cards (data/pay_games); an order holds the card and count
// asked, priced from the card, for the account given, and paying it goes to the cashier, which leaves it
// unpaid (data/pay_orders); a game's form tells of the user's last order of it, which a re-buy fills in.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static standin.PayArea.flag;

final class PayGames {

	private PayGames() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client-utility/v1/gamecards/gameIndex", r -> {
			JsonArray hot = new JsonArray();
			for (JsonElement e : Data.filter(Data.list("pay_games"), "hot", "true")) {
				JsonObject game = flag("gameName", e.getAsJsonObject().get("name").getAsString(), "gameValue", e
						.getAsJsonObject().get("value").getAsString());
				game.add("id", e.getAsJsonObject().get("id"));
				hot.add(game);
			}
			JsonObject out = flag("flag", "00-00", "msg", "");
			out.add("games", hot);
			JsonObject last = last(r);
			if (last != null) {
				JsonObject detail = flag("orderId", last.get("ORDER_ID").getAsString(), "gameName", last.get("gameName")
						.getAsString(), "category", last.get("SUBJECT").getAsString(), "mobile", last.get("PHONE")
						.getAsString(), "num", last.get("COUNT").getAsString(), "accountOne", last.get("account")
						.getAsString());
				out.add("orderDetail", detail);
			}
			return Reply.json(out);
		});
		server.on("*", "/client-utility/v1/gamecards/gamelist", r -> {
			JsonArray games = new JsonArray();
			for (JsonElement e : Data.list("pay_games")) {
				JsonObject game = e.getAsJsonObject();
				JsonObject item = flag("name", game.get("name").getAsString(), "value", game.get("value").getAsString(),
						"firstSpell", game.get("firstSpell").getAsString(), "fullSpell", game.get("fullSpell").getAsString());
				item.add("id", game.get("id"));
				games.add(item);
			}
			return Reply.json(PayBills.datas("00-00", "", games));
		});
		server.on("*", "/client-utility/v1/gamecards/orderitem", r -> {
			JsonObject game = Data.find("pay_games", "value", r.param("gameId"));
			if (game == null) {
				return Reply.json(flag("flag", "08-01", "msg", "游戏不存在"));
			}
			JsonObject out = PayBills.datas("00-00", "", game.getAsJsonArray("items"));
			// 上次购买记录: 用户这款游戏最新的订单
			JsonObject last = null;
			for (JsonElement e : Data.filter(PayArea.owned("pay_orders", "USER", PayArea.user(r)), "gameId", r.param("gameId"))) {
				last = e.getAsJsonObject();
			}
			if (last != null) {
				out.add("orderId", last.get("ORDER_ID"));
				out.addProperty("description", "上次购买：" + last.get("category").getAsString() + " × " + last.get("COUNT")
						.getAsString() + "，账号 " + last.get("account").getAsString());
			}
			return Reply.json(out);
		});
		server.on("*", "/client-utility/v1/gamecards/rechargeamount", r -> {
			JsonObject game = Data.find("pay_games", "value", r.param("gameId"));
			return Reply.json(PayBills.datas("00-00", "", game == null ? new JsonArray() : game.getAsJsonArray("cards")));
		});
		server.on("*", "/client-utility/v1/gamecards/createOrder", PayGames::order);
		server.on("*", "/client-utility/v1/gamecards/pay", r -> {
			JsonObject order = Data.find("pay_orders", "ORDER_ID", r.param("orderId"));
			return Reply.json(order == null ? flag("flag", "08-04", "msg", "订单不存在") : flag("flag", "00-00", "msg", "",
					"REDIRECT_URL", "http://pay-gateway.example/cashier?orderId=" + order.get("ORDER_ID").getAsString()));
		});
	}

	/** The user's newest game card order, or null. */
	private static JsonObject last(Request r) {
		JsonObject last = null;
		for (JsonElement e : Data.filter(PayArea.owned("pay_orders", "USER", PayArea.user(r)), "ORDER_TYPE", "gamecards")) {
			last = e.getAsJsonObject();
		}
		return last;
	}

	/** A game card order: the card's price times the count (1 to 10), for the account typed twice alike. */
	private static Reply order(Request r) {
		JsonObject game = Data.find("pay_games", "value", r.param("gameId"));
		JsonObject card = null;
		for (JsonElement e : game == null ? new JsonArray() : game.getAsJsonArray("cards")) {
			if (e.getAsJsonObject().get("value").getAsString().equals(r.param("categoryId"))) {
				card = e.getAsJsonObject();
			}
		}
		int count = r.intParam("count", 0);
		String account = "";
		for (JsonElement e : r.json().getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			if (item.has("value") && item.get("itemType").getAsInt() == 0) {
				account = item.get("value").getAsString();
			}
		}
		if (card == null) {
			return Reply.json(flag("flag", "08-02", "msg", "该商品已售罄,请重新选择!"));
		} else if (count < 1 || count > 10 || account.length() == 0) {
			return Reply.json(flag("flag", "08-03", "msg", "请填写游戏账号和数量"));
		}
		BigDecimal price = card.get("price").getAsBigDecimal();
		JsonObject info = flag("GOODS_ID", card.get("value").getAsString(), "GOODS_NAME", card.get("name").getAsString());
		info.addProperty("PRICE", price);
		info.addProperty("COUNT", count);
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject order = PayArea.newOrder(r, "gamecards", r.param("mobile", ""), infos, price.multiply(BigDecimal
				.valueOf(count)), count);
		JsonObject kept = Data.find("pay_orders", "ORDER_ID", order.get("ORDER_ID").getAsString());
		kept.addProperty("account", account);
		kept.addProperty("gameName", game.get("name").getAsString());
		// 再次购买与订单详情读的: 游戏, 点卡与价格, 账号项, 手机号, 类型 2 (点卡)
		kept.add("gameId", game.get("value"));
		kept.add("categoryId", card.get("value"));
		kept.add("category", card.get("name"));
		kept.add("newPrice", card.get("price"));
		kept.add("items", r.json().getAsJsonArray("items"));
		kept.addProperty("mobile", r.param("mobile", ""));
		kept.addProperty("type", 2);
		JsonObject out = flag("flag", "00-00", "msg", "", "orderId", order.get("ORDER_ID").getAsString(), "category", card
				.get("name").getAsString(), "gameName", game.get("name").getAsString(), "mobile", r.param("mobile", ""));
		out.addProperty("count", count);
		out.addProperty("price", price);
		out.addProperty("totalPrice", order.get("AMOUNT").getAsBigDecimal());
		out.add("items", r.json().getAsJsonArray("items"));
		return Reply.json(out);
	}
}
