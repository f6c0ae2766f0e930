package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索框的候选:名字或它的拼音(sortKey)含输入的文字(不分大小写)的联系人名字
 */
public class ContactSearchAdapter extends ArrayAdapter<String> {

	private final List<String> names;
	private final List<String> sortKeys;

	public ContactSearchAdapter(Context context, int layoutId, List<String> names, List<String> sortKeys) {
		super(context, layoutId, new ArrayList<String>());
		this.names = names;
		this.sortKeys = sortKeys;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<String> matches = new ArrayList<String>();
				String key = constraint == null ? "" : constraint.toString().toLowerCase();
				for (int i = 0; i < names.size(); i++) {
					String sortKey = i < sortKeys.size() && sortKeys.get(i) != null ? sortKeys.get(i).toLowerCase() : "";
					if (names.get(i).toLowerCase().contains(key) || sortKey.replace(" ", "").contains(key)) {
						matches.add(names.get(i));
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				clear();
				addAll((List<String>) results.values);
				notifyDataSetChanged();
			}
		};
	}
}
