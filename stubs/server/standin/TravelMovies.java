// Stand-in server for the app's servers: movie tickets. Films, cinemas and showings come
// from data/travel_films, travel_cinemas and travel_showings (a showing's "day" counts from today); an
// order takes its seats from the showing for the run and stays unpaid. The city's film news and their
// pages come from data/travel_film_news. The channel's banner, the city's
// activities and a cinema's vouchers come from data/travel_movie_banners, travel_movie_activities and
// travel_cinema_goods (a voucher order is priced from its voucher and stays unpaid); a cinema's "fans" are the users who keep it. A film's page has its story and stills (data/travel_film_intros)
// and its comments (data/travel_film_comments, added for the run); a user's 想看 of a film and favourite
// cinemas (collectionType 2 and 1) are kept for the run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class TravelMovies {

	private TravelMovies() {
	}

	static void register(StandInServer server) {
		server.on("*", "/client_new/v1/movie/filmInfoList", TravelMovies::films);
		server.on("*", "/client_new/v1/movie/soonList", TravelMovies::soon);
		server.on("*", "/client_new/v1/movie/newFilmDetail", TravelMovies::film);
		server.on("*", "/client_new/v1/movie/filmDetail", TravelMovies::filmIntro);
		server.on("*", "/client_new/v1/movie/filmPrevue", r -> { // 预告片是设备的事，这里没有
			JsonObject o = TravelArea.ok("videoList", new JsonArray());
			o.add("wyVideolist", new JsonArray());
			return Reply.json(o);
		});
		server.on("*", "/client_new/v1/movie/getCommentInfo", TravelMovies::comments);
		server.on("*", "/client_new/v1/movie/addComment", TravelMovies::addComment);
		server.on("*", "/client_new/v1/movie/collect", TravelMovies::collect);
		server.on("*", "/client_new/v1/movie/getBanner", r -> Reply.json(TravelArea.ok("DATA", Data.list("travel_movie_banners"))));
		server.on("*", "/client_new/v1/movie/getActivities", r -> Reply.json(TravelArea.ok("data", Data.list("travel_movie_activities"))));
		// 影院的代金券
		server.on("*", "/client_new/v1/movie/cinemaGoodsList", r -> Reply.json(TravelArea.ok("datas", Data.filter(Data
				.list("travel_cinema_goods"), "cinemaId", r.param("cinemaId", "-")))));
		server.on("*", "/client_new/v1/movie/cinemaListByUidV2", TravelMovies::cinemasOfFilm);
		server.on("*", "/client_new/v1/movie/collectList", TravelMovies::cinemas);
		server.on("*", "/client_new/v1/movie/newCinemaDetail", TravelMovies::cinema);
		server.on("*", "/client_new/v1/movie/getCinemaFilmScheduleListV2", TravelMovies::schedule);
		server.on("*", "/client_new/v1/movie/getCinemaHallAllSeats", TravelMovies::seats);
		server.on("*", "/client_new/v1/movie/createDSOrder", TravelMovies::order);
		server.on("*", "/client_new/v1/movie/createOrder", TravelMovies::voucherOrder);
		server.on("*", "/client_new/v1/movie/pay", r -> Reply.json(TravelArea.fail("01-01", "支付渠道未开通，订单未支付")));
		server.on("*", "/client_new/v1/movie/payRequest", r -> Reply.json(TravelArea.fail("01-01", "支付渠道未开通，订单未支付")));
		// 选座页话费支付的“说明”
		server.on("mall.example", "/h5-market-activity/help/balance_help.html", r -> PayWeb.html("话费支付说明",
				"<p>话费支付从手机号的话费余额中扣款，按页面所示的话费价计，可用余额不足时不能选。</p><p>" + PayArea.UNPAID + "。</p>"));
		server.on("*", "/client_new/v1/movie/orderDetail", TravelMovies::orderDetail);
		server.on("*", "/client_new/v1/movie/getMyOrders", TravelMovies::myOrders);
		server.on("*", "/client_new/v1/movie/articleInfoList", TravelMovies::news);
		server.on("*", "/client_new/v1/movie/article/*", TravelMovies::article);
	}

	static String date(int day) {
		return LocalDate.now().plusDays(day).toString();
	}

	/** Films on show (type 1) or coming, a page at a time. */
	private static Reply films(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.list("travel_films")) {
			if ("1".equals(e.getAsJsonObject().get("isHaveSchedule").getAsString()) == (r.intParam("type", 1) == 1)) {
				out.add(e);
			}
		}
		return Reply.json(TravelArea.ok("datas", Data.page(out, r.intParam("pageNo", 1), r.intParam("pageSize", 15))));
	}

	/** The city's film news (regionCode), a page at a time; each with the address of its page. */
	private static Reply news(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("travel_film_news"), "regionCode", r.param("regionCode", ""))) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.addProperty("contentPath", "http://api.example:8080/client_new/v1/movie/article/" + item.get("id").getAsString());
			item.remove("body");
			out.add(item);
		}
		return Reply.json(TravelArea.ok("datas", Data.page(out, r.intParam("pageNo", 1), r.intParam("pageSize", 10))));
	}

	/** A news item's page: its title and text. */
	private static Reply article(Request r) {
		String id = r.path.substring(r.path.lastIndexOf('/') + 1);
		for (JsonElement e : Data.filter(Data.list("travel_film_news"), "id", id)) {
			JsonObject n = e.getAsJsonObject();
			return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + n.get("title").getAsString() + "</title></head><body><h3>"
					+ n.get("title").getAsString() + "</h3><p>" + n.get("body").getAsString() + "</p></body></html>");
		}
		return Reply.html("<html><body><p>资讯不存在</p></body></html>");
	}

	/** Coming films grouped by their first day. */
	private static Reply soon(Request r) {
		JsonArray days = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("travel_films"), "isHaveSchedule", "0")) {
			JsonObject day = new JsonObject();
			day.addProperty("showDate", e.getAsJsonObject().get("showTime").getAsString());
			JsonArray films = new JsonArray();
			films.add(wanted(e.getAsJsonObject(), r.param("uuid", "")));
			day.add("filmList", films);
			days.add(day);
		}
		return Reply.json(TravelArea.ok("datas", days));
	}

	/** The user's (uuid) 想看 or favourite of a film or cinema (collectionType 2 or 1), or null. */
	private static JsonObject collection(String user, String type, String id) {
		for (JsonElement e : Data.filter(TravelArea.mine("travel_movie_collects", "uuid", user), "collectionType", type)) {
			if (e.getAsJsonObject().get("collectionId").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A film with whether the user wants to see it (isCollection) and the 想看's id. */
	private static JsonObject wanted(JsonObject film, String user) {
		JsonObject o = film.deepCopy();
		JsonObject mine = collection(user, "2", film.get("filmId").getAsString());
		o.addProperty("isCollection", mine == null ? "0" : "1");
		o.addProperty("collectionId", mine == null ? "" : mine.get("id").getAsString());
		return o;
	}

	/** A film's head: its fields, whether the user wants to see it, and its 想看's id. */
	private static Reply film(Request r) {
		JsonObject film = Data.find("travel_films", "filmId", r.param("filmId", "-"));
		if (film == null) {
			return Reply.json(TravelArea.fail("01-01", "没有这部影片"));
		}
		JsonObject o = wanted(film, r.param("uuid", ""));
		o.addProperty("flag", "00-00");
		o.addProperty("msg", "成功");
		o.addProperty("showTime", film.get("showTime").getAsString().replace("-", "")); // 页面取前 8 位 yyyyMMdd
		return Reply.json(o);
	}

	/** A film's story, its stills and the page a share links to. */
	private static Reply filmIntro(Request r) {
		JsonObject intro = Data.find("travel_film_intros", "filmId", r.param("filmId", "-"));
		if (intro == null) {
			return Reply.json(TravelArea.fail("01-01", "暂无影片详情"));
		}
		JsonObject o = TravelArea.ok("stillUrlList", intro.get("stills"));
		o.add("content", intro.get("content"));
		o.addProperty("shareUrl", "http://movie.example/film/" + r.param("filmId") + ".html");
		return Reply.json(o);
	}

	/** A film's (id) comments, newest first. */
	private static Reply comments(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : Data.filter(Data.list("travel_film_comments"), "filmId", r.param("id", "-"))) {
			out.add(e);
		}
		JsonArray newest = new JsonArray();
		for (int i = out.size() - 1; i >= 0; i--) {
			newest.add(out.get(i));
		}
		JsonObject o = TravelArea.ok("datas", newest);
		o.addProperty("count", String.valueOf(newest.size()));
		return Reply.json(o);
	}

	/** A logged-in user's comment on a film (linked), under his nickname. */
	private static synchronized Reply addComment(Request r) {
		String text = r.param("content", "");
		if (TravelArea.user(r).length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		if (text.length() == 0 || Data.find("travel_films", "filmId", r.param("linked", "-")) == null) {
			return Reply.json(TravelArea.fail("01-01", "评论内容不能为空"));
		}
		JsonObject c = new JsonObject();
		c.addProperty("filmId", r.param("linked"));
		c.addProperty("userId", TravelArea.user(r));
		c.addProperty("nickname", r.param("nickname", "").length() > 0 ? r.param("nickname") : r.param("terminalId", ""));
		c.addProperty("content", text);
		c.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		Data.list("travel_film_comments").add(c);
		return Reply.json(TravelArea.ok());
	}

	/**
	 * 想看 (a film, collectionType 2) or a favourite cinema (1) of the user (uuid): given the collection's id it is
	 * taken back and the answer has no id, else it is added and the answer has its id.
	 */
	private static synchronized Reply collect(Request r) {
		String user = r.param("uuid", "");
		String type = r.param("collectionType", "");
		String id = r.param("collectionId", "");
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		JsonObject mine = collection(user, type, id);
		JsonObject cinema = "1".equals(type) ? Data.find("travel_cinemas", "cinemaId", id) : null;
		JsonObject fan = AccountUsers.of(r);
		if (cinema != null && !cinema.has("fans")) {
			cinema.add("fans", new JsonArray());
		}
		if (r.param("id", "").length() > 0) {
			if (mine != null && mine.get("id").getAsString().equals(r.param("id"))) {
				Data.list("travel_movie_collects").remove(mine);
			}
			if (cinema != null && fan != null) { // 影院的收藏者（fans）跟着变，影院列表和影片的影院读它
				cinema.getAsJsonArray("fans").remove(fan.get("USER_ID"));
			}
			return Reply.json(TravelArea.fail("00-00", "已取消收藏"));
		}
		if (cinema != null && fan != null && !cinema.getAsJsonArray("fans").contains(fan.get("USER_ID"))) {
			cinema.getAsJsonArray("fans").add(fan.get("USER_ID"));
		}
		if (mine == null) {
			mine = new JsonObject();
			mine.addProperty("id", Data.nextId());
			mine.addProperty("uuid", user);
			mine.addProperty("collectionType", type);
			mine.addProperty("collectionId", id);
			Data.list("travel_movie_collects").add(mine);
		}
		JsonObject o = TravelArea.fail("00-00", "收藏成功");
		o.add("id", mine.get("id"));
		return Reply.json(o);
	}

	private static JsonArray showings(String field, String value) {
		return Data.filter(Data.list("travel_showings"), field, value);
	}

	/** The days on which the showings are, in order. */
	private static JsonArray days(JsonArray showings) {
		Set<Integer> days = new java.util.TreeSet<Integer>();
		for (JsonElement e : showings) {
			days.add(e.getAsJsonObject().get("day").getAsInt());
		}
		JsonArray out = new JsonArray();
		for (int d : days) {
			out.add(date(d));
		}
		return out;
	}

	/** A showing as the app's schedule model reads it. */
	private static JsonObject schedule(JsonObject s) {
		JsonObject cinema = Data.find("travel_cinemas", "cinemaId", s.get("cinemaId").getAsString());
		JsonObject film = Data.find("travel_films", "filmId", s.get("filmId").getAsString());
		JsonObject o = new JsonObject();
		o.add("filmId", s.get("filmId"));
		o.add("cinemaId", s.get("cinemaId"));
		o.add("cinemaName", cinema.get("cinemaName"));
		o.add("filmName", film.get("filmName"));
		o.add("hallName", s.get("hallName"));
		o.add("agentListId", s.get("seqNo"));
		for (String k : new String[] { "priceSale", "priceMarket", "lang", "type", "leaveOut", "listTime" }) {
			o.add(k, s.get(k));
		}
		o.addProperty("pricePay", s.get("priceSale").getAsString());
		o.addProperty("listDate", date(s.get("day").getAsInt()));
		o.addProperty("ts", "0");
		return o;
	}

	/** Metres from the position the request gives (lat, lng) to a cinema; blank without one. */
	private static String distance(Request r, JsonObject cinema) {
		try {
			return String.valueOf(TravelBus.metres(Double.parseDouble(r.param("lat")), Double.parseDouble(r.param("lng")),
					cinema.get("bdLat").getAsDouble(), cinema.get("bdLong").getAsDouble()));
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The cinemas nearest first when the request asks for it (orderByPoi), those without a distance last. */
	private static JsonArray nearestFirst(Request r, JsonArray cinemas) {
		if (!"true".equals(r.param("orderByPoi"))) {
			return cinemas;
		}
		List<JsonElement> sorted = new ArrayList<JsonElement>();
		cinemas.forEach(sorted::add);
		sorted.sort(Comparator.comparingDouble(c -> c.getAsJsonObject().get("distance").getAsString().isEmpty()
				? Double.MAX_VALUE : Double.parseDouble(c.getAsJsonObject().get("distance").getAsString())));
		JsonArray out = new JsonArray();
		sorted.forEach(out::add);
		return out;
	}

	/** The cinemas that show a film on a day (the first day by default), by district. */
	private static Reply cinemasOfFilm(Request r) {
		JsonArray ofFilm = showings("filmId", r.param("filmId"));
		JsonArray dates = days(ofFilm);
		String day = r.param("dateStr", dates.size() > 0 ? dates.get(0).getAsString() : "");
		String region = r.param("regionCode");
		JsonArray regions = new JsonArray();
		JsonArray cinemas = new JsonArray();
		for (JsonElement c : Data.list("travel_cinemas")) {
			JsonObject cinema = c.getAsJsonObject();
			JsonObject reg = new JsonObject();
			reg.add("parentRegion", cinema.get("cityCode"));
			reg.add("regionCode", cinema.get("regionCode"));
			reg.addProperty("regionLevel", 2);
			reg.add("regionName", cinema.get("regionName"));
			regions.add(reg);
			if (region != null && !region.equals(cinema.get("cityCode").getAsString())
					&& !region.equals(cinema.get("regionCode").getAsString())) {
				continue;
			}
			JsonArray schedules = new JsonArray();
			int low = Integer.MAX_VALUE;
			for (JsonElement s : Data.filter(ofFilm, "cinemaId", cinema.get("cinemaId").getAsString())) {
				if (date(s.getAsJsonObject().get("day").getAsInt()).equals(day)) {
					schedules.add(schedule(s.getAsJsonObject()));
					low = Math.min(low, s.getAsJsonObject().get("priceSale").getAsInt());
				}
			}
			if (schedules.size() > 0) {
				JsonObject o = new JsonObject();
				for (String k : new String[] { "cinemaId", "cinemaName", "addr", "logo" }) {
					o.add(k, cinema.get(k));
				}
				o.addProperty("hasTicket", true);
				o.addProperty("isSeat", "1");
				o.addProperty("isCollection", collected(r, cinema));
				o.addProperty("distance", distance(r, cinema));
				o.addProperty("ticketPrice", String.valueOf(low));
				o.add("schedules", schedules);
				cinemas.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("cinemaInfoList", Data.page(nearestFirst(r, cinemas), r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
		data.add("datelist", dates);
		data.add("regions", regions);
		data.addProperty("sysdate", date(0));
		JsonArray datas = new JsonArray();
		datas.add(data);
		return Reply.json(TravelArea.ok("datas", datas));
	}

	/**
	 * The city's cinemas (of the district asked, showing the film asked when one is), each with its lowest price,
	 * and the city's districts.
	 */
	private static Reply cinemas(Request r) {
		String region = r.param("regionCode");
		String filmId = r.param("filmId");
		JsonArray regions = new JsonArray();
		Set<String> seen = new java.util.HashSet<String>();
		JsonArray cinemas = new JsonArray();
		for (JsonElement c : Data.list("travel_cinemas")) {
			JsonObject cinema = c.getAsJsonObject();
			if (seen.add(cinema.get("regionCode").getAsString())) {
				JsonObject reg = new JsonObject();
				reg.add("parentRegion", cinema.get("cityCode"));
				reg.add("regionCode", cinema.get("regionCode"));
				reg.addProperty("regionLevel", 2);
				reg.add("regionName", cinema.get("regionName"));
				regions.add(reg);
			}
			if (region != null && !region.equals(cinema.get("cityCode").getAsString())
					&& !region.equals(cinema.get("regionCode").getAsString())) {
				continue;
			}
			JsonArray shows = showings("cinemaId", cinema.get("cinemaId").getAsString());
			if (filmId != null) {
				shows = Data.filter(shows, "filmId", filmId);
			}
			int low = Integer.MAX_VALUE;
			for (JsonElement s : shows) {
				low = Math.min(low, s.getAsJsonObject().get("priceSale").getAsInt());
			}
			if (filmId != null && shows.size() == 0) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] { "cinemaId", "cinemaName", "addr", "logo", "telephone", "regionCode" }) {
				o.add(k, cinema.get(k));
			}
			o.addProperty("hasTicket", shows.size() > 0);
			o.addProperty("isSeat", "1");
			o.addProperty("isCollection", collected(r, cinema));
			o.addProperty("distance", distance(r, cinema));
			o.addProperty("ticketPrice", shows.size() > 0 ? String.valueOf(low) : "");
			cinemas.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("cinemaInfoList", Data.page(nearestFirst(r, cinemas), r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
		data.add("regions", regions);
		JsonArray datas = new JsonArray();
		datas.add(data);
		return Reply.json(TravelArea.ok("datas", datas));
	}

	/** "1" where the logged-in user keeps the cinema among his favourites (its "fans"), else "0". */
	private static String collected(Request r, JsonObject cinema) {
		JsonObject user = AccountUsers.of(r);
		return user != null && cinema.has("fans") && cinema.getAsJsonArray("fans").contains(user.get("USER_ID")) ? "1" : "0";
	}

	private static Reply cinema(Request r) {
		JsonObject cinema = Data.find("travel_cinemas", "cinemaId", r.param("cinemaId"));
		if (cinema == null) {
			return Reply.json(TravelArea.fail("01-01", "没有这家影院"));
		}
		JsonObject o = TravelArea.ok();
		for (String k : new String[] { "cinemaName", "logo", "telephone", "bdLat", "bdLong" }) {
			o.add(k, cinema.get(k));
		}
		o.add("cinemaAddr", cinema.get("addr"));
		o.addProperty("isCollection", collected(r, cinema));
		if ("1".equals(collected(r, cinema))) { // 取消收藏时带回的 id：这次运行里收藏的那条，否则影院自己
			JsonObject mine = collection(r.param("uid", ""), "1", cinema.get("cinemaId").getAsString());
			o.add("collectionId", mine == null ? cinema.get("cinemaId") : mine.get("id"));
		}
		return Reply.json(o);
	}

	/** A cinema's films, and the showings of the film asked (or its first) on the day asked (or its first). */
	private static Reply schedule(Request r) {
		JsonArray ofCinema = showings("cinemaId", r.param("cinemaId"));
		Set<String> filmIds = new LinkedHashSet<String>();
		for (JsonElement s : ofCinema) {
			filmIds.add(s.getAsJsonObject().get("filmId").getAsString());
		}
		JsonArray films = new JsonArray();
		for (String id : filmIds) {
			JsonObject film = Data.find("travel_films", "filmId", id);
			JsonObject o = new JsonObject();
			for (String k : new String[] { "filmId", "filmName", "duration", "filmType", "filmLogo", "actor", "score" }) {
				o.add(k, film.get(k));
			}
			o.addProperty("cinemaId", Long.parseLong(r.param("cinemaId")));
			films.add(o);
		}
		String filmId = r.param("filmId", filmIds.isEmpty() ? "" : filmIds.iterator().next());
		JsonArray ofFilm = Data.filter(ofCinema, "filmId", filmId);
		JsonArray dates = days(ofFilm);
		String day = r.param("datestr", dates.size() > 0 ? dates.get(0).getAsString() : "");
		JsonArray datas = new JsonArray();
		for (JsonElement s : ofFilm) {
			if (date(s.getAsJsonObject().get("day").getAsInt()).equals(day)) {
				datas.add(schedule(s.getAsJsonObject()));
			}
		}
		JsonObject o = TravelArea.ok("datas", datas);
		o.add("datelist", dates);
		o.add("filmlist", films);
		o.addProperty("sysdate", date(0));
		return Reply.json(o);
	}

	/** The hall of a showing: rows of seats, "row-col" codes, taken (or sold-out) seats with status 0. */
	private static Reply seats(Request r) {
		JsonObject s = Data.find("travel_showings", "seqNo", r.param("seqNo"));
		if (s == null) {
			JsonObject o = TravelArea.fail("01-01", "没有这个场次");
			o.add("hallAllSeatsDatas", new JsonArray());
			return Reply.json(o);
		}
		boolean soldOut = s.has("soldOut") && s.get("soldOut").getAsBoolean();
		JsonArray rows = new JsonArray();
		for (int row = 1; row <= s.get("rows").getAsInt(); row++) {
			JsonArray seats = new JsonArray();
			for (int col = 1; col <= s.get("cols").getAsInt(); col++) {
				String code = row + "-" + col;
				JsonObject seat = new JsonObject();
				seat.addProperty("type", "1");
				seat.addProperty("status", soldOut || s.getAsJsonArray("taken").contains(new com.google.gson.JsonPrimitive(code)) ? "0" : "1");
				seat.addProperty("rowNum", String.valueOf(row));
				seat.addProperty("colNum", String.valueOf(col));
				seat.addProperty("code", code);
				seat.addProperty("loveCode", "");
				seats.add(seat);
			}
			rows.add(seats);
		}
		JsonObject o = TravelArea.ok("hallAllSeatsDatas", rows);
		o.add("cashPrice", s.get("priceSale"));
		o.add("balancePrice", s.get("balancePrice"));
		o.addProperty("isSupportBalance", s.has("balancePrice") ? "1" : "0"); // 场次有话费价时可用话费支付
		return Reply.json(o);
	}

	/** An order for a cinema's voucher (goodsId, up to its userPerBuyNum), priced from the voucher; it waits for payment. */
	private static synchronized Reply voucherOrder(Request r) {
		String user = TravelArea.user(r);
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		JsonObject goods = Data.find("travel_cinema_goods", "id", r.param("goodsId", "-"));
		int quantity = r.intParam("quantity", 0);
		if (goods == null || quantity < 1 || quantity > goods.get("userPerBuyNum").getAsInt()) {
			return Reply.json(TravelArea.fail("01-01", "请选择兑换券和数量"));
		}
		long amount = quantity * goods.get("priceSale").getAsLong();
		JsonObject cinema = Data.find("travel_cinemas", "cinemaId", goods.get("cinemaId").getAsString());
		JsonObject order = TravelArea.ok();
		order.addProperty("b2cOrderId", Data.nextId());
		order.addProperty("userId", user);
		order.addProperty("payAmount", String.valueOf(amount));
		order.addProperty("orderAmount", String.valueOf(amount));
		order.addProperty("price", goods.get("priceSale").getAsString());
		order.addProperty("quantity", quantity);
		order.add("cinemaId", goods.get("cinemaId"));
		order.add("cinemaName", cinema.get("cinemaName"));
		order.add("addr", cinema.get("addr"));
		order.add("filmName", goods.get("name")); // 订单列表和详情的标题：兑换券
		order.add("filmLogo", goods.get("exchangeImg"));
		order.addProperty("hallName", "");
		order.add("listDate", goods.get("verifyStopTime"));
		order.addProperty("listTime", "");
		order.addProperty("type", "1");
		order.addProperty("seat", "");
		order.addProperty("orderTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		order.addProperty("timeLeft", "900");
		order.addProperty("payStatus", 0);
		Data.list("travel_movie_orders").add(order);
		return Reply.json(order);
	}

	/** An order for free seats of a showing: the seats are taken for the run, the order waits for payment. */
	private static synchronized Reply order(Request r) {
		String user = TravelArea.user(r);
		if (user.length() == 0) {
			return Reply.json(TravelArea.fail("11-11", "请先登录"));
		}
		JsonObject s = Data.find("travel_showings", "seqNo", r.param("agentListId"));
		String seatList = r.param("seat", "");
		if (s == null || seatList.length() == 0) {
			return Reply.json(TravelArea.fail("01-01", "请选择场次和座位"));
		}
		JsonArray taken = s.getAsJsonArray("taken");
		for (String seat : seatList.split("\\|")) {
			if ((s.has("soldOut") && s.get("soldOut").getAsBoolean()) || taken.contains(new com.google.gson.JsonPrimitive(seat))) {
				return Reply.json(TravelArea.fail("01-02", "座位" + seat + "已被预订，请重新选座"));
			}
		}
		for (String seat : seatList.split("\\|")) {
			taken.add(seat);
		}
		int quantity = seatList.split("\\|").length;
		long amount = quantity * Long.parseLong(s.get("priceSale").getAsString());
		JsonObject cinema = Data.find("travel_cinemas", "cinemaId", s.get("cinemaId").getAsString());
		JsonObject film = Data.find("travel_films", "filmId", s.get("filmId").getAsString());
		JsonObject order = TravelArea.ok();
		order.addProperty("b2cOrderId", Data.nextId());
		order.addProperty("userId", user);
		order.addProperty("payAmount", String.valueOf(amount));
		order.addProperty("orderAmount", String.valueOf(amount));
		order.addProperty("price", s.get("priceSale").getAsString());
		order.addProperty("quantity", quantity);
		order.add("cinemaId", s.get("cinemaId"));
		order.add("cinemaName", cinema.get("cinemaName"));
		order.add("addr", cinema.get("addr"));
		order.add("filmName", film.get("filmName"));
		order.add("filmLogo", film.get("filmLogo"));
		order.add("hallName", s.get("hallName"));
		order.addProperty("listDate", date(s.get("day").getAsInt()));
		order.add("listTime", s.get("listTime"));
		order.addProperty("type", "2");
		order.addProperty("seat", seatList);
		order.addProperty("orderTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		order.addProperty("timeLeft", "900");
		order.addProperty("payStatus", 0);
		Data.list("travel_movie_orders").add(order);
		return Reply.json(order);
	}

	/** A user's orders in the state asked (payStatus 3: unpaid, 2: paid, closeStatus 1: closed), a page at a time. */
	private static Reply myOrders(Request r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : TravelArea.mine("travel_movie_orders", "userId", TravelArea.user(r))) {
			JsonObject order = e.getAsJsonObject();
			int closed = order.has("closeStatus") ? order.get("closeStatus").getAsInt() : 0;
			if (!String.valueOf(closed).equals(r.param("closeStatus")) || closed == 0 && !"3".equals(r.param("payStatus"))) {
				continue; // every order here is unpaid: open ones are asked with payStatus 3, cancelled ones with closeStatus 1
			}
			JsonObject o = order.deepCopy();
			o.addProperty("goodsId", 3617);
			o.add("goodsTitle", order.get("filmName"));
			o.add("createTime", order.get("orderTime"));
			o.addProperty("closeStatus", closed);
			o.add("logo", order.get("filmLogo"));
			out.add(o);
		}
		JsonObject o = TravelArea.ok("datas", Data.page(out, r.intParam("pageNo", 1), r.intParam("pageSize", 10)));
		o.addProperty("totalNum", out.size());
		return Reply.json(o);
	}

	/** An order with its seats and its (unpaid) state. */
	private static Reply orderDetail(Request r) {
		JsonObject order = Data.find("travel_movie_orders", "b2cOrderId", r.param("b2cOrderId"));
		if (order == null) {
			return Reply.json(TravelArea.fail("01-01", "没有这个订单"));
		}
		JsonObject o = TravelArea.ok();
		for (String k : new String[] { "b2cOrderId", "price", "quantity", "orderAmount", "payAmount", "type", "payStatus" }) {
			o.add(k, order.get(k));
		}
		o.addProperty("goodsId", 3617);
		o.add("goodsTitle", order.get("filmName"));
		o.addProperty("verifyStartTime", order.get("listDate").getAsString());
		o.addProperty("verifyStopTime", order.get("listDate").getAsString());
		o.addProperty("closeStatus", order.has("closeStatus") ? 1 : 0);
		o.addProperty("closeDescription", order.has("closeStatus") ? order.get("closeDescription").getAsString() : "");
		o.addProperty("closeTime", order.has("closeStatus") ? order.get("closeTime").getAsString() : "");
		o.add("createTime", order.get("orderTime"));
		o.addProperty("expireTime", 900);
		o.add("timeLeft", order.get("timeLeft"));
		o.add("payInfos", new JsonArray());
		JsonObject seat = new JsonObject();
		seat.addProperty("mb2cOId", order.get("b2cOrderId").getAsString());
		seat.addProperty("mCinemaId", order.get("cinemaId").getAsString());
		seat.add("mcinemaName", order.get("cinemaName"));
		seat.add("maddr", order.get("addr"));
		seat.add("mfilmName", order.get("filmName"));
		seat.add("mfilmLog", order.get("filmLogo"));
		seat.add("mhallName", order.get("hallName"));
		seat.add("mlistDate", order.get("listDate"));
		seat.add("mlistTime", order.get("listTime"));
		seat.addProperty("mquantity", order.get("quantity").getAsString());
		seat.addProperty("mseats", Arrays.toString(order.get("seat").getAsString().split("\\|")).replaceAll("[\\[\\]]", ""));
		seat.add("morderAmount", order.get("orderAmount"));
		o.add("simpleOrderSeatVo", seat);
		return Reply.json(o);
	}
}
