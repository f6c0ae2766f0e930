package cn.com.altara.client12580.presentation.view.activities.home;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.presentation.view.activities.shop.ShopListActivity;

/**
 * 首页的分类键(餐饮、休闲娱乐、生活服务、更多):记下统计,打开该分类的商户列表
 */
class CategoryClickListener implements View.OnClickListener {

	private final HomeActivity activity;

	CategoryClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String category = (String) v.getTag();
		activity.sendCategoryStat(category);
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra("category_name", category);
		activity.startActivity(intent);
	}
}
