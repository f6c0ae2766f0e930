package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallAttributeValueDto;

import java.util.List;

/**
 * 商品规格的格子:选中的规格值标成红色
 */
public class MallAttributeAdapter extends BaseAdapter {

	private final Context context;
	private final List<MallAttributeValueDto> values;

	public MallAttributeAdapter(Context context, List<MallAttributeValueDto> values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		MallAttributeValueDto value = values.get(position);
		view.setText(value.value);
		view.setTextColor(value.selected ? Color.RED : Color.DKGRAY);
		return view;
	}
}
