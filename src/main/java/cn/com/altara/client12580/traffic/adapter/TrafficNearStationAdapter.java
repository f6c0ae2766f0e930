/*
 * Backs a two-level expandable list where each group is a nearby station and its children are the
 * bus lines that pass it. A group header shows the station name and distance in metres, with one
 * divider view shown only on the last group and another hidden only on the first. A child row
 * shows the line name and its terminus, plus arrival text worked out from the line's realTimeNo
 * value. Both levels reuse rows through holder objects that ButterKnife fills from their @Bind
 * ids.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.model.TrafficNearStationModel;
import cn.com.altara.client12580.traffic.model.TrafficNearStationPassLineModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 附近站台adapter
 *
 */
public class TrafficNearStationAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference; every station in it must return a non-null bus-line list, because
     * getChildrenCount calls size on it directly.
     */
    private List<TrafficNearStationModel> list;

    private Context context;

    private LayoutInflater mInflater;

    /**
     * 构造器
     *
     * @param ctx  上下文信息
     * @param list 数据信息
     */
    public TrafficNearStationAdapter(Context ctx,
                                     List<TrafficNearStationModel> list) {
        this.list = list;
        context = ctx;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getChildView, this does no null check, so a station with a null bus-line list
        // throws here.
        return list.get(groupPosition).getBusLines().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getBusLines().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first child of every group is 0); hasStableIds
        // returning false tells the list not to rely on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup viewGroup) {

        ParentViewHolder parentViewHolder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.traffic_near_staion_parent,
                    null);
            parentViewHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        TrafficNearStationModel model = list.get(groupPosition);
        // With three stations, group 2 alone shows viewLine and group 0 alone hides viewFirst,
        // while group 1 shows viewFirst and hides viewLine.
        if (groupPosition == list.size() - 1) {
            parentViewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            parentViewHolder.viewLine.setVisibility(View.GONE);
        }
        if (groupPosition == 0) {
            parentViewHolder.viewFirst.setVisibility(View.GONE);
        } else {
            parentViewHolder.viewFirst.setVisibility(View.VISIBLE);
        }

        parentViewHolder.tvStationName.setText(model.getName());
        // The distance is shown as given with the 米 (metres) suffix; no unit conversion takes
        // place.
        parentViewHolder.tvStationDistance.setText(model.getDistance() + "米");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.traffic_near_staion_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // An empty or missing line list returns the row without binding any data to it.
        if (list.get(groupPosition).getBusLines() == null || list.get(groupPosition).getBusLines().size() <= 0) {
            return convertView;
        }

        TrafficNearStationPassLineModel trafficNearStationPassLineModel = list.get(groupPosition)
                .getBusLines().get(childPosition);
        childViewHolder.tvNearLineName.setText(trafficNearStationPassLineModel.lineName);
        childViewHolder.tvNearTo.setText(trafficNearStationPassLineModel.endPlatName);

        String realNum = trafficNearStationPassLineModel.realTimeNo;
        // An empty realTimeNo means no live data: the icon is hidden, the arrival name is cleared
        // and the no-info text is shown. Otherwise Integer.valueOf parses it, and any value that
        // is not a number throws NumberFormatException.
        if (Util.isNotEmpty(realNum)) {
            childViewHolder.imgNearLine.setVisibility(View.VISIBLE);
            int number = Integer.valueOf(realNum);
            // -2 stands for a bus that has not left its first stop, so the line's starting stop
            // name is shown; 0 means the bus is about to arrive; a positive value is a count of
            // stops; any other negative value sets neither text.
            if (number != -2) {
                String arriveStation = list.get(groupPosition).getName();
                if (number == 0) {
                    // Html.fromHtml turns the font tag into red text.
                    childViewHolder.tvNearArrive.setText(Html.fromHtml("<font color=#fd6a6a>即将进站</font>"));
                    childViewHolder.tvArriveName.setText("抵达" + arriveStation);
                } else if (number > 0) {
                    String str = "将在" + number + "站后到达";
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    if (number > 9) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fd6a6a"));
                        // The text starts with two characters before the number, so the span
                        // begins at index 2. For 15 it covers 2 to 5, which is "15站"; for 3 it
                        // covers 2 to 4, which is "3站".
                        builder.setSpan(foregroundColorSpan, 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fd6a6a"));
                        builder.setSpan(foregroundColorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    childViewHolder.tvNearArrive.setText(builder);
                    // For a positive count only the station name is shown, without the 抵达 prefix
                    // used when the count is 0.
                    childViewHolder.tvArriveName.setText(arriveStation);
                }
            } else {
                childViewHolder.tvNearArrive.setText("尚未驶离始发站");
                childViewHolder.tvArriveName.setText(trafficNearStationPassLineModel.strPlatName);
            }

        } else {
            childViewHolder.imgNearLine.setVisibility(View.GONE);
            childViewHolder.tvArriveName.setText("");
            childViewHolder.tvNearArrive.setText("暂无实时信息");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child-click listener.
        return true;
    }

    /**
     * The constructor binds the header views through the matching ViewBinder, so the fields are
     * filled before getGroupView uses them.
     */
    static class ParentViewHolder {
        @Bind(R.id.tvStationName)
        TextView tvStationName;
        @Bind(R.id.tvStationDistance)
        TextView tvStationDistance;
        @Bind(R.id.viewLine)
        View viewLine;
        @Bind(R.id.viewFirst)
        View viewFirst;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled in its constructor by the matching ViewBinder; it holds the five views of one
     * bus-line row.
     */
    static class ChildViewHolder {
        @Bind(R.id.tvNearLineName)
        TextView tvNearLineName;

        @Bind(R.id.imgNearLine)
        ImageView imgNearLine;

        @Bind(R.id.tvNearTo)
        TextView tvNearTo;

        @Bind(R.id.tvNearArrive)
        TextView tvNearArrive;

        @Bind(R.id.tvArriveName)
        TextView tvArriveName;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
