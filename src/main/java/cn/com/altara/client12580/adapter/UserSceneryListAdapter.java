/*
 * Lists scenery orders in a ListView through AsyncListAdapter, with OrderHandler holding the date,
 * name, price and status views that bindView looks up and setViewContent fills from a
 * Scenery.Order.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.utils.Util;

public class UserSceneryListAdapter extends AsyncListAdapter<Scenery.Order,
                                                             UserSceneryListAdapter.OrderHandler> {

	public class OrderHandler {
		TextView time;
		TextView name;
		TextView price;
		TextView status;
	}

	public UserSceneryListAdapter(Context context, ListView list,
			int resource_id, RetryCallback callback) {
		super(context, list, resource_id, callback);
	}

	@Override
	public OrderHandler getViewHolder() {
		return new OrderHandler();
	}

	@Override
	public void bindView(OrderHandler viewHolder, View view) {
		viewHolder.time = (TextView) view.findViewById(R.id.order_date);
		viewHolder.name = (TextView) view.findViewById(R.id.scenery_name);
		viewHolder.price = (TextView) view.findViewById(R.id.order_price);
		viewHolder.status = (TextView) view.findViewById(R.id.order_status);

	}

	@Override
	public void setViewContent(OrderHandler viewHolder, Scenery.Order record) {
		viewHolder.time.setText(record.playTime);
		viewHolder.name.setText(record.sceneryName);
		// totalPrice is parsed with Double.parseDouble and nothing catches the result, so a null
		// value throws NullPointerException and non-numeric text throws NumberFormatException. The
		// formatted number follows the R.string.rmb text.
		viewHolder.price
				.setText(context.getResources().getString(R.string.rmb)
						+ Util.getNumber(Double.parseDouble(record.totalPrice)));
        String status;
        // Code "0" is the only status given its own label; any other value, null included, gets
        // the fallback label. Calling equals on the literal keeps a null status from throwing.
        if(("0").equals(record.status)){
			status = "预定成功";
        }else{
            status = "状态未知";
        }
        viewHolder.status.setText(status);
	}

}
