package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CityModel;

import java.util.List;

/**
 * 城市列表:每组的第一行带组名("@" 为定位城市,"+" 为历史城市,其余为热门或字母)
 */
public class CitySetListAdapter extends BaseAdapter {

	private final Context context;
	private final List<CityModel> cities;

	public CitySetListAdapter(Context context, List<CityModel> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public CityModel getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String groupName(String letter) {
		if ("@".equals(letter)) {
			return context.getString(R.string.presentation_city_located);
		} else if ("+".equals(letter)) {
			return context.getString(R.string.presentation_city_history);
		}
		return letter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item_layout, parent, false);
		}
		TextView hint = (TextView) convertView.findViewById(R.id.text_first_char_hint);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		View lbs = convertView.findViewById(R.id.buttonlbs);
		CityModel city = getItem(position);
		String letter = city.getLetter();
		boolean first = position == 0 || !letter.equals(getItem(position - 1).getLetter());
		hint.setVisibility(first ? View.VISIBLE : View.GONE);
		hint.setText(groupName(letter));
		content.setText(city.getName());
		lbs.setVisibility("@".equals(letter) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
