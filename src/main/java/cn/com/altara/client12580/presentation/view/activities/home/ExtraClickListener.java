package cn.com.altara.client12580.presentation.view.activities.home;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.CityNewsInfoDto;
import cn.com.altara.client12580.presentation.view.activities.active.ActiveShakeListActivity;
import cn.com.altara.client12580.presentation.view.activities.coupon.CouponListActivity;
import cn.com.altara.client12580.presentation.view.activities.subscription.SubscriptionActivity;
import cn.com.altara.client12580.presentation.view.activities.travel.TravelHtmlActivity;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 首页的功能块:商城(网页)、商圈特权(优惠券)、订阅、活动广场;公告块打开它的公告
 */
class ExtraClickListener implements View.OnClickListener {

	private final HomeActivity activity;

	ExtraClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.extra_mall_btn) {
			Intent intent = new Intent(activity, TravelHtmlActivity.class);
			intent.putExtra("url", "http://m.portal.example/mall");
			activity.startActivity(intent);
		} else if (id == R.id.extra_pri_btn) {
			activity.startActivity(new Intent(activity, CouponListActivity.class));
		} else if (id == R.id.extra_sub_btn) {
			activity.startActivity(new Intent(activity, SubscriptionActivity.class));
		} else if (id == R.id.extra_active_btn) {
			ThemeManager.getInstance().putBoolean(activity, "active_access", true);
			activity.startActivity(new Intent(activity, ActiveShakeListActivity.class));
		} else if (v.getTag() instanceof CityNewsInfoDto) {
			activity.openNewsItem((CityNewsInfoDto) v.getTag());
		}
	}
}
