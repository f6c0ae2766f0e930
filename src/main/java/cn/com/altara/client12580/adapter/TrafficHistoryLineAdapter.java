/*
 * Lists line search history, showing only each TrafficHistoryModel's search_line in rows inflated
 * from traffic_history_line_iem. getView inflates a row only when no view is passed in for reuse,
 * and otherwise reads the ViewHolder back from the view's tag. The list is kept by reference, and
 * the kind passed to the constructor is stored but not read here.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TrafficHistoryLineAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Overwritten by the constructor argument; a null list makes getCount throw.
	 */
	private List<TrafficHistoryModel> historyList = new ArrayList<TrafficHistoryModel>();

	private int kind;

	public TrafficHistoryLineAdapter(Context context,
			List<TrafficHistoryModel> historyList, int kind) {
		super();
		this.historyList = historyList;
		this.context = context;
		this.kind = kind;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only new views get a holder; recycled views must already carry one as their tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.traffic_history_line_iem, null);
			viewHolder = new ViewHolder();
			viewHolder.imgHistoryKind = (ImageView) convertView
					.findViewById(R.id.imgHistoryKind);
			viewHolder.tvHistoryStart = (TextView) convertView
					.findViewById(R.id.tvHistoryStart);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		TrafficHistoryModel history = historyList.get(position);
		// A null entry is only logged, and the row is returned unchanged, so a recycled view keeps
		// the text it last showed.
		if (history != null) {
			// The kind icon is hidden for every non-null row, leaving only the line name.
			viewHolder.imgHistoryKind.setVisibility(View.GONE);
			viewHolder.tvHistoryStart.setText(history.getSearch_line());
		} else {
			LogUtil.e("TrafficHistoryLineAdapter", "history == null");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imgHistoryKind;
		TextView tvHistoryStart;
	}
}
