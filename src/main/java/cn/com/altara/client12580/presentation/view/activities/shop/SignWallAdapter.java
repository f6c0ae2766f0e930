package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.SignWallDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;

/**
 * 签到墙:昵称与时间,下一行留言
 */
class SignWallAdapter extends ResultsAdapter {

	private final ShopSignWallActivity activity;

	SignWallAdapter(ShopSignWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.signs.size();
	}

	@Override
	public SignWallDto getItem(int position) {
		return activity.signs.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent,
					false);
		}
		SignWallDto sign = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(sign.nickname + "  " + sign.time);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(sign.content);
		return convertView;
	}
}
