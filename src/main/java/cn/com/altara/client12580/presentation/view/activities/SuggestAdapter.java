package cn.com.altara.client12580.presentation.view.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 搜索记录的列表:每行一条(搜索页的记录;查询页、汽车站名页的由子类给出)
 */
public class SuggestAdapter extends BaseAdapter {

	private final SearchActivity activity;

	SuggestAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	protected SuggestAdapter() {
		this(null);
	}

	/** 列出的记录 */
	protected List<?> suggestions() {
		return activity.suggestions;
	}

	/** 一条记录显示的字 */
	protected CharSequence text(Object item) {
		return (String) item;
	}

	@Override
	public int getCount() {
		List<?> suggestions = suggestions();
		return suggestions == null ? 0 : suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return suggestions().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_listview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_listview_item_textview)).setText(text(getItem(position)));
		return convertView;
	}
}
