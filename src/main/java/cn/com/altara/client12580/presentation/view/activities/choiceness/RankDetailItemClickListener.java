package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.RankingDetailDto;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopDetailsActivity;

/**
 * 点榜上的商户:打开商户详情
 */
class RankDetailItemClickListener implements AdapterView.OnItemClickListener {

	private final ChoRankingDetailActivity activity;

	RankDetailItemClickListener(ChoRankingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RankingDetailDto item = activity.rankings.get(position);
		Intent intent = new Intent(activity, ShopDetailsActivity.class);
		intent.putExtra("shop_rebate_shopid", item.shop_id);
		activity.startActivity(intent);
	}
}
