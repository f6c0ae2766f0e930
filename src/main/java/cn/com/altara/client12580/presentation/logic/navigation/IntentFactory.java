package cn.com.altara.client12580.presentation.logic.navigation;

import android.content.Context;
import android.content.Intent;

import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberMainActivity;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopNearListActivity;

/**
 * 跳转用的 Intent:旅行页(机票、酒店)的地址,会员中心(未登录时先登录),附近商户
 */
public class IntentFactory {

	private static final String TRAVEL_PORTAL = "http://m.portal.example/";

	private IntentFactory() {
	}

	public static void addFlightExtras(Intent intent) {
		intent.putExtra("url", TRAVEL_PORTAL + "flight");
	}

	public static void addHotelExtras(Intent intent) {
		intent.putExtra("url", TRAVEL_PORTAL + "hotel");
	}

	/** 短信链接 06:机票 */
	public static void prepareTravelIntent06(Intent intent) {
		addFlightExtras(intent);
	}

	/** 短信链接 13:酒店 */
	public static void prepareTravelIntent13(Intent intent) {
		addHotelExtras(intent);
	}

	public static Intent createMemberCenterIntent(Context context) {
		return new Intent(context, InputValidator.isLoggedIn(context) ? MemberMainActivity.class
				: MemberLoginActivity.class);
	}

	public static Intent createNearbyShopIntent(Context context) {
		return new Intent(context, ShopNearListActivity.class);
	}
}
