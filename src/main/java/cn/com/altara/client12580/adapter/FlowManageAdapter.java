/*
 * Binds each GetUserInfoUtil.FlowSet to a list row, showing its name, its total in whole MB and a
 * progress bar filled to the share of the total that remains.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.GetUserInfoUtil;

public class FlowManageAdapter extends AsyncListAdapter<GetUserInfoUtil.FlowSet, FlowManageAdapter.KeyWordHolder> {

    public FlowManageAdapter(Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);

    }

    @Override
	public void bindView(KeyWordHolder viewHolder, View convertView) {
        viewHolder.keyword = (TextView) convertView.findViewById(R.id.keyword);
        viewHolder.count = (TextView) convertView.findViewById(R.id.count);
        viewHolder.bar = (ProgressBar) convertView.findViewById(R.id.flow_progressBar);
	}

    @Override
	public KeyWordHolder getViewHolder() {
        return new KeyWordHolder();
    }

    @Override
    public void setViewContent(KeyWordHolder viewHolder, GetUserInfoUtil.FlowSet record) {
        viewHolder.keyword.setText(record.name);
        // total is in bytes; shown in MB
        viewHolder.count.setText(String.valueOf(record.total >> 20));
        // Text size and bar visibility are set again on every bind, so reused rows always end up
        // in the same state.
        viewHolder.keyword.setTextSize(14);
        viewHolder.count.setTextSize(14);
        viewHolder.bar.setVisibility(View.VISIBLE);
        // Percent remaining, worked out in long arithmetic so remain * 100 does not overflow int,
        // e.g. remain 524288 of total 1048576 gives 50.
        viewHolder.bar.setProgress((int)(record.remain * 100L / record.total));

    }

    /**
     * One holder per inflated row; bindView fills its fields once per view.
     */
    public class KeyWordHolder {
        TextView count;
        TextView keyword;
        ProgressBar bar;
    }

}
