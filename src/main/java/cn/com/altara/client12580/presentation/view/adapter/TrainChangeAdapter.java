package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeListDto;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeStationsDto;

import java.util.List;

/**
 * 中转方案:每个方案一组(换乘次数与全程时间),组下是各段车次
 */
public class TrainChangeAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<TrainChangeStationsDto> plans;

	public TrainChangeAdapter(Context context, List<TrainChangeStationsDto> plans) {
		this.context = context;
		this.plans = plans;
	}

	@Override
	public int getGroupCount() {
		return plans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<TrainChangeListDto> trains = plans.get(groupPosition).getTrainlist();
		return trains == null ? 0 : trains.size();
	}

	@Override
	public TrainChangeStationsDto getGroup(int groupPosition) {
		return plans.get(groupPosition);
	}

	@Override
	public TrainChangeListDto getChild(int groupPosition, int childPosition) {
		return plans.get(groupPosition).getTrainlist().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private TextView textView(View convertView, ViewGroup parent, int layout) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		return (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = textView(convertView, parent, android.R.layout.simple_expandable_list_item_1);
		TrainChangeStationsDto plan = getGroup(groupPosition);
		view.setText(context.getString(R.string.presentation_train_change_plan, plan.getTransfertimes(),
				plan.getTrainalltime()));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView view = textView(convertView, parent, android.R.layout.simple_list_item_1);
		TrainChangeListDto train = getChild(groupPosition, childPosition);
		view.setText(context.getString(R.string.presentation_train_change_leg, childPosition + 1) + " "
				+ train.train_code + " " + train.start_station + "-" + train.arrive_station);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
