package cn.com.altara.client12580.module.network;

import cn.com.altara.client12580.module.upload.UploadQueue;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;
import cn.com.altara.client12580.presentation.view.application.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 子程序(view/activities 一代)的接口:每个方法发出一个 action 的请求(ApiRequest,经 AbsHttpReq),
 * 结果按 handler 声明的类型解析后交给 handler,失败时交 null
 */
public class ActiveService {

	private ActiveService() {
	}

	/**
	 * 页面包:目录里有 resource.json({"htmlz":{"startpage":"index.html"}})和页面 index.html
	 */
	private static String htmlz(String action, ICodeMsgHandler<String> handler, Object... params) {
		htmlzRequest(action, handler, new String[0], params);
		return new File(AppState.getApplication().getFilesDir(), "htmlz/" + action).getPath();
	}

	/** 页面包的请求(旧一代页面按它取消):下载好后写进 files/htmlz/<action>,结果为该目录 */
	public static ApiRequest<String> htmlzTask(String action, ICodeMsgHandler<String> handler, Object... params) {
		return htmlzRequest(action, handler, new String[0], params);
	}

	/** 一个 action 的请求:参数按名称、值成对给出 */
	private static <T> ApiRequest<T> request(String action, ICodeMsgHandler<T> handler, Object... params) {
		ApiRequest<T> request = new ApiRequest<T>(action, handler);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.put((String) params[i], params[i + 1]);
		}
		return request.start();
	}

	/** 文件内容的 base64;读不到时为空串(照样发出,由服务器回复失败) */
	private static String base64(String path) {
		try {
			java.io.RandomAccessFile f = new java.io.RandomAccessFile(path, "r");
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean saveHtmlz(File dir, String html) {
		dir.mkdirs();
		try {
			write(new File(dir, "index.html"), html);
			write(new File(dir, "resource.json"), "{\"htmlz\":{\"startpage\":\"index.html\"}}");
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void write(File file, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	public static <T> ApiRequest<T> addShop(ICodeMsgHandler<T> handler, Object cityId, Object shopName, Object shopAddress, Object shopPhone) {
		return request("add_shop", handler,
				"city_id", cityId, "shop_name", shopName, "shop_address", shopAddress,
				"shop_phone", shopPhone);
	}

	public static <T> ApiRequest<T> getAddedShops(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return request("get_added_shops", handler,
				"member_id", memberId, "page", page, "page_size", pageSize);
	}

	public static <T> ApiRequest<T> getChangeShops(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return request("get_change_shops", handler,
				"member_id", memberId, "page", page, "page_size", pageSize);
	}

	public static <T> ApiRequest<T> getComments(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return request("get_comments", handler, "member_id", memberId, "page", page, "page_size", pageSize);
	}

	public static <T> ApiRequest<T> getCouponByCode(ICodeMsgHandler<T> handler, Object phone, Object orderId, Object couponCode, Object extraCode) {
		return request("get_coupon_by_code", handler,
				"phone", phone, "order_id", orderId, "coupon_code", couponCode, "extra_code", extraCode);
	}

	public static <T> ApiRequest<T> getCouponByPhone(ICodeMsgHandler<T> handler, Object phone, Object orderId, Object couponCode) {
		return request("get_coupon_by_phone", handler,
				"phone", phone, "order_id", orderId, "coupon_code", couponCode);
	}

	/**
	 * 页面包的请求(可由页面看管、取消):下载好后写进 files/htmlz/<action>,结果为该目录;
	 * extraFiles 为页面包里另需的空文件(名称、内容)成对给出,已有时不动
	 */
	private static ApiRequest<String> htmlzRequest(String action, final ICodeMsgHandler<String> handler,
			final String[] extraFiles, Object... params) {
		final File dir = new File(AppState.getApplication().getFilesDir(), "htmlz/" + action);
		ApiRequest<String> request = new ApiRequest<String>(action, RequestType.GET_HTMLZ, String.class,
				new ICodeMsgHandler<String>() {
					@Override
					public void handleResult(String html) {
						boolean saved = html != null && saveHtmlz(dir, html);
						for (int i = 0; saved && i + 1 < extraFiles.length; i += 2) {
							File extra = new File(dir, extraFiles[i]);
							if (!extra.exists()) {
								try {
									write(extra, extraFiles[i + 1]);
								} catch (IOException e) {
									saved = false;
								}
							}
						}
						handler.handleResult(saved ? dir.getPath() : null);
					}
				});
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.put((String) params[i], params[i + 1]);
		}
		return request.start();
	}

	/** 优惠券详情的页面包(coupons_info.json 记优惠券信息),结果为页面包的目录 */
	public static ApiRequest<String> getCouponDetail(ICodeMsgHandler<String> handler, Object merchantId) {
		return htmlzRequest("get_coupon_detail", handler, new String[] { "coupons_info.json", "{\"couponInfo\":[]}" },
				"merchant_id", merchantId);
	}

	public static <T> ApiRequest<T> getUploadImages(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return request("get_upload_images", handler,
				"member_id", memberId, "page", page, "page_size", pageSize);
	}

	/** 体验页的页面包:更新好后把目录交给 handler(失败时交 null) */
	public static String loadExperience(ICodeMsgHandler<String> handler, Object experienceId) {
		return htmlz("load_experience", handler, "experience_id", experienceId);
	}

	public static <T> ApiRequest<T> loadMemberInfo(ICodeMsgHandler<T> handler, Object memberId) {
		return request("load_member_info", handler, "member_id", memberId);
	}

	public static <T> ApiRequest<T> loadMySigns(Object page, Object pageSize, ICodeMsgHandler<T> handler) {
		return request("load_my_signs", handler, "page", page, "page_size", pageSize);
	}

	/** 商户详情的页面包(merchant.json 记商户信息,须由服务器给出),结果为页面包的目录 */
	public static ApiRequest<String> loadShopDetail(ICodeMsgHandler<String> handler, Object shopId) {
		return htmlzRequest("load_shop_detail", handler, new String[0], "shop_id", shopId);
	}

	public static <T> ApiRequest<T> loadShopPictures(ICodeMsgHandler<T> handler, Object shopId, Object pageSize, Object page) {
		return request("load_shop_pictures", handler,
				"shop_id", shopId, "page_size", pageSize, "page", page);
	}

	public static <T> ApiRequest<T> loadShopRelevance(Object shopId, ICodeMsgHandler<T> handler) {
		return request("load_shop_relevance", handler, "shop_id", shopId);
	}

	public static <T> ApiRequest<T> loadSignWall(Object signId, Object page, Object pageSize, ICodeMsgHandler<T> handler) {
		return request("load_sign_wall", handler, "sign_id", signId, "page", page, "page_size", pageSize);
	}

	/** 订阅页的页面包:更新好后把目录交给 handler(失败时交 null) */
	public static String loadSubscriptions(ICodeMsgHandler<String> handler, Object typeId) {
		return htmlz("load_subscriptions", handler, "type_id", typeId);
	}

	public static <T> ApiRequest<T> queryBusLine(ICodeMsgHandler<T> handler, Object lineStr, Object cityId, Object page, Object type) {
		return request("query_bus_line", handler,
				"line_str", lineStr, "city_id", cityId, "page", page, "type", type);
	}

	public static <T> ApiRequest<T> queryCoupons(ICodeMsgHandler<T> handler, Object latitude, Object longitude, Object cityCode, Object distanceParam, Object searchKeyword, Object categoryId, Object districtId, Object sortOrder, Object pageSize, Object pageIndex, Object locationEnabled) {
		return request("query_coupons", handler,
				"latitude", latitude, "longitude", longitude, "city_code", cityCode,
				"distance_param", distanceParam, "search_keyword", searchKeyword,
				"category_id", categoryId, "district_id", districtId, "sort_order", sortOrder,
				"page_size", pageSize, "page_index", pageIndex, "location_enabled", locationEnabled);
	}

	public static <T> ApiRequest<T> reportPicture(ICodeMsgHandler<T> handler, Object id) {
		return request("report_picture", handler, "id", id);
	}

	public static <T> ApiRequest<T> requestActiveList(Object memberId, Object phone, ICodeMsgHandler<T> handler) {
		return request("request_active_list", handler, "member_id", memberId, "phone", phone);
	}

	/** 返回应用推荐页的页面包目录;同时向服务器更新它,更新好后把目录交给 handler(失败时交 null) */
	public static String requestAppHtmlz(ICodeMsgHandler<String> handler) {
		return htmlz("request_app_htmlz", handler);
	}

	public static <T> ApiRequest<T> requestBusLineDetail(ICodeMsgHandler<T> handler, Object lineName, Object cityId) {
		return request("request_bus_line_detail", handler, "line_name", lineName, "city_id", cityId);
	}

	public static <T> ApiRequest<T> requestBusLineList(ICodeMsgHandler<T> handler, Object lineName, Object cityId, Object pageIndex, Object type) {
		return request("request_bus_line_list", handler,
				"line_name", lineName, "city_id", cityId, "page_index", pageIndex, "type", type);
	}

	/** 城市公告的页面包:更新好后把目录交给 handler(失败时交 null) */
	public static String requestCityNews(Object cityId, Object flag, ICodeMsgHandler<String> handler) {
		return htmlz("request_city_news", handler, "city_id", cityId, "flag", flag);
	}

	public static <T> ApiRequest<T> requestEvent(ICodeMsgHandler<T> handler) {
		return request("request_event", handler);
	}

	/** 返回签到记录页的页面包目录;同时向服务器更新它,更新好后把目录交给 handler(失败时交 null) */
	public static String requestSignInHtmlz(ICodeMsgHandler<String> handler) {
		return htmlz("request_sign_in_htmlz", handler);
	}

	public static <T> ApiRequest<T> requestSpecialDetail(ICodeMsgHandler<T> handler, Object specialId) {
		return request("request_special_detail", handler, "special_id", specialId);
	}

	public static <T> ApiRequest<T> searchBusStations(ICodeMsgHandler<T> handler, Object cityID, Object latitude, Object longitude) {
		return request("search_bus_stations", handler,
				"city_i_d", cityID, "latitude", latitude, "longitude", longitude);
	}

	private static <T> ApiRequest<T> shopQuery(String action, ICodeMsgHandler<T> handler, Object keyword, Object type, Object trade_name, Object lat, Object lon, Object currentPage, Object order_by, Object nearOrderBy, Object pageSize, Object dis, Object cityId, Object mark) {
		return request(action, handler,
				"keyword", keyword, "type", type, "trade_name", trade_name, "lat", lat, "lon", lon,
				"current_page", currentPage, "order_by", order_by, "near_order_by", nearOrderBy,
				"page_size", pageSize, "dis", dis, "city_id", cityId, "mark", mark);
	}

	public static <T> ApiRequest<T> searchShops(ICodeMsgHandler<T> handler, Object keyword, Object type, Object trade_name, Object lat, Object lon, Object currentPage, Object order_by, Object nearOrderBy, Object pageSize, Object dis, Object cityId, Object mark) {
		return shopQuery("search_shops", handler, keyword, type, trade_name, lat, lon, currentPage, order_by, nearOrderBy, pageSize, dis, cityId, mark);
	}

	public static <T> ApiRequest<T> sendInvitation(ICodeMsgHandler<T> handler, Object memberId, Object phoneNumbers) {
		return request("send_invitation", handler, "member_id", memberId, "phone_numbers", phoneNumbers);
	}

	public static <T> ApiRequest<T> startAddressQuery(ICodeMsgHandler<T> handler, Object startLat, Object startLon) {
		return request("start_address_query", handler, "start_lat", startLat, "start_lon", startLon);
	}

	public static <T> ApiRequest<T> startQuery(ICodeMsgHandler<T> handler, Object keyword, Object type, Object trade_name, Object lat, Object lon, Object currentPage, Object order_by, Object nearOrderBy, Object pageSize, Object dis, Object cityId, Object mark) {
		return shopQuery("start_query", handler, keyword, type, trade_name, lat, lon, currentPage, order_by, nearOrderBy, pageSize, dis, cityId, mark);
	}

	public static <T> ApiRequest<T> submitFeedback(ICodeMsgHandler<T> handler, Object memberId, Object relation, Object content) {
		return request("submit_feedback", handler,
				"member_id", memberId, "relation", relation, "content", content);
	}

	public static <T> ApiRequest<T> submitShopError(ICodeMsgHandler<T> handler, Object memberId, Object source, Object phone, Object shopId, Object shopName, Object shopRemark, Object errorTypes, Object remark, Object cityId) {
		return request("submit_shop_error", handler,
				"member_id", memberId, "source", source, "phone", phone, "shop_id", shopId,
				"shop_name", shopName, "shop_remark", shopRemark, "error_types", errorTypes,
				"remark", remark, "city_id", cityId);
	}

	public static <T> ApiRequest<T> submitShopFeedback(ICodeMsgHandler<T> handler, Object memberId, Object source, Object memberPhone, Object shopId, Object shopName, Object feedbackDto, Object errorType, Object remark, Object cityId) {
		return request("submit_shop_feedback", handler,
				"member_id", memberId, "source", source, "member_phone", memberPhone, "shop_id", shopId,
				"shop_name", shopName, "feedback_dto", feedbackDto, "error_type", errorType,
				"remark", remark, "city_id", cityId);
	}

	public static <T> ApiRequest<T> submitShopRate(ICodeMsgHandler<T> handler, Object shopId, Object memberId, Object score, Object commentText, Object priceText, Object tasteScore, Object serviceScore, Object environmentScore, Object imagePath) {
		return request("submit_shop_rate", handler,
				"shop_id", shopId, "member_id", memberId, "score", score, "comment_text", commentText,
				"price_text", priceText, "taste_score", tasteScore, "service_score", serviceScore,
				"environment_score", environmentScore, "image_path", imagePath);
	}

	public static <T> ApiRequest<T> updateNickname(ICodeMsgHandler<T> handler, Object memberId, Object newName) {
		return request("update_nickname", handler, "member_id", memberId, "new_name", newName);
	}

	public static <T> ApiRequest<T> updatePassword(ICodeMsgHandler<T> handler, Object memberId, Object oldPassword, Object newPassword) {
		return request("update_password", handler,
				"member_id", memberId, "old_password", oldPassword, "new_password", newPassword);
	}
	public static <T> ApiRequest<T> requestBindAuthCode(ICodeMsgHandler<T> handler, Object phone, Object type, Object memberId, Object source) {
		return request("request_bind_auth_code", handler,
				"phone", phone, "type", type, "member_id", memberId, "source", source);
	}

	public static <T> ApiRequest<T> bindPhone(ICodeMsgHandler<T> handler, Object phone, Object authCode, Object memberId, Object source) {
		return request("bind_phone", handler,
				"phone", phone, "auth_code", authCode, "member_id", memberId, "source", source);
	}
	public static <T> ApiRequest<T> requestCouponMemberIntro(ICodeMsgHandler<T> handler) {
		return request("request_coupon_member_intro", handler);
	}
	public static <T> ApiRequest<T> requestTrainDetail(ICodeMsgHandler<T> handler, Object trainCode, Object startCity, Object endCity, Object price) {
		return request("request_train_detail", handler,
				"train_code", trainCode, "start_city", startCity, "end_city", endCity, "price", price);
	}
	public static <T> ApiRequest<T> queryTrainChange(ICodeMsgHandler<T> handler, Object startCity, Object endCity) {
		return request("query_train_change", handler, "start_city", startCity, "end_city", endCity);
	}
	public static <T> ApiRequest<T> queryTrains(ICodeMsgHandler<T> handler, Object startCity, Object endCity) {
		return request("query_trains", handler, "start_city", startCity, "end_city", endCity);
	}
	public static <T> ApiRequest<T> loadMessages(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return request("load_messages", handler,
				"member_id", memberId, "page", page, "page_size", pageSize);
	}
	public static <T> ApiRequest<T> loadSpecials(ICodeMsgHandler<T> handler, Object cityId, Object page, Object pageSize) {
		return request("load_specials", handler, "city_id", cityId, "page", page, "page_size", pageSize);
	}
	public static <T> ApiRequest<T> loadRankings(ICodeMsgHandler<T> handler, Object cityId, Object page, Object pageSize) {
		return request("load_rankings", handler, "city_id", cityId, "page", page, "page_size", pageSize);
	}
	public static <T> ApiRequest<T> loadRankingDetail(ICodeMsgHandler<T> handler, Object rankId) {
		return request("load_ranking_detail", handler, "rank_id", rankId);
	}
	public static <T> ApiRequest<T> sendShopSms(ICodeMsgHandler<T> handler, Object memberId, Object phone, Object shopId, Object content) {
		return request("send_shop_sms", handler,
				"member_id", memberId, "phone", phone, "shop_id", shopId, "content", content);
	}
	public static <T> ApiRequest<T> queryTrafficRoute(ICodeMsgHandler<T> handler, Object routeType, Object cityId, Object startName, Object startLat, Object startLon, Object endName, Object endLat, Object endLon) {
		return request("query_traffic_route", handler,
				"route_type", routeType, "city_id", cityId, "start_name", startName, "start_lat", startLat,
				"start_lon", startLon, "end_name", endName, "end_lat", endLat, "end_lon", endLon);
	}
	/** 推送绑定的 channel_id/user_id 报给服务器;handler 可为 null(不等结果) */
	public static <T> ApiRequest<T> saveBindInfo(ICodeMsgHandler<T> handler, Object bindInfo) {
		if (handler == null) {
			handler = new ICodeMsgHandler<T>() {
				@Override
				public void handleResult(T result) {
				}
			};
		}
		return request("save_bind_info", handler, "bind_info", bindInfo);
	}
	public static <T> ApiRequest<T> loadShopComments(ICodeMsgHandler<T> handler, Object shopId, Object page, Object sort) {
		return request("load_shop_comments", handler, "shop_id", shopId, "page", page, "sort", sort);
	}
	public static <T> ApiRequest<T> loadShopBranches(ICodeMsgHandler<T> handler, Object shopId, Object cityId, Object page) {
		return request("load_shop_branches", handler, "shop_id", shopId, "city_id", cityId, "page", page);
	}
	/** 提交用户填的验证码(图像码或短信码),连同业务数据、密钥与 token */
	public static <T> ApiRequest<T> start(cn.com.altara.client12580.presentation.model.dto.CaptchaDto dto, ICodeMsgHandler<T> handler) {
		return request("verify_captcha", handler,
				"captcha", dto.captcha, "image_key", dto.image_key, "secret_key", dto.secret_key,
				"business_data", dto.business_data, "business_key", dto.business_key, "token", dto.token);
	}
	public static <T> ApiRequest<T> queryCoaches(ICodeMsgHandler<T> handler, Object fromCity, Object toCity) {
		return request("query_coaches", handler, "from_city", fromCity, "to_city", toCity);
	}

	public static <T> ApiRequest<T> suggestCoachStations(ICodeMsgHandler<T> handler, Object keyword) {
		return request("suggest_coach_stations", handler, "keyword", keyword);
	}
	/** 照片以 base64 随请求发出 */
	public static <T> ApiRequest<T> scanFace(ICodeMsgHandler<T> handler, String photoPath) {
		String data = base64(photoPath);
		return request("scan_face", handler, "data", data);
	}
	public static <T> ApiRequest<T> requestLaunchImage(ICodeMsgHandler<T> handler) {
		return request("request_launch_image", handler);
	}
	public static <T> ApiRequest<T> requestWeather(ICodeMsgHandler<T> handler, Object cityCode) {
		return request("request_weather", handler, "city_code", cityCode);
	}
	public static <T> ApiRequest<T> checkUpdate(ICodeMsgHandler<T> handler) {
		return request("check_update", handler);
	}
	public static <T> ApiRequest<T> login(ICodeMsgHandler<T> handler, Object account, Object password, Object source) {
		return request("login", handler, "account", account, "password", password, "source", source);
	}

	public static <T> ApiRequest<T> requestAuthCode(ICodeMsgHandler<T> handler, Object account, Object type, Object memberId, Object extra) {
		return request("request_auth_code", handler,
				"account", account, "type", type, "member_id", memberId, "extra", extra);
	}

	public static <T> ApiRequest<T> retrievePassword(ICodeMsgHandler<T> handler, Object account, Object type, Object memberId, Object extra) {
		return request("retrieve_password", handler,
				"account", account, "type", type, "member_id", memberId, "extra", extra);
	}

	public static <T> ApiRequest<T> resetPassword(ICodeMsgHandler<T> handler, Object account, Object authCode, Object newPassword) {
		return request("reset_password", handler,
				"account", account, "auth_code", authCode, "new_password", newPassword);
	}

	public static <T> ApiRequest<T> loadHeadIcons(ICodeMsgHandler<T> handler, Object memberId) {
		return request("load_head_icons", handler, "member_id", memberId);
	}

	public static <T> ApiRequest<T> updateHeadIcon(ICodeMsgHandler<T> handler, Object memberId, Object code, Object headLogo, Object iconType) {
		return request("update_head_icon", handler,
				"member_id", memberId, "code", code, "head_logo", headLogo, "icon_type", iconType);
	}
	/** 照片加进上传队列 */
	public static void addTask(PhotoUpLoadingDto task) {
		UploadQueue.getInstance().add(task);
	}

	/** 上传一张照片:照片以 base64 随请求发出 */
	public static <T> ApiRequest<T> uploadPhoto(ICodeMsgHandler<T> handler, PhotoUpLoadingDto task) {
		String data = base64(task.getPath());
		return request("upload_photo", handler,
				"member_id", task.memberId, "shop_id", task.id, "title", task.title, "desc", task.desc,
				"type", task.type, "data", data);
	}
	public static <T> ApiRequest<T> queryTrainCode(ICodeMsgHandler<T> handler, Object trainCode) {
		return request("query_train_code", handler, "train_code", trainCode);
	}
	public static <T> ApiRequest<T> loadShakeInfo(ICodeMsgHandler<T> handler, Object memberId, Object activeId) {
		return request("load_shake_info", handler, "member_id", memberId, "active_id", activeId);
	}

	public static <T> ApiRequest<T> shake(ICodeMsgHandler<T> handler, Object memberId, Object activeId) {
		return request("shake", handler, "member_id", memberId, "active_id", activeId);
	}
	public static <T> ApiRequest<T> registerByPhone(ICodeMsgHandler<T> handler, Object phone, Object authCode, Object nickname, Object password) {
		return request("register_by_phone", handler,
				"phone", phone, "auth_code", authCode, "nickname", nickname, "password", password);
	}

	public static <T> ApiRequest<T> registerByEmail(ICodeMsgHandler<T> handler, Object email, Object nickname, Object password) {
		return request("register_by_email", handler,
				"email", email, "nickname", nickname, "password", password);
	}
	public static <T> ApiRequest<T> loadCollections(ICodeMsgHandler<T> handler, Object type) {
		return request("load_collections", handler, "type", type);
	}

	public static <T> ApiRequest<T> addCollections(ICodeMsgHandler<T> handler, Object params) {
		return request("add_collections", handler, "collect", params);
	}

	public static <T> ApiRequest<T> deleteCollections(ICodeMsgHandler<T> handler, Object params) {
		return request("delete_collections", handler, "collect", params);
	}
	public static <T> ApiRequest<T> signIn(ICodeMsgHandler<T> handler, Object memberId, Object mood) {
		return request("sign_in", handler, "member_id", memberId, "mood", mood);
	}
	public static <T> ApiRequest<T> loadAttentionShops(ICodeMsgHandler<T> handler, Object page) {
		return request("load_attention_shops", handler, "page", page);
	}
	public static <T> ApiRequest<T> addSign(ICodeMsgHandler<T> handler, Object comment, Object photoPath) {
		return request("add_sign", handler, "comment", comment, "photo", photoPath);
	}
}
