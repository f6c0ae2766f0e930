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
	private static String htmlz(String action, final ICodeMsgHandler<String> handler, Object... params) {
		final File dir = new File(AppState.getApplication().getFilesDir(), "htmlz/" + action);
		ApiRequest<String> request = new ApiRequest<String>(action, RequestType.GET_HTMLZ, String.class,
				new ICodeMsgHandler<String>() {
					@Override
					public void handleResult(String html) {
						handler.handleResult(html != null && saveHtmlz(dir, html) ? dir.getPath() : null);
					}
				});
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.put((String) params[i], params[i + 1]);
		}
		request.start();
		return dir.getPath();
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
		return new ApiRequest<T>("add_shop", handler)
				.put("city_id", cityId)
				.put("shop_name", shopName)
				.put("shop_address", shopAddress)
				.put("shop_phone", shopPhone).start();
	}

	public static <T> ApiRequest<T> getAddedShops(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return new ApiRequest<T>("get_added_shops", handler)
				.put("member_id", memberId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}

	public static <T> ApiRequest<T> getChangeShops(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return new ApiRequest<T>("get_change_shops", handler)
				.put("member_id", memberId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}

	public static <T> ApiRequest<T> getComments(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return new ApiRequest<T>("get_comments", handler)
				.put("member_id", memberId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}

	public static <T> ApiRequest<T> getCouponByCode(ICodeMsgHandler<T> handler, Object phone, Object orderId, Object couponCode, Object extraCode) {
		return new ApiRequest<T>("get_coupon_by_code", handler)
				.put("phone", phone)
				.put("order_id", orderId)
				.put("coupon_code", couponCode)
				.put("extra_code", extraCode).start();
	}

	public static <T> ApiRequest<T> getCouponByPhone(ICodeMsgHandler<T> handler, Object phone, Object orderId, Object couponCode) {
		return new ApiRequest<T>("get_coupon_by_phone", handler)
				.put("phone", phone)
				.put("order_id", orderId)
				.put("coupon_code", couponCode).start();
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
		return new ApiRequest<T>("get_upload_images", handler)
				.put("member_id", memberId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}

	/** 体验页的页面包:更新好后把目录交给 handler(失败时交 null) */
	public static String loadExperience(ICodeMsgHandler<String> handler, Object experienceId) {
		return htmlz("load_experience", handler, "experience_id", experienceId);
	}

	public static <T> ApiRequest<T> loadMemberInfo(ICodeMsgHandler<T> handler, Object memberId) {
		return new ApiRequest<T>("load_member_info", handler)
				.put("member_id", memberId).start();
	}

	public static <T> ApiRequest<T> loadMySigns(Object page, Object pageSize, ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("load_my_signs", handler)
				.put("page", page)
				.put("page_size", pageSize).start();
	}

	/** 商户详情的页面包(merchant.json 记商户信息,须由服务器给出),结果为页面包的目录 */
	public static ApiRequest<String> loadShopDetail(ICodeMsgHandler<String> handler, Object shopId) {
		return htmlzRequest("load_shop_detail", handler, new String[0], "shop_id", shopId);
	}

	public static <T> ApiRequest<T> loadShopPictures(ICodeMsgHandler<T> handler, Object shopId, Object pageSize, Object page) {
		return new ApiRequest<T>("load_shop_pictures", handler)
				.put("shop_id", shopId)
				.put("page_size", pageSize)
				.put("page", page).start();
	}

	public static <T> ApiRequest<T> loadShopRelevance(Object shopId, ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("load_shop_relevance", handler)
				.put("shop_id", shopId).start();
	}

	public static <T> ApiRequest<T> loadSignWall(Object signId, Object page, Object pageSize, ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("load_sign_wall", handler)
				.put("sign_id", signId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}

	/** 订阅页的页面包:更新好后把目录交给 handler(失败时交 null) */
	public static String loadSubscriptions(ICodeMsgHandler<String> handler, Object typeId) {
		return htmlz("load_subscriptions", handler, "type_id", typeId);
	}

	public static <T> ApiRequest<T> queryBusLine(ICodeMsgHandler<T> handler, Object lineStr, Object cityId, Object page, Object type) {
		return new ApiRequest<T>("query_bus_line", handler)
				.put("line_str", lineStr)
				.put("city_id", cityId)
				.put("page", page)
				.put("type", type).start();
	}

	public static <T> ApiRequest<T> queryCoupons(ICodeMsgHandler<T> handler, Object latitude, Object longitude, Object cityCode, Object distanceParam, Object searchKeyword, Object categoryId, Object districtId, Object sortOrder, Object pageSize, Object pageIndex, Object locationEnabled) {
		return new ApiRequest<T>("query_coupons", handler)
				.put("latitude", latitude)
				.put("longitude", longitude)
				.put("city_code", cityCode)
				.put("distance_param", distanceParam)
				.put("search_keyword", searchKeyword)
				.put("category_id", categoryId)
				.put("district_id", districtId)
				.put("sort_order", sortOrder)
				.put("page_size", pageSize)
				.put("page_index", pageIndex)
				.put("location_enabled", locationEnabled).start();
	}

	public static <T> ApiRequest<T> reportPicture(ICodeMsgHandler<T> handler, Object id) {
		return new ApiRequest<T>("report_picture", handler)
				.put("id", id).start();
	}

	public static <T> ApiRequest<T> requestActiveList(Object memberId, Object phone, ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("request_active_list", handler)
				.put("member_id", memberId)
				.put("phone", phone).start();
	}

	/** 返回应用推荐页的页面包目录;同时向服务器更新它,更新好后把目录交给 handler(失败时交 null) */
	public static String requestAppHtmlz(ICodeMsgHandler<String> handler) {
		return htmlz("request_app_htmlz", handler);
	}

	public static <T> ApiRequest<T> requestBusLineDetail(ICodeMsgHandler<T> handler, Object lineName, Object cityId) {
		return new ApiRequest<T>("request_bus_line_detail", handler)
				.put("line_name", lineName)
				.put("city_id", cityId).start();
	}

	public static <T> ApiRequest<T> requestBusLineList(ICodeMsgHandler<T> handler, Object lineName, Object cityId, Object pageIndex, Object type) {
		return new ApiRequest<T>("request_bus_line_list", handler)
				.put("line_name", lineName)
				.put("city_id", cityId)
				.put("page_index", pageIndex)
				.put("type", type).start();
	}

	/** 城市公告的页面包:更新好后把目录交给 handler(失败时交 null) */
	public static String requestCityNews(Object cityId, Object flag, ICodeMsgHandler<String> handler) {
		return htmlz("request_city_news", handler, "city_id", cityId, "flag", flag);
	}

	public static <T> ApiRequest<T> requestEvent(ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("request_event", handler).start();
	}

	/** 返回签到记录页的页面包目录;同时向服务器更新它,更新好后把目录交给 handler(失败时交 null) */
	public static String requestSignInHtmlz(ICodeMsgHandler<String> handler) {
		return htmlz("request_sign_in_htmlz", handler);
	}

	public static <T> ApiRequest<T> requestSpecialDetail(ICodeMsgHandler<T> handler, Object specialId) {
		return new ApiRequest<T>("request_special_detail", handler)
				.put("special_id", specialId).start();
	}

	public static <T> ApiRequest<T> searchBusStations(ICodeMsgHandler<T> handler, Object cityID, Object latitude, Object longitude) {
		return new ApiRequest<T>("search_bus_stations", handler)
				.put("city_i_d", cityID)
				.put("latitude", latitude)
				.put("longitude", longitude).start();
	}

	public static <T> ApiRequest<T> searchShops(ICodeMsgHandler<T> handler, Object keyword, Object type, Object trade_name, Object lat, Object lon, Object currentPage, Object order_by, Object nearOrderBy, Object pageSize, Object dis, Object cityId, Object mark) {
		return new ApiRequest<T>("search_shops", handler)
				.put("keyword", keyword)
				.put("type", type)
				.put("trade_name", trade_name)
				.put("lat", lat)
				.put("lon", lon)
				.put("current_page", currentPage)
				.put("order_by", order_by)
				.put("near_order_by", nearOrderBy)
				.put("page_size", pageSize)
				.put("dis", dis)
				.put("city_id", cityId)
				.put("mark", mark).start();
	}

	public static <T> ApiRequest<T> sendInvitation(ICodeMsgHandler<T> handler, Object memberId, Object phoneNumbers) {
		return new ApiRequest<T>("send_invitation", handler)
				.put("member_id", memberId)
				.put("phone_numbers", phoneNumbers).start();
	}

	public static <T> ApiRequest<T> startAddressQuery(ICodeMsgHandler<T> handler, Object startLat, Object startLon) {
		return new ApiRequest<T>("start_address_query", handler)
				.put("start_lat", startLat)
				.put("start_lon", startLon).start();
	}

	public static <T> ApiRequest<T> startQuery(ICodeMsgHandler<T> handler, Object keyword, Object type, Object trade_name, Object lat, Object lon, Object currentPage, Object order_by, Object nearOrderBy, Object pageSize, Object dis, Object cityId, Object mark) {
		return new ApiRequest<T>("start_query", handler)
				.put("keyword", keyword)
				.put("type", type)
				.put("trade_name", trade_name)
				.put("lat", lat)
				.put("lon", lon)
				.put("current_page", currentPage)
				.put("order_by", order_by)
				.put("near_order_by", nearOrderBy)
				.put("page_size", pageSize)
				.put("dis", dis)
				.put("city_id", cityId)
				.put("mark", mark).start();
	}

	public static <T> ApiRequest<T> submitFeedback(ICodeMsgHandler<T> handler, Object memberId, Object relation, Object content) {
		return new ApiRequest<T>("submit_feedback", handler)
				.put("member_id", memberId)
				.put("relation", relation)
				.put("content", content).start();
	}

	public static <T> ApiRequest<T> submitShopError(ICodeMsgHandler<T> handler, Object memberId, Object source, Object phone, Object shopId, Object shopName, Object shopRemark, Object errorTypes, Object remark, Object cityId) {
		return new ApiRequest<T>("submit_shop_error", handler)
				.put("member_id", memberId)
				.put("source", source)
				.put("phone", phone)
				.put("shop_id", shopId)
				.put("shop_name", shopName)
				.put("shop_remark", shopRemark)
				.put("error_types", errorTypes)
				.put("remark", remark)
				.put("city_id", cityId).start();
	}

	public static <T> ApiRequest<T> submitShopFeedback(ICodeMsgHandler<T> handler, Object memberId, Object source, Object memberPhone, Object shopId, Object shopName, Object feedbackDto, Object errorType, Object remark, Object cityId) {
		return new ApiRequest<T>("submit_shop_feedback", handler)
				.put("member_id", memberId)
				.put("source", source)
				.put("member_phone", memberPhone)
				.put("shop_id", shopId)
				.put("shop_name", shopName)
				.put("feedback_dto", feedbackDto)
				.put("error_type", errorType)
				.put("remark", remark)
				.put("city_id", cityId).start();
	}

	public static <T> ApiRequest<T> submitShopRate(ICodeMsgHandler<T> handler, Object shopId, Object memberId, Object score, Object commentText, Object priceText, Object tasteScore, Object serviceScore, Object environmentScore, Object imagePath) {
		return new ApiRequest<T>("submit_shop_rate", handler)
				.put("shop_id", shopId)
				.put("member_id", memberId)
				.put("score", score)
				.put("comment_text", commentText)
				.put("price_text", priceText)
				.put("taste_score", tasteScore)
				.put("service_score", serviceScore)
				.put("environment_score", environmentScore)
				.put("image_path", imagePath).start();
	}

	public static <T> ApiRequest<T> updateNickname(ICodeMsgHandler<T> handler, Object memberId, Object newName) {
		return new ApiRequest<T>("update_nickname", handler)
				.put("member_id", memberId)
				.put("new_name", newName).start();
	}

	public static <T> ApiRequest<T> updatePassword(ICodeMsgHandler<T> handler, Object memberId, Object oldPassword, Object newPassword) {
		return new ApiRequest<T>("update_password", handler)
				.put("member_id", memberId)
				.put("old_password", oldPassword)
				.put("new_password", newPassword).start();
	}
	public static <T> ApiRequest<T> requestBindAuthCode(ICodeMsgHandler<T> handler, Object phone, Object type, Object memberId, Object source) {
		return new ApiRequest<T>("request_bind_auth_code", handler)
				.put("phone", phone)
				.put("type", type)
				.put("member_id", memberId)
				.put("source", source).start();
	}

	public static <T> ApiRequest<T> bindPhone(ICodeMsgHandler<T> handler, Object phone, Object authCode, Object memberId, Object source) {
		return new ApiRequest<T>("bind_phone", handler)
				.put("phone", phone)
				.put("auth_code", authCode)
				.put("member_id", memberId)
				.put("source", source).start();
	}
	public static <T> ApiRequest<T> requestCouponMemberIntro(ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("request_coupon_member_intro", handler).start();
	}
	public static <T> ApiRequest<T> requestTrainDetail(ICodeMsgHandler<T> handler, Object trainCode, Object startCity, Object endCity, Object price) {
		return new ApiRequest<T>("request_train_detail", handler)
				.put("train_code", trainCode)
				.put("start_city", startCity)
				.put("end_city", endCity)
				.put("price", price).start();
	}
	public static <T> ApiRequest<T> queryTrainChange(ICodeMsgHandler<T> handler, Object startCity, Object endCity) {
		return new ApiRequest<T>("query_train_change", handler)
				.put("start_city", startCity)
				.put("end_city", endCity).start();
	}
	public static <T> ApiRequest<T> queryTrains(ICodeMsgHandler<T> handler, Object startCity, Object endCity) {
		return new ApiRequest<T>("query_trains", handler)
				.put("start_city", startCity)
				.put("end_city", endCity).start();
	}
	public static <T> ApiRequest<T> loadMessages(ICodeMsgHandler<T> handler, Object memberId, Object page, Object pageSize) {
		return new ApiRequest<T>("load_messages", handler)
				.put("member_id", memberId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}
	public static <T> ApiRequest<T> loadSpecials(ICodeMsgHandler<T> handler, Object cityId, Object page, Object pageSize) {
		return new ApiRequest<T>("load_specials", handler)
				.put("city_id", cityId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}
	public static <T> ApiRequest<T> loadRankings(ICodeMsgHandler<T> handler, Object cityId, Object page, Object pageSize) {
		return new ApiRequest<T>("load_rankings", handler)
				.put("city_id", cityId)
				.put("page", page)
				.put("page_size", pageSize).start();
	}
	public static <T> ApiRequest<T> loadRankingDetail(ICodeMsgHandler<T> handler, Object rankId) {
		return new ApiRequest<T>("load_ranking_detail", handler)
				.put("rank_id", rankId).start();
	}
	public static <T> ApiRequest<T> sendShopSms(ICodeMsgHandler<T> handler, Object memberId, Object phone, Object shopId, Object content) {
		return new ApiRequest<T>("send_shop_sms", handler)
				.put("member_id", memberId)
				.put("phone", phone)
				.put("shop_id", shopId)
				.put("content", content).start();
	}
	public static <T> ApiRequest<T> queryTrafficRoute(ICodeMsgHandler<T> handler, Object routeType, Object cityId, Object startName, Object startLat, Object startLon, Object endName, Object endLat, Object endLon) {
		return new ApiRequest<T>("query_traffic_route", handler)
				.put("route_type", routeType)
				.put("city_id", cityId)
				.put("start_name", startName)
				.put("start_lat", startLat)
				.put("start_lon", startLon)
				.put("end_name", endName)
				.put("end_lat", endLat)
				.put("end_lon", endLon).start();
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
		return new ApiRequest<T>("save_bind_info", handler)
				.put("bind_info", bindInfo).start();
	}
	public static <T> ApiRequest<T> loadShopComments(ICodeMsgHandler<T> handler, Object shopId, Object page, Object sort) {
		return new ApiRequest<T>("load_shop_comments", handler)
				.put("shop_id", shopId)
				.put("page", page)
				.put("sort", sort).start();
	}
	public static <T> ApiRequest<T> loadShopBranches(ICodeMsgHandler<T> handler, Object shopId, Object cityId, Object page) {
		return new ApiRequest<T>("load_shop_branches", handler)
				.put("shop_id", shopId)
				.put("city_id", cityId)
				.put("page", page).start();
	}
	/** 提交用户填的验证码(图像码或短信码),连同业务数据、密钥与 token */
	public static <T> ApiRequest<T> start(cn.com.altara.client12580.presentation.model.dto.CaptchaDto dto, ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("verify_captcha", handler)
				.put("captcha", dto.captcha)
				.put("image_key", dto.image_key)
				.put("secret_key", dto.secret_key)
				.put("business_data", dto.business_data)
				.put("business_key", dto.business_key)
				.put("token", dto.token).start();
	}
	public static <T> ApiRequest<T> queryCoaches(ICodeMsgHandler<T> handler, Object fromCity, Object toCity) {
		return new ApiRequest<T>("query_coaches", handler)
				.put("from_city", fromCity)
				.put("to_city", toCity).start();
	}

	public static <T> ApiRequest<T> suggestCoachStations(ICodeMsgHandler<T> handler, Object keyword) {
		return new ApiRequest<T>("suggest_coach_stations", handler)
				.put("keyword", keyword).start();
	}
	/** 照片以 base64 随请求发出 */
	public static <T> ApiRequest<T> scanFace(ICodeMsgHandler<T> handler, String photoPath) {
		String data = "";
		try {
			java.io.RandomAccessFile f = new java.io.RandomAccessFile(photoPath, "r");
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			data = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
		} catch (IOException e) {
			// 读不到照片时照样发出,由服务器回复失败
		}
		return new ApiRequest<T>("scan_face", handler)
				.put("data", data).start();
	}
	public static <T> ApiRequest<T> requestLaunchImage(ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("request_launch_image", handler).start();
	}
	public static <T> ApiRequest<T> requestWeather(ICodeMsgHandler<T> handler, Object cityCode) {
		return new ApiRequest<T>("request_weather", handler)
				.put("city_code", cityCode).start();
	}
	public static <T> ApiRequest<T> checkUpdate(ICodeMsgHandler<T> handler) {
		return new ApiRequest<T>("check_update", handler).start();
	}
	public static <T> ApiRequest<T> login(ICodeMsgHandler<T> handler, Object account, Object password, Object source) {
		return new ApiRequest<T>("login", handler)
				.put("account", account)
				.put("password", password)
				.put("source", source).start();
	}

	public static <T> ApiRequest<T> requestAuthCode(ICodeMsgHandler<T> handler, Object account, Object type, Object memberId, Object extra) {
		return new ApiRequest<T>("request_auth_code", handler)
				.put("account", account)
				.put("type", type)
				.put("member_id", memberId)
				.put("extra", extra).start();
	}

	public static <T> ApiRequest<T> retrievePassword(ICodeMsgHandler<T> handler, Object account, Object type, Object memberId, Object extra) {
		return new ApiRequest<T>("retrieve_password", handler)
				.put("account", account)
				.put("type", type)
				.put("member_id", memberId)
				.put("extra", extra).start();
	}

	public static <T> ApiRequest<T> resetPassword(ICodeMsgHandler<T> handler, Object account, Object authCode, Object newPassword) {
		return new ApiRequest<T>("reset_password", handler)
				.put("account", account)
				.put("auth_code", authCode)
				.put("new_password", newPassword).start();
	}

	public static <T> ApiRequest<T> loadHeadIcons(ICodeMsgHandler<T> handler, Object memberId) {
		return new ApiRequest<T>("load_head_icons", handler)
				.put("member_id", memberId).start();
	}

	public static <T> ApiRequest<T> updateHeadIcon(ICodeMsgHandler<T> handler, Object memberId, Object code, Object headLogo, Object iconType) {
		return new ApiRequest<T>("update_head_icon", handler)
				.put("member_id", memberId)
				.put("code", code)
				.put("head_logo", headLogo)
				.put("icon_type", iconType).start();
	}
	/** 照片加进上传队列 */
	public static void addTask(PhotoUpLoadingDto task) {
		UploadQueue.getInstance().add(task);
	}

	/** 上传一张照片:照片以 base64 随请求发出 */
	public static <T> ApiRequest<T> uploadPhoto(ICodeMsgHandler<T> handler, PhotoUpLoadingDto task) {
		String data = "";
		try {
			java.io.RandomAccessFile f = new java.io.RandomAccessFile(task.getPath(), "r");
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			data = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
		} catch (IOException e) {
			// 读不到照片时照样发出,由服务器回复失败
		}
		return new ApiRequest<T>("upload_photo", handler)
				.put("member_id", task.memberId)
				.put("shop_id", task.id)
				.put("title", task.title)
				.put("desc", task.desc)
				.put("type", task.type)
				.put("data", data).start();
	}
	public static <T> ApiRequest<T> queryTrainCode(ICodeMsgHandler<T> handler, Object trainCode) {
		return new ApiRequest<T>("query_train_code", handler)
				.put("train_code", trainCode).start();
	}
	public static <T> ApiRequest<T> loadShakeInfo(ICodeMsgHandler<T> handler, Object memberId, Object activeId) {
		return new ApiRequest<T>("load_shake_info", handler)
				.put("member_id", memberId)
				.put("active_id", activeId).start();
	}

	public static <T> ApiRequest<T> shake(ICodeMsgHandler<T> handler, Object memberId, Object activeId) {
		return new ApiRequest<T>("shake", handler)
				.put("member_id", memberId)
				.put("active_id", activeId).start();
	}
	public static <T> ApiRequest<T> registerByPhone(ICodeMsgHandler<T> handler, Object phone, Object authCode, Object nickname, Object password) {
		return new ApiRequest<T>("register_by_phone", handler)
				.put("phone", phone)
				.put("auth_code", authCode)
				.put("nickname", nickname)
				.put("password", password).start();
	}

	public static <T> ApiRequest<T> registerByEmail(ICodeMsgHandler<T> handler, Object email, Object nickname, Object password) {
		return new ApiRequest<T>("register_by_email", handler)
				.put("email", email)
				.put("nickname", nickname)
				.put("password", password).start();
	}
	public static <T> ApiRequest<T> loadCollections(ICodeMsgHandler<T> handler, Object type) {
		return new ApiRequest<T>("load_collections", handler)
				.put("type", type).start();
	}

	public static <T> ApiRequest<T> addCollections(ICodeMsgHandler<T> handler, Object params) {
		return new ApiRequest<T>("add_collections", handler)
				.put("collect", params).start();
	}

	public static <T> ApiRequest<T> deleteCollections(ICodeMsgHandler<T> handler, Object params) {
		return new ApiRequest<T>("delete_collections", handler)
				.put("collect", params).start();
	}
	public static <T> ApiRequest<T> signIn(ICodeMsgHandler<T> handler, Object memberId, Object mood) {
		return new ApiRequest<T>("sign_in", handler)
				.put("member_id", memberId)
				.put("mood", mood).start();
	}
	public static <T> ApiRequest<T> loadAttentionShops(ICodeMsgHandler<T> handler, Object page) {
		return new ApiRequest<T>("load_attention_shops", handler)
				.put("page", page).start();
	}
	public static <T> ApiRequest<T> addSign(ICodeMsgHandler<T> handler, Object comment, Object photoPath) {
		return new ApiRequest<T>("add_sign", handler)
				.put("comment", comment)
				.put("photo", photoPath).start();
	}
}
