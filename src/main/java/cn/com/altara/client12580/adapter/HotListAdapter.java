/*
 * Shows two hot-topic entries per list row, a left one and a right one taken from the same
 * HotModel, each with a title and a relative publish time. Taps and touches on a title are handled
 * by the adapter's context. That context must implement both View.OnClickListener and
 * View.OnTouchListener, or the casts in setViewContent throw ClassCastException.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.HotModel;
import cn.com.altara.client12580.utils.Util;

public class HotListAdapter extends AsyncListAdapter<HotModel, HotListAdapter.HotListHolder> {
	
	public HotListAdapter (Context context, ListView listView,
			int resource, RetryCallback retryCallback) {
		super(context, listView, resource, retryCallback);
	}

	@Override
	public HotListHolder getViewHolder() {
		return new HotListHolder();
	}

	@Override
	public void bindView(HotListHolder viewHolder, View v) {
		viewHolder.titleLeft = (TextView) v.findViewById(R.id.titleleft);
		viewHolder.titleRight = (TextView) v.findViewById(R.id.titleright);
		viewHolder.timeLeft = (TextView) v.findViewById(R.id.timeleft);
		viewHolder.timeRight = (TextView) v.findViewById(R.id.timeright);
	}
	
	@Override
	public void setViewContent(HotListHolder viewHolder, HotModel record) {
		
		viewHolder.titleLeft.setText(record.title1);
		// The plain tag carries the entry's own tag, while the keyed tag_hot slot carries the
		// record's shared tag_hot, so the context's listener can tell from the view alone which
		// entry was tapped.
		viewHolder.titleLeft.setTag(record.tag1);
		viewHolder.titleLeft.setTag(R.id.tag_hot, record.tag_hot);
		viewHolder.titleLeft.setOnClickListener((View.OnClickListener) context);
		viewHolder.titleLeft.setOnTouchListener((View.OnTouchListener) context);
		
		viewHolder.titleRight.setText(record.title2);
		viewHolder.titleRight.setTag(record.tag2);
		viewHolder.titleRight.setTag(R.id.tag_hot, record.tag_hot);
		viewHolder.titleRight.setOnClickListener((View.OnClickListener) context);
		viewHolder.titleRight.setOnTouchListener((View.OnTouchListener) context);
		
		// The time text is the "发表于：" label plus the span from the parsed time1 to now, as
		// formatted by Util.getDateDuration. It is computed at bind time, so it is current only as
		// of that bind.
		viewHolder.timeLeft.setText("发表于："+Util.getDateDuration(Util.getTimeMillis(record.time1), System.currentTimeMillis()));
		viewHolder.timeRight.setText("发表于："+Util.getDateDuration(Util.getTimeMillis(record.time2), System.currentTimeMillis()));
		
	}

	
	class HotListHolder {
		private TextView titleLeft;
		private TextView titleRight;
		private TextView timeLeft;
		private TextView timeRight;
	}

}
