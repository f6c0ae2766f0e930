/*
 * Supplies the per-row pieces AsyncListAdapter asks for when listing check-in shops: a new holder,
 * the lookup of the row's four views into it, and the filling of those views from a CheckinShop.
 * setViewContent relies on bindView having already filled the holder's fields. The ListView,
 * footer layout id and retry callback are only passed through to the base constructor.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CheckinShop;
import cn.com.altara.client12580.utils.ImageLoadUtil;

public class CheckinShopListAdapter extends
		AsyncListAdapter<CheckinShop, CheckinShopListAdapter.ShopViewHolder> {

	public CheckinShopListAdapter(Context context, ListView listView,
			int bottomLayoutResId, RetryCallback retryCallback) {
		super(context, listView, bottomLayoutResId, retryCallback);
	}

	public class ShopViewHolder {
		ImageView shop_img;
		TextView shop_name;
		TextView space;
		TextView shop_address;
	}

	@Override
	public ShopViewHolder getViewHolder() {
		return new ShopViewHolder();
	}

	@Override
	public void bindView(ShopViewHolder viewHolder, View convertView) {
		// Looks up the photo, name, distance and address views once per row, so that
		// setViewContent can write to them directly.
		viewHolder.shop_img = (ImageView) convertView
				.findViewById(R.id.checkin_shoplist_item_photo);
		viewHolder.shop_name = (TextView) convertView
				.findViewById(R.id.checkin_shoplist_item_name);
		viewHolder.space = (TextView) convertView
				.findViewById(R.id.checkin_shoplist_item_space);
		viewHolder.shop_address = (TextView) convertView
				.findViewById(R.id.checkin_shoplist_item_address);
	}

	@Override
	public void setViewContent(ShopViewHolder viewHolder, CheckinShop record) {
		ImageLoadUtil.loadImg(context, record.shop_img, viewHolder.shop_img,
				R.drawable.img_load_failed);
		viewHolder.shop_name.setText(record.shop_name);
		// A null or empty distance clears the text, so a reused row does not keep another shop's
		// value. Otherwise the metre unit is appended: "120" becomes "120米".
		if (record.space != null && record.space.length() > 0) {
			viewHolder.space.setText(record.space + "米");
		} else {
			viewHolder.space.setText("");
		}
		viewHolder.shop_address.setText(record.shop_address);
	}
}
