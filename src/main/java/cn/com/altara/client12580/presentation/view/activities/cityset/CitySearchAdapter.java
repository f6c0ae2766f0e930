package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市搜索的下拉:输入的字出现在城市名里,或是拼音/首字母的开头,就列出这个城市
 */
public class CitySearchAdapter<T extends LifeCityDto> extends BaseAdapter implements Filterable {

	private final Context context;
	private final int layout;
	private final List<T> cities;
	private final String key;
	private List<T> shown = new ArrayList<T>();

	public CitySearchAdapter(Context context, int layout, List<T> cities, String key) {
		this.context = context;
		this.layout = layout;
		this.cities = cities == null ? new ArrayList<T>() : cities;
		this.key = key;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public T getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false));
		view.setText(getItem(position).na);
		return view;
	}

	static boolean matches(LifeCityDto city, String input) {
		String q = input.toLowerCase(Locale.US);
		return (city.na != null && city.na.contains(input))
				|| (city.ss != null && city.ss.toLowerCase(Locale.US).startsWith(q))
				|| (city.as != null && city.as.toLowerCase(Locale.US).startsWith(q));
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<T> list = new ArrayList<T>();
				if (constraint != null && constraint.length() > 0) {
					for (T city : cities) {
						if (matches(city, constraint.toString().trim())) {
							list.add(city);
						}
					}
				}
				FilterResults results = new FilterResults();
				results.values = list;
				results.count = list.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				shown = (List<T>) results.values;
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				return ((LifeCityDto) resultValue).na;
			}
		};
	}
}
