package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.RankingDetailDto;

import java.util.List;

/**
 * 排行榜的商户:名次与商户名,下行地址与得分
 */
public class RankingDetailAdapter extends ArrayAdapter<RankingDetailDto> {

	public RankingDetailAdapter(Context context, int resource, List<RankingDetailDto> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		RankingDetailDto item = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText((position + 1) + ". " + item.shop_name);
		((TextView) view.findViewById(android.R.id.text2)).setText(item.address
				+ (item.score == null ? "" : "  " + item.score));
		return view;
	}
}
