/*
 * Shows plain city-name strings in a list through the AsyncListAdapter template, writing each
 * string into the row's title view. It never reads the inherited context field.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class TicketCtiyAdapter extends
		AsyncListAdapter<String, TicketCtiyAdapter.ViewHolder> {

	public TicketCtiyAdapter(Context context, ListView listView, int layoutId,
			RetryCallback retryCallback) {
		super(context, listView, layoutId, retryCallback);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void bindView(ViewHolder v, View convertView) {
		// Looked up once per row view. setViewContent then only sets the text.
		v.city_item = (TextView) convertView.findViewById(R.id.title);
	}

	@Override
	public void setViewContent(ViewHolder v, String record) {
		v.city_item.setText(record);
	}

	class ViewHolder {
		TextView city_item;

	}
}
