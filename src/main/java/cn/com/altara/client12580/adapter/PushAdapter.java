/*
 * Lists push messages in a ListView through the base adapter's hooks: bindView caches a row's
 * title, time and content views, and setViewContent fills them from one PushMessage. The title
 * color reflects the message status, the time goes through Util.formatDate, and the content is
 * rendered from HTML.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.Util;

public class PushAdapter extends AsyncListAdapter<PushMessage, PushAdapter.PushViewHolder>{

	public PushAdapter(Context context, ListView listView, int resource, RetryCallback cb) {
        super(context, listView, resource, cb);
    }
	
	public class PushViewHolder {
		TextView title,time,content;
	}

	@Override
    public PushViewHolder getViewHolder() {
	    return new PushViewHolder();
    }

	@Override
    public void bindView(PushViewHolder holder, View convertView) {
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		
    }

	@Override
    public void setViewContent(PushViewHolder holder, PushMessage record) {
		// Status "0" gets the contents_text color; any other value, null included, gets gray. Both
		// branches set a color, so a recycled row drops the old one.
		if("0".equals(record.getStatus())){
			holder.title.setTextColor(context.getResources().getColor(R.color.contents_text));
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.gray));
		}
		holder.title.setText(record.getTitle());
		// If Util.formatDate throws, the error is only logged. The time view is then cleared
		// so a recycled row shows no stale time.
		try {
	        holder.time.setText(Util.formatDate(record.getTime()));
        } catch (Exception e) {
	        e.printStackTrace();
	        holder.time.setText("");
        }
		// Html.fromHtml turns markup in the content into styled text instead of showing the tags
		// literally.
		holder.content.setText(Html.fromHtml(record.getContent()));
    }

}
