package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.GetShopChangeDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;

/**
 * 我报错或添加的商户:商户名,地址与时间
 */
class ShopListAdapter extends ResultsAdapter {

	private final MyChangeShopActivity activity;

	ShopListAdapter(MyChangeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.shops.size();
	}

	@Override
	public GetShopChangeDto getItem(int position) {
		return activity.shops.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent,
					false);
		}
		GetShopChangeDto item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.shopname);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.address + "  " + item.time);
		return convertView;
	}
}
