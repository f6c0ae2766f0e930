package com.altara.common.utils;

import android.util.Log;

import com.altara.common.utils.cookies.BaseHttpData;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 类描述：美食/外卖模块的网络请求(okhttp),返回服务器的json字符串,失败时为null
 */
public class CanyinOkHttpData extends BaseHttpData {

	private static final String TAG = CanyinOkHttpData.class.getSimpleName();

	private static CanyinOkHttpData INSTANCE = null;

	private CanyinOkHttpData() {
	}

	public static CanyinOkHttpData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CanyinOkHttpData();
		}
		initHttpClient();
		return INSTANCE;
	}

	/** 主页数据 */
	public String getHome(String cityId) {
		return get(HttpData.HOMEINDEXURL + "cityid=" + enc(cityId));
	}

	/** 上拉加载更多商家 */
	public String getBusinessLoadMore(String currentPage, String cityId) {
		FormEncodingBuilder param = new FormEncodingBuilder();
		param.add("currentPage", currentPage);
		param.add("cityid", cityId == null ? "" : cityId);
		return execute(getBuilder().url(HttpData.BASE_URL + "home/business.do").post(param.build()).build());
	}

	/** 城市的行业和地域筛选信息 */
	public String getIndexPage(String cityId) {
		return get(HttpData.INDEXPAGE + "cityid=" + enc(cityId));
	}

	/** 某类餐厅列表 */
	public String getLocalBusinessList(String page, String lat, String lon, String category, String area,
			String sort, String cityId) {
		return get(HttpData.LOCALBUSINESSLIST + "currpage=" + enc(page) + "&lat=" + enc(lat) + "&lon=" + enc(lon)
				+ "&category=" + enc(category) + "&area=" + enc(area) + "&sort=" + enc(sort) + "&cityid=" + enc(cityId));
	}

	/** 广场详情 */
	public String getSquareInfo(String id, String cityId) {
		return get(HttpData.BASE_URL + "square/detail.do?id=" + enc(id) + "&cityid=" + enc(cityId));
	}

	/** 商家详情 */
	public String getStoreInfo(String id) {
		return get(HttpData.BASE_URL + "store/info.do?id=" + enc(id));
	}

	/** 外卖商家评论列表 */
	public String getLocalCommentList(String storeId, String currpage) {
		return get(HttpData.LOCALCOMMENTLISTURL + "storeId=" + enc(storeId) + "&currpage=" + enc(currpage));
	}

	/** 把优惠券发送到手机,accept 为 "no" 或 "yes"(是否同意付费下载) */
	public String sendToMobile(String couponId, String accept) {
		FormEncodingBuilder param = new FormEncodingBuilder();
		param.add("couponId", couponId == null ? "" : couponId);
		param.add("accept", accept == null ? "" : accept);
		param.add("token", ConstantParameters.getToken());
		return execute(getBuilder().url(HttpData.BASE_URL + "coupon/sendToMobile.do").post(param.build()).build());
	}

	/** 优惠券对应的会员服务介绍 */
	public String getMemberIntro(String couponId) {
		return get(HttpData.BASE_URL + "member/intro.do?couponId=" + enc(couponId) + "&token=" + enc(ConstantParameters.getToken()));
	}

	/** 开通会员服务 */
	public String openMember(String servCode) {
		FormEncodingBuilder param = new FormEncodingBuilder();
		param.add("servCode", servCode == null ? "" : servCode);
		param.add("token", ConstantParameters.getToken());
		return execute(getBuilder().url(HttpData.BASE_URL + "member/open.do").post(param.build()).build());
	}

	private String get(String url) {
		return execute(getBuilder().url(url).build());
	}

	private String execute(Request request) {
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				return response.body().string();
			}
			Log.e(TAG, request.urlString() + " code===" + response.code());
			response.body().close();
		} catch (IOException e) {
			Log.e(TAG, request.urlString() + " error.", e);
		}
		return null;
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
