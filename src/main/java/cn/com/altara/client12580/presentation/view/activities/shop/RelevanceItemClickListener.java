package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.ShopRelevanceDto;

/**
 * 点一家相关商户:打开它的详情
 */
class RelevanceItemClickListener implements AdapterView.OnItemClickListener {

	private final ShopRelevanceActivity activity;

	RelevanceItemClickListener(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ShopRelevanceDto) {
			activity.startActivity(new Intent(activity, ShopDetailsActivity.class).putExtra("shop_rebate_shopid",
					((ShopRelevanceDto) item).id));
		}
	}
}
