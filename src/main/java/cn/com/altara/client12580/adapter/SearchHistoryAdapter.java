/*
 * Shows search-history keywords, a list of plain strings, through AsyncListAdapter by supplying
 * its holder hooks. These create a HistoryHolder, find the keyword TextView in a row, and write
 * one string into it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class SearchHistoryAdapter extends AsyncListAdapter<String, SearchHistoryAdapter.HistoryHolder> {

    public class HistoryHolder {
        TextView keyword;
    }

    /**
     * All arguments go straight to AsyncListAdapter unchanged.
     */
    public SearchHistoryAdapter(Context context, ListView listView, int progressBarResid, RetryCallback retryCall) {
        super(context, listView, progressBarResid, retryCall);
    }

    @Override
    public void bindView(HistoryHolder holder, View convertView) {
        holder.keyword = (TextView) convertView.findViewById(R.id.keyword);
    }

    @Override
    public HistoryHolder getViewHolder() {
        return new HistoryHolder();
    }

    @Override
    public void setViewContent(HistoryHolder holder, String text) {
        holder.keyword.setText(text);
    }
}
