/*
 * Renders VoucherNew records in the group-purchase row layout through AsyncListAdapter's holder
 * hooks. bindView looks up the image, the prices, the name, the sales badge, the distance and the
 * recommend icon. setViewContent passes price and sales formatting to Util, always hides distance,
 * and shows the recommend icon only for records that carry a refererId.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class ElectronicCardVoucherAdapter extends AsyncListAdapter<VoucherNew, ElectronicCardVoucherAdapter.ElectronicCardVoucherHolder> {



	public ElectronicCardVoucherAdapter(Context context, ListView listView, int listItemResourceId, RetryCallback retryCallback) {

		super(context, listView, listItemResourceId, retryCallback);
		// Stores the context in the inherited field that setViewContent later passes to the image
		// loader.
		this.context = context;

	}

	@Override
	public ElectronicCardVoucherHolder getViewHolder() {
		return new ElectronicCardVoucherHolder();
	}

	@Override
	public void bindView(ElectronicCardVoucherHolder viewHolder, View convertView) {
		viewHolder.image = (ImageView) convertView.findViewById(R.id.group_purchase_img);
		viewHolder.price = (TextView) convertView.findViewById(R.id.group_purchase_member_price);
		viewHolder.marketPrice = (TextView) convertView.findViewById(R.id.group_purchase_market_price);
		viewHolder.summary = (TextView)convertView.findViewById(R.id.group_purchase_name);
		viewHolder.sales = (ImageView) convertView.findViewById(R.id.group_purchase_sales);
		viewHolder.distance = (TextView) convertView.findViewById(R.id.group_purchase_distance);
		viewHolder.recommandIcon = (ImageView) convertView.findViewById(R.id.recommandIcon);
	}

	@Override
	public void setViewContent(ElectronicCardVoucherHolder viewHolder, VoucherNew record) {
		// item_default_image is passed to the loader for this row, unlike the coupon adapters,
		// which use the coupon drawable.
		ImageLoadUtil.loadImg(context, record.img, viewHolder.image, R.drawable.item_default_image);
		// The whole record goes to setMemberPrice, so that method picks the price fields it needs;
		// the market price gets only priceOrigin.
		Util.setMemberPrice(viewHolder.price, record);
		Util.setMarketPrice(viewHolder.marketPrice, record.priceOrigin);
		viewHolder.summary.setText(record.name);
		Util.setSalesShow(viewHolder.sales, record.saleNum);
		// Distance is always hidden here with GONE, so it takes no room in the row.
		viewHolder.distance.setVisibility(View.GONE);
		String refererId = record.refererId;
		// A null or empty refererId hides the recommend badge; any other value shows it. Both
		// branches set visibility so recycled rows are reset.
		if (TextUtils.isEmpty(refererId)) {
			viewHolder.recommandIcon.setVisibility(View.GONE);
		} else {
			viewHolder.recommandIcon.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The fields are private yet set and read by the enclosing adapter, which Java allows for
	 * nested classes.
	 */
	public class ElectronicCardVoucherHolder {
		private ImageView image;
		private TextView distance;
		private TextView summary;
		private ImageView sales;
		private TextView marketPrice;
		private TextView price;
		private ImageView recommandIcon;
	}

}
