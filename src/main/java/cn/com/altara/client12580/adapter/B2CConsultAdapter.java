/*
 * Fills AsyncListAdapter rows with consultation entries, showing the asker's name, the original
 * question, the reply and the reply time. The empty, loading and retry rows all come from the base
 * class.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.B2CConsult;

public class B2CConsultAdapter extends AsyncListAdapter<B2CConsult, B2CConsultAdapter.ViewHolder>{
    public B2CConsultAdapter(Context context, ListView listView,
                             int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(B2CConsultAdapter.ViewHolder viewHolder, View convertView) {
        viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
        viewHolder.content1 = (TextView) convertView.findViewById(R.id.tv_content1);
        viewHolder.time = (TextView) convertView.findViewById(R.id.comm_time);
        viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
    }

    @Override
    public void setViewContent(B2CConsultAdapter.ViewHolder viewHolder, B2CConsult record) {
        // A null or blank name shows the default label "移动用户", so "  " trims to empty and shows
        // the label.
        viewHolder.name.setText(record.name == null ? "移动用户":("".equals(record.name.trim()) ? "移动用户":record.name));
        // tv_content shows the reply and tv_content1 the original question.
        viewHolder.content.setText(record.reply_content);
        viewHolder.content1.setText(record.content);
        viewHolder.time.setText(record.reply_time);
    }

    class ViewHolder {

		TextView content,content1,time,time2,name;
	}
}
