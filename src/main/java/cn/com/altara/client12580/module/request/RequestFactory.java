package cn.com.altara.client12580.module.request;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.module.network.RequestType;
import cn.com.altara.client12580.presentation.view.application.AppState;
import com.google.gson.Gson;
import java.io.File;
import java.util.List;

/**
 * 旧一代页面的接口请求:每个方法发出一个 action 的请求(经 ApiRequest),返回可取消的 RequestTask;
 * 结果按 handler 声明的类型解析后交给 handler,失败时交 null。页面包(htmlz)请求把页面存进目录,handler 拿到目录路径
 */
public class RequestFactory {

	private RequestFactory() {
	}

	/** 参数按名称、值成对给出 */
	private static <T> RequestTask request(String action, ICodeMsgHandler<T> handler, Object... params) {
		ApiRequest<T> request = new ApiRequest<T>(action, handler);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.put((String) params[i], params[i + 1]);
		}
		return request.start().getTask();
	}

	/** 按站名查本城市的公交站(分页) */
	public static <T> RequestTask requestStations(ICodeMsgHandler<T> handler, String cityId, String stationName,
			int page, String action) {
		return request(action, handler, "city_id", cityId, "station_name", stationName, "page", page);
	}

	/** 给选中的号码发邀请短信 */
	public static <T> RequestTask createInviteRequest(ICodeMsgHandler<T> handler, String memberId, Object phoneNumbers) {
		return ActiveService.sendInvitation(handler, memberId, phoneNumbers).getTask();
	}

	/** 应用推荐页的页面包:结果为页面包的目录(失败时为 null) */
	public static void requestApp(ICodeMsgHandler<String> handler, String type) {
		ActiveService.requestAppHtmlz(handler);
	}

	/** 意见反馈:会员号、联系方式与内容 */
	public static <T> RequestTask requestFeedback(ICodeMsgHandler<T> handler, String memberId, String relation,
			String content, String action) {
		return ActiveService.submitFeedback(handler, memberId, relation, content).getTask();
	}

	public static <T> RequestTask modifyPassword(ICodeMsgHandler<T> handler, String memberId, String oldPassword,
			String newPassword, String action) {
		return ActiveService.updatePassword(handler, memberId, oldPassword, newPassword).getTask();
	}

	public static <T> RequestTask modifyNickname(ICodeMsgHandler<T> handler, String memberId, String nickname,
			String action) {
		return ActiveService.updateNickname(handler, memberId, nickname).getTask();
	}

	/** 签到记录的页面包:结果为页面包的目录(失败时为 null) */
	public static RequestTask selectSignInInfo(ICodeMsgHandler<String> handler, String action) {
		return ActiveService.htmlzTask("request_sign_in_htmlz", handler).getTask();
	}

	/** 微活动的页面包:结果为页面包的目录(失败时为 null) */
	public static RequestTask getEventDetails(ICodeMsgHandler<String> handler, String memberId, String phone,
			String action) {
		return ActiveService.htmlzTask(action, handler, "member_id", memberId, "phone", phone).getTask();
	}

	/** 会员发表的评论(分页) */
	public static <T> RequestTask requestComments(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getComments(handler, memberId, page, pageSize).getTask();
	}

	/** 会员上传的照片(分页) */
	public static <T> RequestTask requestImageComments(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getUploadImages(handler, memberId, page, pageSize).getTask();
	}

	/** 会员报错过的商户(分页) */
	public static <T> RequestTask getUserErrorShops(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getChangeShops(handler, memberId, page, pageSize).getTask();
	}

	/** 会员添加的商户(分页) */
	public static <T> RequestTask getUserAddShops(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getAddedShops(handler, memberId, page, pageSize).getTask();
	}

	/** 会员资料(积分与活动) */
	public static <T> RequestTask requestUserInfo(ICodeMsgHandler<T> handler, String memberId, String action) {
		return ActiveService.loadMemberInfo(handler, memberId).getTask();
	}

	/** 退出登录后停止向本机推送:报上推送绑定(channel_id/user_id);handler 可为 null(不等结果) */
	public static <T> RequestTask requestFlightStop(ICodeMsgHandler<T> handler, String bindInfo, String action) {
		if (handler == null) {
			handler = new ICodeMsgHandler<T>() {
				@Override
				public void handleResult(T result) {
				}
			};
		}
		return request(action, handler, "bind_info", bindInfo);
	}

	/** 页面包存放的目录:files/htmlz/action/key */
	public static File htmlzDir(String action, String key) {
		return new File(AppState.getApplication().getFilesDir(), "htmlz/" + action + "/" + key);
	}

	private static RequestTask htmlz(final File dir, final ICodeMsgHandler<String> handler, String action,
			Object... params) {
		ApiRequest<String> request = new ApiRequest<String>(action, RequestType.GET_HTMLZ, String.class,
				new ICodeMsgHandler<String>() {
					@Override
					public void handleResult(String html) {
						handler.handleResult(html != null && ActiveService.saveHtmlz(dir, html) ? dir.getPath() : null);
					}
				});
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.put((String) params[i], params[i + 1]);
		}
		return request.start().getTask();
	}

	// ---------------- 商城 ----------------

	public static <T> RequestTask loadMallHome(ICodeMsgHandler<T> handler, String cityId, String memberId,
			String loginState, String sortType, String action) {
		return request(action, handler, "city_id", cityId, "member_id", memberId, "login_state", loginState,
				"sort_type", sortType);
	}

	public static <T> RequestTask requestMallClass(ICodeMsgHandler<T> handler, String cityId, String action) {
		return request(action, handler, "city_id", cityId);
	}

	public static <T> RequestTask requestHotGoods(ICodeMsgHandler<T> handler, String cityId, String homeType,
			String action) {
		return request(action, handler, "city_id", cityId, "type", homeType);
	}

	public static <T> RequestTask requestSearchGoods(ICodeMsgHandler<T> handler, String cityId, String sortType,
			String page, String groupId, String level, String orderBy, String keyword, String searchType,
			String action) {
		return request(action, handler, "city_id", cityId, "sort_type", sortType, "page", page, "group_id", groupId,
				"level", level, "order_by", orderBy, "keyword", keyword, "search_type", searchType);
	}

	/** 商品介绍页:返回页面所在的目录(index.html),取到后 handler 拿到同一个目录,失败时为 null */
	public static String requestMallDetailInfo(ICodeMsgHandler<String> handler, String shopId, String goodsId,
			String categoryId, String action) {
		File dir = htmlzDir(action, goodsId + "_" + categoryId);
		htmlz(dir, handler, action, "shop_id", shopId, "goods_id", goodsId, "category_id", categoryId);
		return new File(dir, "index.html").getPath();
	}

	/** 商品图片页:handler 拿到存放 resource.json 的目录 */
	public static RequestTask loadMallImageDetails(ICodeMsgHandler<String> handler, String cityId, String goodsId,
			String categoryId, String action) {
		return htmlz(htmlzDir(action, goodsId + "_" + categoryId), handler, action, "city_id", cityId, "goods_id",
				goodsId, "category_id", categoryId);
	}

	public static <T> RequestTask loadMallDetail(ICodeMsgHandler<T> handler, String shopId, String goodsId,
			String categoryId, String categoryCategoryId, String extraParam, String action) {
		return request(action, handler, "shop_id", shopId, "goods_id", goodsId, "category_id", categoryId,
				"category_category_id", categoryCategoryId, "extra_param", extraParam);
	}

	public static <T> RequestTask loadCart(ICodeMsgHandler<T> handler, String memberId, String action) {
		return request(action, handler, "member_id", memberId);
	}

	public static <T> RequestTask addToCart(ICodeMsgHandler<T> handler, String memberId, String goodsCode,
			int count, String action) {
		return request(action, handler, "member_id", memberId, "goods_code", goodsCode, "quantity", count);
	}

	public static <T> RequestTask updateCartQuantity(ICodeMsgHandler<T> handler, String memberId, String id,
			String quantity, String action) {
		return request(action, handler, "member_id", memberId, "id", id, "quantity", quantity);
	}

	public static <T> RequestTask createSaveOrderTask(ICodeMsgHandler<T> handler, String sendTimeType,
			String memberId, String goodsIds, String addressProvinceId, String addressId, String invoiceType,
			String cityId, String invoiceComName, String volumeId, String remark, String action) {
		return request(action, handler, "send_time_type", sendTimeType, "member_id", memberId, "goods_id", goodsIds,
				"address_provice_id", addressProvinceId, "address_id", addressId, "invoice_type", invoiceType,
				"city_id", cityId, "invoice_comname", invoiceComName, "volume_id", volumeId, "remark", remark);
	}

	/** 预取图片:把地址列表交给服务器换成图片资源 */
	public static <T> RequestTask createResourceFetchTask(ICodeMsgHandler<T> handler, List<String> urls,
			String type, String action) {
		StringBuilder sb = new StringBuilder();
		for (String url : urls) {
			sb.append(sb.length() == 0 ? "" : ",").append(url);
		}
		return request(action, handler, "urls", sb.toString(), "type", type);
	}

	/** 商城帮助页等页面包:handler 拿到存放 resource.json 的目录 */
	public static RequestTask createRequest(ICodeMsgHandler<String> handler, String type, String action) {
		return htmlz(htmlzDir(action, type), handler, action, "type", type);
	}

	/** 存进指定目录的页面包(订单列表、订单详情) */
	public static RequestTask requestPage(ICodeMsgHandler<String> handler, File dir, String action,
			Object... params) {
		return htmlz(dir, handler, action, params);
	}

	/** 条款等页面包 */
	public static RequestTask requestPage(ICodeMsgHandler<String> handler, String key, String action,
			Object... params) {
		return htmlz(htmlzDir(action, key), handler, action, params);
	}

	public static <T> RequestTask requestAddresses(ICodeMsgHandler<T> handler, String memberId, String action) {
		return request(action, handler, "member_id", memberId);
	}

	public static <T> RequestTask requestAddress(ICodeMsgHandler<T> handler, String memberId, String addressId,
			String action) {
		return request(action, handler, "member_id", memberId, "address_id", addressId);
	}

	public static <T> RequestTask generateOrder(ICodeMsgHandler<T> handler, String memberId, String goodsIds,
			String addressId, String action) {
		return request(action, handler, "member_id", memberId, "goods_id", goodsIds, "address_id", addressId);
	}

	public static <T> RequestTask saveAddress(ICodeMsgHandler<T> handler, String memberId, String mobile,
			String tel, String name, String zipCode, String email, String provinceId, String provinceName,
			String cityId, String cityName, String countryId, String countryName, String address,
			String defaultId, String action) {
		return request(action, handler, "member_id", memberId, "mobile", mobile, "tel", tel, "consignee_name", name,
				"zip_code", zipCode, "email", email, "address_provice_id", provinceId, "address_provice_name",
				provinceName, "address_city_id", cityId, "address_city_name", cityName, "address_x_id", countryId,
				"address_x_name", countryName, "address_person", address, "is_default", defaultId);
	}

	public static <T> RequestTask updateAddress(ICodeMsgHandler<T> handler, String memberId, String mobile,
			String tel, String name, String zipCode, String email, String provinceId, String provinceName,
			String cityId, String cityName, String countryId, String countryName, String address,
			String defaultId, String addressId, String action) {
		return request(action, handler, "member_id", memberId, "mobile", mobile, "tel", tel, "consignee_name", name,
				"zip_code", zipCode, "email", email, "address_provice_id", provinceId, "address_provice_name",
				provinceName, "address_city_id", cityId, "address_city_name", cityName, "address_x_id", countryId,
				"address_x_name", countryName, "address_person", address, "is_default", defaultId, "address_id",
				addressId);
	}

	public static <T> RequestTask deleteAddress(ICodeMsgHandler<T> handler, String memberId, String addressId,
			String action) {
		return request(action, handler, "member_id", memberId, "address_id", addressId);
	}

	// ---------------- 机票 ----------------

	public static <T> RequestTask requestFlightList(ICodeMsgHandler<T> handler, String mark, String startCity,
			String endCity, String startDate, String endDate, String backFlag, String action) {
		return request(action, handler, "mark", mark, "start_city", startCity, "end_city", endCity, "start_date",
				startDate, "end_date", endDate, "is_back", backFlag);
	}

	public static <T> RequestTask queryFlights(ICodeMsgHandler<T> handler, String mark, String startCity,
			String endCity, String startDate, String endDate, String backFlag, String action) {
		return requestFlightList(handler, mark, startCity, endCity, startDate, endDate, backFlag, action);
	}

	public static <T> RequestTask getFlightStop(ICodeMsgHandler<T> handler, String flightNum, String date,
			String action) {
		return request(action, handler, "flight_num", flightNum, "date", date);
	}

	public static <T> RequestTask checkVouchers(ICodeMsgHandler<T> handler, String voucherCode, String action) {
		return request(action, handler, "vouchers_code", voucherCode);
	}

	public static <T> RequestTask requestFlightOrders(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return request(action, handler, "member_id", memberId, "page", page, "page_size", pageSize);
	}

	/** 机票订单详情的页面包:handler 拿到存放 resource.json 的目录 */
	public static RequestTask create(ICodeMsgHandler<String> handler, String orderId, String action) {
		return htmlz(htmlzDir(action, orderId), handler, action, "order_id", orderId);
	}

	/** 提交机票订单:航班、乘机人与付款卡各是一个 JSON 数组 */
	public static <T> RequestTask createRequest(ICodeMsgHandler<T> handler, List<?> flights, List<?> passengers,
			List<?> cards, String action) {
		Gson gson = new Gson();
		return request(action, handler, "flights", gson.toJson(flights), "passengers", gson.toJson(passengers), "cards",
				gson.toJson(cards));
	}

	public static <T> RequestTask createFlightOrderRequest(ICodeMsgHandler<T> handler, List<?> flights,
			List<?> passengers, List<?> cards, String action) {
		return createRequest(handler, flights, passengers, cards, action);
	}

	/** 改签 */
	public static <T> RequestTask createTask(ICodeMsgHandler<T> handler, List<?> flights, List<?> passengers,
			List<?> cards, String action) {
		return createRequest(handler, flights, passengers, cards, action);
	}

	// ---------------- 酒店 ----------------

	public static <T> RequestTask requestHotelOrders(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return request(action, handler, "member_id", memberId, "page", page, "page_size", pageSize);
	}

	/** 酒店介绍的页面包:handler 拿到存放 resource.json 的目录 */
	public static RequestTask createIntroRequest(ICodeMsgHandler<String> handler, String hotelId, String cityId,
			String inDate, String leaveDate, String action) {
		return htmlz(htmlzDir(action, hotelId), handler, action, "hotel_id", hotelId, "city_id", cityId, "in_date",
				inDate, "leave_date", leaveDate);
	}

	/** 一页酒店:按城市(商圈、星级、价格、关键字)查;请求记在编号 id 下 */
	public static <T> RequestTask createHotelListTask(ICodeMsgHandler<T> handler, String cityId, String inDate,
			String leaveDate, String hotelType, String order, String keyword, String price, String star, String trade,
			int pageSize, int page, String id) {
		return request("hotel_list", handler, "city_id", cityId, "in_date", inDate, "leave_date", leaveDate,
				"hotel_type", hotelType, "order", order, "keyword", keyword, "price", price, "star", star, "trade",
				trade, "page_size", pageSize, "page", page).tag(id);
	}

	/** 一页附近的酒店:距离(公里)与所在的经纬度;请求记在编号 id 下 */
	public static <T> RequestTask createNearbyHotelListTask(ICodeMsgHandler<T> handler, String cityId, String inDate,
			String leaveDate, String hotelType, String order, String keyword, String price, String star,
			String distance, String lon, String lat, int pageSize, int page, String id) {
		return request("hotel_near_list", handler, "city_id", cityId, "in_date", inDate, "leave_date", leaveDate,
				"hotel_type", hotelType, "order", order, "keyword", keyword, "price", price, "star", star, "distance",
				distance, "lon", lon, "lat", lat, "page_size", pageSize, "page", page).tag(id);
	}

	/** 酒店详情与入住、离店日期之间的房型 */
	public static <T> RequestTask loadHotelDetail(ICodeMsgHandler<T> handler, String sourceId, String hotelId,
			String cityId, String inDate, String leaveDate, String roomType, String action) {
		return request(action, handler, "source_id", sourceId, "hotel_id", hotelId, "city_id", cityId, "in_date",
				inDate, "leave_date", leaveDate, "room_type", roomType);
	}

	/** 要订的房间:它的价格、担保与付款方式 */
	public static <T> RequestTask loadRoomDetail(ICodeMsgHandler<T> handler, String hotelId, String orderId,
			String roomTypeId, String ratePlanId, String inDate, String leaveDate, String action) {
		return request(action, handler, "hotel_id", hotelId, "id", orderId, "room_type_id", roomTypeId,
				"rate_plan_id", ratePlanId, "in_date", inDate, "leave_date", leaveDate);
	}

	/** 页面的广告位 */
	public static <T> RequestTask createAdTask(ICodeMsgHandler<T> handler, String page) {
		return request("ad", handler, "page", page);
	}

	/** 提交酒店订单:订单整个是一个 JSON */
	public static <T> RequestTask createHotelOrderTask(ICodeMsgHandler<T> handler, Object order, String action) {
		return request(action, handler, "order", new Gson().toJson(order));
	}
}
