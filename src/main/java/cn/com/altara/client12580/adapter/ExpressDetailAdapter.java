/*
 * Shows the tracking steps of one shipment as timeline-style list rows on top of AsyncListAdapter.
 * getViewHolder supplies an empty holder, bindView fills it with the row's views, and
 * setViewContent writes one ExpressOrder.Express into those cached views, so bindView must run on
 * a holder before setViewContent uses it. Three record flags pick the text color, status icon and
 * which connector views show.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ExpressOrder;
import cn.com.altara.client12580.utils.Util;

public class ExpressDetailAdapter extends AsyncListAdapter<ExpressOrder.Express, ExpressDetailAdapter.ExpressDetailHolder> {

	public ExpressDetailAdapter(Context ctx, ListView listview, int layoutRes,
			String oid, RetryCallback callback) {
		super(ctx, listview,layoutRes, callback);
		// The order id is kept in the inherited message field; what reads it lies in the
		// superclass.
		message = oid;
	}

	@Override
	public ExpressDetailHolder getViewHolder() {
		return new ExpressDetailHolder();
	}

	@Override
	public void bindView(ExpressDetailHolder viewHolder, View convertView) {
		viewHolder.info = (TextView) convertView
				.findViewById(R.id.express_list_tag);
		viewHolder.time = (TextView) convertView
				.findViewById(R.id.express_list_time);
		viewHolder.top = convertView.findViewById(R.id.express_list_top);
		viewHolder.status = (ImageView) convertView
				.findViewById(R.id.express_list_status);
		viewHolder.bottom = convertView.findViewById(R.id.express_list_bottom);

	}

	@Override
	public void setViewContent(ExpressDetailHolder viewHolder, ExpressOrder.Express record) {
		viewHolder.info.setText(record.info);
		// If Util.formatTimeString throws for any reason, the raw time string is shown instead of
		// leaving the field empty.
		try {
			viewHolder.time.setText(Util.formatTimeString(record.time));
		} catch (Exception e) {
			viewHolder.time.setText(record.time);
		}
		
		// Flags are tested in the order isMiddle, isNewest, isBottom, so the first true one wins;
		// every branch sets all five properties because a reused holder still carries the previous
		// record's colors and visibility.
		if(record.isMiddle){//中间条目
			viewHolder.top.setVisibility(View.INVISIBLE);
			viewHolder.bottom.setVisibility(View.INVISIBLE);
			viewHolder.info.setTextColor(context.getResources().getColor(R.color.orange_color));
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.orange_color));
			viewHolder.status.setImageResource(R.drawable.od_ex_new);
		}else if (record.isNewest) {// 最新轨迹
			viewHolder.top.setVisibility(View.INVISIBLE);
			viewHolder.bottom.setVisibility(View.VISIBLE);
			viewHolder.info.setTextColor(context.getResources().getColor(R.color.orange_color));
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.orange_color));
			viewHolder.status.setImageResource(R.drawable.od_ex_new);
		} else if (record.isBottom) {// 底部
			viewHolder.top.setVisibility(View.VISIBLE);
			viewHolder.bottom.setVisibility(View.INVISIBLE);
			viewHolder.info.setTextColor(context.getResources().getColor(R.color.gray));
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.gray));
			viewHolder.status.setImageResource(R.drawable.od_ex_normal);
		} else {
			viewHolder.top.setVisibility(View.VISIBLE);
			viewHolder.bottom.setVisibility(View.VISIBLE);
			viewHolder.info.setTextColor(context.getResources().getColor(R.color.gray));
			viewHolder.time.setTextColor(context.getResources().getColor(R.color.gray));
			viewHolder.status.setImageResource(R.drawable.od_ex_normal);
		}
	}

	/**
	 * Caches one row's views so findViewById runs once per inflated row, not on every bind.
	 */
	class ExpressDetailHolder {
		private TextView info;
		private TextView time;
		private View top;
		private ImageView status;
		private View bottom;
	}
}
