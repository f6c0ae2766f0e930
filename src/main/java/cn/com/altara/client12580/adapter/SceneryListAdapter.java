/*
 * Fills scenery rows for an AsyncListAdapter. getViewHolder creates an empty holder and bindView
 * looks up its views in a row. setViewContent writes one Scenery record into the holder: its name,
 * image, star rating, distance or address, and price.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.DecimalFormat;

public class SceneryListAdapter extends
		AsyncListAdapter<Scenery, SceneryListAdapter.SceneryViewHolder> {
	public SceneryListAdapter(Context context, ListView lv, int layout,
			RetryCallback retryCallback) {
		super(context, lv, layout, retryCallback);
	}

	@Override
	public SceneryViewHolder getViewHolder() {
		return new SceneryViewHolder();
	}

	@Override
	public void bindView(SceneryViewHolder holder, View convertView) {
		holder.scImg = (ImageView) convertView.findViewById(R.id.iv_scenery);
		holder.scName = (TextView) convertView
				.findViewById(R.id.tv_scenery_name);
		holder.scRate = (RatingBar) convertView.findViewById(R.id.rb_stars);
		holder.scAddr = (TextView) convertView.findViewById(R.id.tv_address);
		holder.scPrice = (TextView) convertView.findViewById(R.id.tv_price);
	}

	@Override
	public void setViewContent(SceneryViewHolder holder, Scenery record) {
		holder.scName.setText(record.name);
		// The failed-load placeholder is set before loadImg is given the same ImageView, so the
		// row shows the placeholder rather than an older image until loadImg changes it.
		holder.scImg.setImageResource(R.drawable.img_load_failed);
		ImageLoadUtil.loadImg(context, record.imgPath, holder.scImg);

		// The star count is the length of gradeId, so a four-character gradeId gives a rating of
		// 4. A null or empty gradeId hides the rating bar.
		if (record.gradeId == null || record.gradeId.length() == 0) {
			holder.scRate.setVisibility(View.GONE);
		} else {
			holder.scRate.setRating(record.gradeId.length());
			holder.scRate.setVisibility(View.VISIBLE);
		}
		// A distance of exactly 0.0 shows the address instead, or hides the line when the address
		// is empty. Otherwise the distance is divided by 1000 and formatted to one decimal: 3460
		// gives 3.46, shown as "相距:3.5公里".
		if (0.0 == record.distance) {
			if (record.address == null || record.address.length() == 0) {
				holder.scAddr.setVisibility(View.GONE);
			} else {
				holder.scAddr.setText(record.address);
				holder.scAddr.setVisibility(View.VISIBLE);
			}
		} else {
			DecimalFormat dcmFmt = new DecimalFormat("0.0");
			holder.scAddr.setText("相距:"
					+ dcmFmt.format(record.distance / 1000) + "公里");
			holder.scAddr.setVisibility(View.VISIBLE);
		}

		// A negative amountAdv hides the price. Zero or more is shown with a "¥" prefix.
		if (record.amountAdv < 0) {
			holder.scPrice.setVisibility(View.GONE);
		} else {
			holder.scPrice.setText("¥" + Util.getNumber(record.amountAdv));
			holder.scPrice.setVisibility(View.VISIBLE);
		}
	}

	public class SceneryViewHolder {
		ImageView scImg;
		TextView scName;
		RatingBar scRate;
		TextView scAddr;
		TextView scPrice;
	}
}
