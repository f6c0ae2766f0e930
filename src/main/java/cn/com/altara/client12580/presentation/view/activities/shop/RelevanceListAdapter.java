package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.ShopRelevanceDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;

/**
 * 相关商户:名称与地址
 */
class RelevanceListAdapter extends ResultsAdapter {

	private final ShopRelevanceActivity activity;

	RelevanceListAdapter(ShopRelevanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.shops.size();
	}

	@Override
	public ShopRelevanceDto getItem(int position) {
		return activity.shops.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		ShopRelevanceDto shop = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(shop.name);
		((TextView) view.findViewById(android.R.id.text2)).setText(shop.address);
		return view;
	}
}
