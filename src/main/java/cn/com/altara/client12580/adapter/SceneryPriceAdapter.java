/*
 * Fills ticket-price rows for one scenery listing in an AsyncListAdapter. Each row shows the
 * policy name, the market price struck through, the discounted price and a booking button. When
 * the context is a SceneryPriceActivity, the button calls its bookNow with that row's Price.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SceneryPriceActivity;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.utils.Util;

public class SceneryPriceAdapter extends
		AsyncListAdapter<Scenery.Price, SceneryPriceAdapter.PriceHolder> {

	private Context context;
	public SceneryPriceAdapter(Context context, ListView lv, int layout,
			RetryCallback retryCallback) {
		super(context, lv, layout, retryCallback);
		this.context = context;
	}

	@Override
	public PriceHolder getViewHolder() {
		return new PriceHolder();
	}

	@Override
	public void bindView(PriceHolder holder, View convertView) {
		holder.name = (TextView) convertView.findViewById(R.id.scenery_price_name);
		holder.priceMarket = (TextView) convertView.findViewById(R.id.scenery_price_market);
		holder.priceTc = (TextView) convertView.findViewById(R.id.scenery_price_tc);
		holder.book = (Button) convertView.findViewById(R.id.scenery_book);
	}

	@Override
	public void setViewContent(PriceHolder holder, final Scenery.Price record) {
		holder.name.setText(record.policyName);
		holder.priceMarket.setText("(原价: " + context.getResources().getString(R.string.rmb) + Util.getNumber(record.price) + ")");
		// The strike-through flag is ORed into the existing paint flags, so the other flags are
		// kept. Setting it again on a reused holder changes nothing.
		holder.priceMarket.getPaint().setFlags(holder.priceMarket.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.priceTc.setText(context.getResources().getString(R.string.rmb) + Util.getNumber(record.tcPrice));

		// The listener is attached only when the context is a SceneryPriceActivity. It captures
		// this record, so each rebind replaces it with one for the row's current Price.
		if(context instanceof SceneryPriceActivity){
			holder.book.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SceneryPriceActivity)context).bookNow(record);
				}
			});
		}
	}

	public class PriceHolder {
		TextView name;
		TextView priceMarket;
		TextView priceTc;
		Button book;
	}
}
