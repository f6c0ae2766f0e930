/*
 * Fills order-summary rows for the list managed by AsyncListAdapter. getViewHolder makes an empty
 * holder, bindView looks up its five TextViews in a row view, and setViewContent writes one
 * SimpleOrderInfoVo into them. A holder must go through bindView before setViewContent, because
 * setViewContent reads the fields that bindView assigns.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class SimpleOrderInfoVoAdapter extends AsyncListAdapter<SimpleOrderInfoVo, SimpleOrderInfoVoAdapter.SimpleOrderInfoVoViewHolder> {

	private Context context;

	public SimpleOrderInfoVoAdapter(Context context, ListView listView, int viewLayout, RetryCallback loader) {
		super(context, listView, viewLayout, loader);
		this.context = context;
	}

	@Override
	public final SimpleOrderInfoVoViewHolder getViewHolder() {
		return new SimpleOrderInfoVoViewHolder();
	}

	public class SimpleOrderInfoVoViewHolder {
		TextView goodsTitle;
		TextView orderAmount;
		TextView payStatus;
		TextView quantity;
		TextView createTime;
	}

	@Override
	public final void bindView(SimpleOrderInfoVoViewHolder viewHolder, View view) {
		viewHolder.goodsTitle = (TextView) view.findViewById(R.id.ut_product);
		viewHolder.orderAmount = (TextView) view.findViewById(R.id.ut_origin);
		viewHolder.payStatus = (TextView) view.findViewById(R.id.statustv);
		viewHolder.quantity = (TextView) view.findViewById(R.id.buy_count);
		viewHolder.createTime = (TextView) view.findViewById(R.id.create_time);

	}

	@Override
	public final void setViewContent(SimpleOrderInfoVoViewHolder viewHolder, SimpleOrderInfoVo record) {
		try {
			viewHolder.goodsTitle.setText(record.goodsTitle);
			// orderAmount is divided by 100 before formatting, so a stored 1250 is passed to
			// Util.getNumber as 12.5, and "元" is appended to the result.
			viewHolder.orderAmount.setText(Util.getNumber(Double.valueOf(record.orderAmount) / (double) 100) + "元");
			viewHolder.orderAmount.setTextColor(context.getResources().getColor(R.color.main_blue));
			viewHolder.quantity.setText(String.valueOf(record.quantity));

			// createTime must hold at least 8 characters; only its first 8 are handed to the date
			// formatter.
			viewHolder.createTime.setText(Util.formatDateTimeSplit(record.createTime.substring(0, 8)));

			int status = record.payStatus;
			// The label is made visible first, so that a holder hidden by the default branch for
			// an earlier record shows again when it is reused.
			viewHolder.payStatus.setVisibility(View.VISIBLE);
			// Status codes 0 and 1 both show the unpaid text in red, 2 shows the paid text in the
			// main blue colour, and any other value hides the label.
			switch (status) {
			case 0:
				viewHolder.payStatus.setText(R.string.notpay);
				viewHolder.payStatus.setTextColor(Color.RED);
				break;
			case 1:
				viewHolder.payStatus.setText(R.string.notpay);
				viewHolder.payStatus.setTextColor(Color.RED);
				break;
			case 2:
				viewHolder.payStatus.setText(R.string.payed);
				viewHolder.payStatus.setTextColor(context.getResources().getColor(R.color.main_blue));
				break;
			default:
				viewHolder.payStatus.setVisibility(View.GONE);
				break;
			}
		} catch (Resources.NotFoundException e) {
			// Only a missing resource is caught here, and any steps after the failing call are
			// skipped for this row.
			LogUtil.w("e", e.toString());
		}
	}

}
