/*
 * Lists a user's unpaid voucher orders in a ListView through AsyncListAdapter, showing each
 * VoucherOrder's voucher name, amount and price in views that bindView looks up into a
 * VoucherHolder.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.VoucherOrder;

public class VoucherMyUnpayListAdapter extends
        AsyncListAdapter<VoucherOrder, VoucherMyUnpayListAdapter.VoucherHolder> {

	public VoucherMyUnpayListAdapter(Context context, ListView listView,
			int layoutResourceId, RetryCallback callback) {
		super(context, listView, layoutResourceId, callback);
	}

	@Override
	public VoucherHolder getViewHolder() {
		return new VoucherHolder();
	}

	@Override
	public void bindView(VoucherHolder viewHolder, View view) {
		viewHolder.voucherName = (TextView) view
				.findViewById(R.id.voucher_name);
		viewHolder.voucherNum = (TextView) view.findViewById(R.id.buy_num);
		viewHolder.voucherPrice = (TextView) view.findViewById(R.id.all_price);

	}

	@Override
	public void setViewContent(VoucherHolder viewHolder, VoucherOrder record) {
		// record.voucher must be set, or reading its name throws NullPointerException. amount and
		// price are turned into text with String.valueOf, with no currency text or number
		// formatting added.
		viewHolder.voucherName.setText(record.voucher.name);
		viewHolder.voucherNum.setText(String.valueOf(record.amount));
		viewHolder.voucherPrice.setText(String.valueOf(record.price));
	}

	class VoucherHolder {
		private TextView voucherNum;
		private TextView voucherName;
		private TextView voucherPrice;
	}

}
