/*
 * Shows strings in a ListView through AsyncListAdapter, which supplies list, empty and the retry
 * callback; this class only binds each string to the alert_name view and caps the row count.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class ResponseAdapter extends AsyncListAdapter<String, ResponseAdapter.CouponViewHolder> {
    public ResponseAdapter(Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);
    }


    public class CouponViewHolder {
        TextView name;
    }


    @Override
    public CouponViewHolder getViewHolder() {
        return new CouponViewHolder();
    }

    @Override
    public void bindView(CouponViewHolder viewHolder, View view) {
        viewHolder.name = (TextView) view.findViewById(R.id.alert_name);
    }

    @Override
    public void setViewContent(CouponViewHolder viewHolder, String record) {
        viewHolder.name.setText(record);
    }

    /**
     * Gives 1 row when the list is empty and the inherited empty flag is set, otherwise the list
     * size capped at 10; 15 strings show 10, 3 show 3, and none with empty unset show 0.
     */
    @Override
    public int getCount() {
        int result;
        if (list.size() == 0 && empty) {
            result = 1;
        } else if (list.size() < 10) {
            result = list.size();
        } else {
            result = 10;
        }
        return result;
    }


}
