package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 拨打电话对话框中的号码列表，每行一个号码。
 */
public class CallAdapter extends BaseAdapter {

	private final String[] phones;

	private final LayoutInflater inflater;

	public CallAdapter(Context context, String[] phones) {
		this.phones = phones == null ? new String[0] : phones;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return phones.length;
	}

	@Override
	public Object getItem(int position) {
		return phones[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_call_phone, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_phone)).setText(phones[position].trim());
		return convertView;
	}
}
