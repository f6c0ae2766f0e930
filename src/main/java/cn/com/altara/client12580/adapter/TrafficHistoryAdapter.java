/*
 * Renders traffic search history rows from a caller-supplied list of TrafficHistoryModel, choosing
 * the icon and text for each row from the kind fixed at construction and the showLineTerminal
 * flag. getView inflates traffic_history_item only when no recycled view is passed in, and keeps
 * the child lookups in a ViewHolder stored as the view's tag. On every bind it resets the route
 * line and icon before the kind branch fills in fields, so a recycled row does not carry over
 * state from the row it showed before. The list is kept by reference, not copied.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TrafficHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通查询历史记录适配器
 */
public class TrafficHistoryAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	/**
	 * The constructor replaces this empty list with the caller's list, so passing null makes
	 * getCount and getView throw.
	 */
	private List<TrafficHistoryModel> historyList = new ArrayList<TrafficHistoryModel>();

	/**
	 * Picks the branch in getView: 1, 2, 3 or 5, 6, and any other value falls to the final else.
	 */
	private int kind;

	/**
	 * Read only in getView for kinds 3 and 5 and for unlisted kinds, where it switches to the bus
	 * icon; for unlisted kinds it also shows the start and end route line. A change takes effect
	 * when rows are next drawn.
	 */
	private boolean showLineTerminal;

	public boolean isShowLineTerminal() {
		return showLineTerminal;
	}

	public void setShowLineTerminal(boolean showLineTerminal) {
		this.showLineTerminal = showLineTerminal;
	}

	public TrafficHistoryAdapter(Context context,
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
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder is built only for freshly inflated views; reused views are assumed to carry a
		// ViewHolder tag set by this adapter.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.traffic_history_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imgHistoryKind = (ImageView) convertView
					.findViewById(R.id.imgHistoryKind);
			viewHolder.tvHistoryStart = (TextView) convertView
					.findViewById(R.id.tvHistoryStart);
			viewHolder.tvHistoryEnd = (TextView) convertView
					.findViewById(R.id.tvHistoryEnd);
			viewHolder.tvHistoryResult = (TextView) convertView
					.findViewById(R.id.tvHistoryResult);
			viewHolder.tvcollectLineStart = (TextView) convertView
					.findViewById(R.id.tvcollectLineStart);
			viewHolder.tvcollectLineEnd = (TextView) convertView
					.findViewById(R.id.tvcollectLineEnd);
			viewHolder.tvcollectLineLay = (LinearLayout) convertView
					.findViewById(R.id.tvcollectLineLay);
			viewHolder.tvcollectLine = (TextView) convertView
					.findViewById(R.id.tvcollectLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// The route line is hidden and the station icon set on every call; without this, a
		// recycled view would keep the line or icon of its previous row.
		viewHolder.tvcollectLine.setVisibility(View.GONE);
		TrafficHistoryModel history = historyList.get(position);
		// 设置默认值
		viewHolder.imgHistoryKind.setImageResource(R.drawable.img_search_station);
		// For example, with kind 1, start "A" and end "B", the row shows the change-history icon
		// and the line "A - B".
		if (kind == 1) {
			viewHolder.imgHistoryKind
					.setImageResource(R.drawable.traffic_change_history);
			viewHolder.tvcollectLine.setVisibility(View.VISIBLE);
			viewHolder.tvcollectLine.setText(history.getStart_add() + " - "
					+ history.getEnd_add());
		} else if (kind == 2) {
			viewHolder.tvHistoryResult.setText(history.getInput_name());
		} else if (kind == 3 || kind == 5) {
			if (showLineTerminal) {
				viewHolder.imgHistoryKind
						.setImageResource(R.drawable.history_bus_icon);
			}
			viewHolder.tvHistoryResult.setText(history.getSearch_station());
		} else if (kind == 6) {
			viewHolder.tvcollectLine.setVisibility(View.VISIBLE);
			viewHolder.imgHistoryKind
					.setImageResource(R.drawable.img_search_station);
			viewHolder.tvHistoryResult.setText(history.getSearch_line());
			viewHolder.tvcollectLine.setText(history.getStart_add() + " - "
					+ history.getEnd_add());
		} else {
			if (showLineTerminal) {
				viewHolder.imgHistoryKind
						.setImageResource(R.drawable.history_bus_icon);
				viewHolder.tvcollectLine.setVisibility(View.VISIBLE);
				viewHolder.tvHistoryResult.setText(history.getSearch_line());
				viewHolder.tvcollectLine.setText(history.getStart_add()
						+ " - " + history.getEnd_add());
			} else {
				viewHolder.tvHistoryResult.setText(history.getSearch_line());
			}
		}
		return convertView;
	}

	/**
	 * Caches the child views found at inflation, so rebinding a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView imgHistoryKind;
		TextView tvHistoryStart;
		TextView tvHistoryEnd;
		TextView tvHistoryResult;
		TextView tvcollectLineStart;
		TextView tvcollectLineEnd;
		LinearLayout tvcollectLineLay;
		TextView tvcollectLine;
	}
}
