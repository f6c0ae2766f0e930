/*
 * Draws a subway line's stations as a vertical list, one SubwayDetailStands entry per row, with
 * connecting graphics shaped by the row's place in the list. getView reuses a row when one is
 * passed in, looks its views up once, and keeps them in a ViewHolder tag. The first row hides
 * imgStart and shows viewTop, and the last hides imgEnd and view, so a one-station list gets both.
 * When a station has an arrival time, the current time in seconds of the day is compared with its
 * leave time from changeSec to pick the imgLine image and whether imgBusArrive shows.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.model.SubwayDetailStands;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubwayDetailAdapter extends BaseAdapter {

    private final String LOG_TAG = "SubwayDetailAdapter";
    private List<SubwayDetailStands> list = new ArrayList<SubwayDetailStands>();
    private Context context;
    private LayoutInflater inflater;

    public SubwayDetailAdapter(List<SubwayDetailStands> list, Context context) {
        LogUtil.d("subwaylog", LOG_TAG);
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_subway_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvLine = (TextView) convertView.findViewById(R.id.tvLine);
            viewHolder.imgEnd = (ImageView) convertView.findViewById(R.id.imgEnd);
            viewHolder.imgStart = (ImageView) convertView.findViewById(R.id.imgStart);
            viewHolder.imgLine = (ImageView) convertView.findViewById(R.id.imgLine);
            viewHolder.imgBusArrive = (ImageView) convertView.findViewById(R.id.imgBusArrive);
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.viewTop = convertView.findViewById(R.id.viewTop);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int size = list.size();

        LogUtil.d("subwaylog", "size:" + size);

        SubwayDetailStands station = list.get(position);

        String arriveTime = station.inTime;

        String leaveTime = station.outTime;
        LogUtil.d("subwaylog", "arriveTime:" + arriveTime);
        if (position == 0) {
            viewHolder.imgStart.setVisibility(View.INVISIBLE);
            viewHolder.viewTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgStart.setVisibility(View.VISIBLE);
            viewHolder.viewTop.setVisibility(View.GONE);
        }
        LogUtil.d("subwaylog", "position:" + position);
        if (position == size - 1) {
            viewHolder.imgEnd.setVisibility(View.INVISIBLE);
            viewHolder.view.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imgEnd.setVisibility(View.VISIBLE);
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        LogUtil.d("subwaylog", "position1:" + position);
        viewHolder.tvLine.setText(station.name);
        LogUtil.d("subwaylog", "name:" + station.name);
        if (Util.isNotEmpty(arriveTime)) {
            LogUtil.d("subwaylog", "name11");
            // Only the time of day is formatted, so the comparison ignores the date. At 10:05:00,
            // now is 36300 seconds, and a leave time of "10:04:30" (36270) counts as passed.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("HH:mm:ss");
            Date date = new Date();
            String now = simpleDateFormat.format(date);
            long nowTime = 0L;
            long outTime = 0L;
            nowTime = changeSec(now);
            changeSec(arriveTime);
            // An unreadable leave time parses to 0, so that station always counts as passed.
            outTime = changeSec(leaveTime);
            LogUtil.d("subwaylog", "name32");
            // Equal times count as passed. In this branch the last row hides imgBusArrive, and
            // every other row shows it.
            if (nowTime >= outTime) {
                LogUtil.d("subwaylog", "name42");
                if (position == size - 1) {
                    LogUtil.d("subwaylog", "name522");
                    viewHolder.imgLine.setImageResource(R.drawable.subway_detail_in);
                    viewHolder.imgBusArrive.setVisibility(View.INVISIBLE);
                } else {
                    LogUtil.d("subwaylog", "name262");
                    viewHolder.imgBusArrive.setVisibility(View.VISIBLE);
                    viewHolder.imgLine.setImageResource(R.drawable.img_line);
                }
                LogUtil.d("subwaylog", "name272");
                // Whichever image was set just above, this call leaves imgLine on
                // subway_detail_dot for any passed station.
                viewHolder.imgLine.setImageResource(R.drawable.subway_detail_dot);
            } else {
                LogUtil.d("subwaylog", "8");
                // A station not yet left gets subway_detail_in and no arrival marker.
                viewHolder.imgLine.setImageResource(R.drawable.subway_detail_in);
                viewHolder.imgBusArrive.setVisibility(View.INVISIBLE);
            }
        } else {
            LogUtil.d("subwaylog", "name212");
            // Without an arrival time, the station gets the dot image and no arrival marker.
            viewHolder.imgLine.setImageResource(R.drawable.subway_detail_dot);
            viewHolder.imgBusArrive.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    // Converts "HH:mm:ss" into seconds of the day; 0 parts on parse failure
    private long changeSec(String time) {
        // Parts parsed before a failure are kept. "08:30" gives hour 8 and minute 30, then
        // times[2] throws, so the result is 30600; a null time yields 0. "08:30:15" gives 28800 +
        // 1800 + 15 = 30615.
        int hour = 0, min = 0, sec = 0;
        long m = 0L;
        try {

            String[] times = time.split(":");
            hour = Integer.parseInt(times[0]);
            min = Integer.parseInt(times[1]);
            sec = Integer.parseInt(times[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m = hour * 60 * 60 + min * 60 + sec;
        return m;
    }

    /**
     * Holds the seven row views found once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvLine;
        ImageView imgEnd;
        ImageView imgStart;
        View view;
        ImageView imgLine;
        ImageView imgBusArrive;
        View viewTop;
    }


}
