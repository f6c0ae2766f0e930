/*
 * Backs a list of food venues with a plain BaseAdapter over a fixed ArrayList. getView inflates a
 * row once, caches its views in a ViewHolder stored as the row's tag, and on each call rewrites
 * the row. It loads an image, sets a per-person price, the name and trade type, and a line joining
 * district and a formatted distance.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.DeliciousFoodBean;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class FoodChildListAdapter extends BaseAdapter {

	/**
	 * Kept by reference and read directly by getCount and getView, so it must be non-null; later
	 * changes to it show up once the list is redrawn.
	 */
	private ArrayList<DeliciousFoodBean> list;
	private Context ctx;

	public FoodChildListAdapter(ArrayList<DeliciousFoodBean> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DeliciousFoodBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they do not stay tied to an item when the list changes
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// New rows are inflated and tagged with their holder; recycled rows reuse the holder from
		// the tag and skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.delicious_food_list_item, null);
			holder.imgPic = (ImageView) convertView.findViewById(R.id.imgPic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.tvPricePerOne = (TextView) convertView
					.findViewById(R.id.tvPricePerOne);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tvDistance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DeliciousFoodBean item = list.get(position);
		// Cleared first so a recycled row does not keep the previous item's picture or price when
		// this item lacks them.
		holder.imgPic.setImageDrawable(null);
		holder.tvPricePerOne.setText("");
		if (item.getAttributes() != null) {
			if (item.getAttributes().getIndex_image_id() != null) {
				// The 480X800 image is preferred, the original is the fallback, and with neither
				// the image stays blank.
				if (Util.isNotEmpty(item.getAttributes().getIndex_image_id()
						.getID_480X800())) {
					ImageLoadUtil.loadImg(ctx, item.getAttributes()
							.getIndex_image_id().getID_480X800(), holder.imgPic);
				} else if (Util.isNotEmpty(item.getAttributes()
						.getIndex_image_id().getORIG())) {
					ImageLoadUtil.loadImg(ctx, item.getAttributes()
							.getIndex_image_id().getORIG(), holder.imgPic);
				}
			}
			// An empty price or "0" leaves the text blank, while "58" becomes "¥58/人".
			if (Util.isNotEmpty(item.getAttributes().getM_price())
					&& !"0".equals(item.getAttributes().getM_price())) {
				holder.tvPricePerOne.setText("¥"
						+ item.getAttributes().getM_price() + "/人");
			} else {
				holder.tvPricePerOne.setText("");
			}
		}
		holder.tvName.setText(item.getName());
		holder.tvType.setText(item.getTrade_name());
		try {
			String distanceText = "";
			if (Util.isNotEmpty(item.getDistance())) {
				distanceText = item.getDistance();

				// Distance is read as metres and may be non-numeric. In that case the exception is
				// caught below and tvDistance is cleared for this row.
				float meters = Float.valueOf(distanceText);
				// Ranges: 0 or less gives no text, under 1000 appends "m" to the raw string ("850"
				// gives "850m"), up to 100000 converts to km, and anything larger shows ">100km".
				if (meters <= 0) {
					distanceText = "";
				} else if (meters < 1000) {
					distanceText = distanceText + "m";
				} else if (meters <= 100000) {
					float km = (meters / 1000);
					String kmText = String.valueOf(km);
					// keep at most two decimal places
					if (Util.isNotEmpty(kmText) && kmText.contains(".")) {
						// This truncates rather than rounds: 1234.5 metres gives km 1.2345, index
						// 1, length 6, and 6 - 1 = 5 > 3, so the text is cut to "1.23" and shown
						// as "1.23km".
						int index = kmText.indexOf(".");
						if (kmText.length() - index > 3)
							kmText = kmText.substring(0, index + 3);
					}
					distanceText = kmText + "km";
					// Exactly 100000 metres first formats as "100.0km" but is then blanked here.
					if (meters == 100000){
						distanceText = "";
					}
				} else {
					distanceText = ">100km";
				}
			}
			String district = item.getDistrict_name();
			// A null district, or one containing "不详", is shown as empty.
			if (district == null || district.contains("不详")) {
				district = "";
			}
			// Always joined with one space, so an empty district with "850m" shows " 850m".
			holder.tvDistance.setText(district + " " + distanceText);
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvDistance.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imgPic;
		TextView tvName;
		TextView tvType;
		TextView tvPricePerOne;
		TextView tvDistance;
	}

}
