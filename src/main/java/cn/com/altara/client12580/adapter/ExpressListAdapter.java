/*
 * Shows a list of shipment orders, one row per ExpressOrder with title, time, tracking text and
 * goods image; bindView caches the row's views in a holder and setViewContent fills them.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ExpressOrder;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExpressListAdapter extends
		AsyncListAdapter<ExpressOrder, ExpressListAdapter.ExpressListHolder> {

	public ExpressListAdapter(Context ctx, ListView listview,
			int layoutRes, RetryCallback callback) {
		super(ctx, listview, layoutRes, callback);
	}

	@Override
	public ExpressListHolder getViewHolder() {
		return new ExpressListHolder();
	}

	@Override
	public void bindView(ExpressListHolder viewHolder, View convertView) {
		viewHolder.icon = (ImageView) convertView.findViewById(R.id.good_icon);
		viewHolder.title = (TextView) convertView.findViewById(R.id.good_title);
		viewHolder.info = (TextView) convertView.findViewById(R.id.express_info);
		viewHolder.time = (TextView) convertView.findViewById(R.id.good_time);
	}

	@Override
	public void setViewContent(ExpressListHolder viewHolder, ExpressOrder record) {
		viewHolder.title.setText(record.title);
		// The time must match yyyy-MM-dd HH:mm:ss; a parse failure or any error from
		// Util.getformatDay shows the raw string instead.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		try {
			viewHolder.time.setText(Util.getformatDay(df.parse(record.time)));
		} catch (Exception e) {
			viewHolder.time.setText(record.time);
		}
		// Null or empty info shows a fixed placeholder text.
		if (record.info != null && record.info.length() > 0) {
			viewHolder.info.setText(record.info);
		} else {
			viewHolder.info.setText("该订单暂无物流信息");
		}
		// The failure image is set first so a reused row never keeps the previous order's picture;
		// ImageLoadUtil.loadImg then gets record.img.
		viewHolder.icon.setImageResource(R.drawable.img_load_failed);
		ImageLoadUtil.loadImg(context, record.img, viewHolder.icon);
	}

	class ExpressListHolder {
		private TextView info;
		private ImageView icon;
		private TextView title;
		private TextView time;
	}
}
