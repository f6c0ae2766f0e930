/*
 * Shows a list of TrafficHistoryModel entries as rows in an AdapterView, with one row style chosen
 * for the whole adapter by the kind passed to the constructor. getView inflates
 * item_bus_line_history only when no recycled row is passed in, keeps its ViewHolder in the view
 * tag, and fills it from the entry at that position. Kind 1 shows the line-history block with the
 * line name and start and end text. Kind 2 writes a two-colour start and end text into
 * tvStartName. Any other kind fills tvEndName, chosen by the entry's own kind.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TrafficHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class BusLineHistoryAdapter extends BaseAdapter {

	private List<TrafficHistoryModel> historyList = new ArrayList<TrafficHistoryModel>();
	private Context context;
	private LayoutInflater inflater;
	private int kind;

	public BusLineHistoryAdapter(Context cxt, List<TrafficHistoryModel> list,
			int kind) {
		// The caller's list is stored by reference, not copied, so getCount and getView read
		// whatever that list holds when they run.
		this.historyList = list;
		this.context = cxt;
		this.kind = kind;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ViewHolder viewHolder;

		if (view == null) {
			view = inflater.inflate(R.layout.item_bus_line_history, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		TrafficHistoryModel trafficHistoryModel = historyList.get(i);
		if (kind == 1) {
			viewHolder.imgTrafficKind.setImageResource(R.drawable.traffic_change_history);
			viewHolder.llLineHistory.setVisibility(View.VISIBLE);
			viewHolder.tvLineName.setText(trafficHistoryModel.getSearch_line());
			viewHolder.tvStartAndEnd.setText(trafficHistoryModel.getStart_add()
					+ " - " + trafficHistoryModel.getEnd_add());
		} else if (kind == 2) {

			viewHolder.llOtherHistory.setVisibility(View.VISIBLE);
			String changeHistory = trafficHistoryModel.getStart_add() + " - "
					+ trafficHistoryModel.getEnd_add();
			SpannableStringBuilder style = new SpannableStringBuilder(
					changeHistory);

			// Example: "A - B" gives index 2, so the first span covers "A -" (0 to 3) and the
			// second covers " B" (3 to 5). If the start name itself contains a dash, the colour
			// split moves to that earlier dash.
			int index = changeHistory.indexOf("-");
			style.setSpan(
					new ForegroundColorSpan(Color.parseColor("#999999")), 0,
					index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(
					new ForegroundColorSpan(Color.parseColor("#333333")),
					index + 1, changeHistory.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			viewHolder.imgTrafficKind
					.setImageResource(R.drawable.traffic_change_history);

			viewHolder.tvStartName.setText(style);
		} else {
			viewHolder.llOtherHistory.setVisibility(View.VISIBLE);
			viewHolder.imgTrafficKind
					.setImageResource(R.drawable.traffic_change_history);
			// This local kind shadows the adapter field and comes from the entry. Values 2, 7 and
			// 3 pick the start address, end address and search station; any other value leaves
			// tvEndName as it was.
			int kind = trafficHistoryModel.getKind();
			if (kind == 2) {
				viewHolder.tvEndName.setText(trafficHistoryModel
						.getStart_add());
			} else if (kind == 7) {
				viewHolder.tvEndName.setText(trafficHistoryModel.getEnd_add());
			} else if (kind == 3) {
				viewHolder.tvEndName.setText(trafficHistoryModel
						.getSearch_station());
			}
		}

		return view;
	}

	static class ViewHolder {
		@Bind(R.id.imgTrafficKind)
		ImageView imgTrafficKind;
		@Bind(R.id.tvStartName)
		TextView tvStartName;
		@Bind(R.id.tvEndName)
		TextView tvEndName;
		@Bind(R.id.llOtherHistory)
		LinearLayout llOtherHistory;
		@Bind(R.id.tvLineName)
		TextView tvLineName;
		@Bind(R.id.tvStartAndEnd)
		TextView tvStartAndEnd;
		@Bind(R.id.llLineHistory)
		LinearLayout llLineHistory;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
