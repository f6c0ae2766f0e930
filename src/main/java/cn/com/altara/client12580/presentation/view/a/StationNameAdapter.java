package cn.com.altara.client12580.presentation.view.a;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 换乘方案经过的各站:一行一个站名
 */
public class StationNameAdapter extends BaseAdapter {

	private final Context context;
	private final String[] names;

	public StationNameAdapter(Context context, String[] names, Handler handler) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.length;
	}

	@Override
	public String getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		view.setText(getItem(position));
		return view;
	}
}
