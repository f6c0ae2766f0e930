package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallCityDto;

import java.util.List;

/**
 * 商城城市列表:当前城市(名称与 selectedName 相同)标成蓝色
 */
public class MallCityAdapter extends BaseAdapter {

	private final Context context;
	private final List<MallCityDto> cities;
	private final String selectedName;

	public MallCityAdapter(Context context, List<MallCityDto> cities, String selectedName) {
		this.context = context;
		this.cities = cities;
		this.selectedName = selectedName;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextSize(16);
		String name = cities.get(position).sn;
		view.setText(name);
		boolean current = name != null && selectedName != null && selectedName.startsWith(name);
		view.setTextColor(current ? Color.rgb(0x1e, 0x6e, 0xd2) : Color.DKGRAY);
		return view;
	}
}
