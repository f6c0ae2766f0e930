/*
 * Shows named sort options in listitem_time_sort rows, reusing views through a HolderView kept as
 * the row's tag. Each row has two separator views, and which one shows depends on whether the row
 * is last. getList returns the same list the adapter draws from, so callers read and change the
 * live data.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.QqNumSortModel;

import java.util.List;

public class QqNumSortListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<QqNumSortModel> list;

	private Context ctx;

	public QqNumSortListAdapter(Context context, List<QqNumSortModel> list) {
		this.ctx = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// Views are looked up only when a row is inflated; recycled rows reuse the holder stored
		// by setTag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = layoutInflater.inflate(R.layout.listitem_time_sort, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);

			holder.vLine1 = convertView.findViewById(R.id.vLine1);
			holder.vLine2 = convertView.findViewById(R.id.vLine2);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		QqNumSortModel bean = list.get(position);
		if (bean != null) {
			holder.tvName.setText(bean.getName());

			if (bean.isSelect()) {
			} else {
			}

			// With 4 items, position 3 is last and shows vLine2 with vLine1 hidden; positions 0 to
			// 2 do the reverse. INVISIBLE keeps the hidden line's space, so every row has the same
			// height.
			if (position == getCount() - 1) {
				holder.vLine1.setVisibility(View.INVISIBLE);
				holder.vLine2.setVisibility(View.VISIBLE);
			} else {
				holder.vLine1.setVisibility(View.VISIBLE);
				holder.vLine2.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Returns the held list itself, so edits by the caller change what the adapter shows after
	 * notifyDataSetChanged.
	 */
	public List<QqNumSortModel> getList() {
		return list;
	}

	class HolderView {

		TextView tvName;

		View vLine1;
		View vLine2;
	}
}
