package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 联系人搜索的下拉:输入的字出现在显示名里,或是排序键(拼音)的开头
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {

	private final Context context;
	private final int layout;
	private final List<T> items;
	private final List<String> keys;
	private List<T> shown = new ArrayList<T>();

	public SearchAdapter(Context context, int layout, List<T> items, List<String> keys) {
		this.context = context;
		this.layout = layout;
		this.items = items;
		this.keys = keys;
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
		view.setText(String.valueOf(getItem(position)));
		return view;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<T> list = new ArrayList<T>();
				if (constraint != null && constraint.length() > 0) {
					String q = constraint.toString().trim();
					for (int i = 0; i < items.size(); i++) {
						String key = keys != null && i < keys.size() && keys.get(i) != null ? keys.get(i) : "";
						if (String.valueOf(items.get(i)).contains(q)
								|| key.toUpperCase(Locale.US).startsWith(q.toUpperCase(Locale.US))) {
							list.add(items.get(i));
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
		};
	}
}
