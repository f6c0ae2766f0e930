/*
 * Shows products in a grid of cells, each with a square picture, name, price and a struck-through
 * market price. getView inflates a cell once, sizes its pictures and caches its child views in a
 * ViewHolder tag, then rebinds the text and image on every call.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**商品列表适配器类
 *
 */
public class MyGiftSupportB2cListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * Kept by reference; the grid reflects its size and contents on each getView.
	 */
	private List<Good> list;
	private LayoutInflater inflater;
	private static final String LOG_TAG = "MyGiftSupportB2cListAdapter";

	public MyGiftSupportB2cListAdapter(Context context, List<Good> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation, view lookup and picture sizing happen only for new cells; recycled cells
		// already carry their layout params.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.b2c_grideitem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// Both pictures are square, with a side of half of Util.getWidth(context) minus 30. If
			// that call returns 720, each side is 720 / 2 - 30 = 330.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
			params.width = Util.getWidth(context) / 2 - 30;
			params.height = Util.getWidth(context) / 2 - 30;
			holder.image.setLayoutParams(params);
			holder.recommend_pic = (ImageView) convertView
					.findViewById(R.id.recommandIcon);
			android.widget.FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) holder.recommend_pic
					.getLayoutParams();
			param.width = Util.getWidth(context) / 2 - 30;
			param.height = Util.getWidth(context) / 2 - 30;
			holder.recommend_pic.setLayoutParams(param);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.market_price = (TextView) convertView
					.findViewById(R.id.market_price);
			holder.shop_car = (ImageView) convertView
					.findViewById(R.id.shop_car);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			Good bean = list.get(position);
			// The cart icon is hidden with INVISIBLE, so it keeps its space in the layout. The
			// recommend picture is set to GONE on every bind.
			holder.shop_car.setVisibility(View.INVISIBLE);
			holder.recommend_pic.setVisibility(View.GONE);
			// Clearing the drawable when there is no icon stops a recycled cell from showing the
			// previous product's picture.
			if (Util.isNotEmpty(bean.icon)) {
				ImageLoadUtil.loadImg(context,bean.icon, holder.image);
			} else {
				holder.image.setImageDrawable(null);
			}
			holder.name.setText(bean.name);
			// The selling price is appended as given, while the market price below goes through
			// Util.getNumber.
			holder.price.setText(context.getResources().getString(R.string.rmb)
					+ bean.mallPrice);
			// 市场价加删除线
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(context.getResources().getString(R.string.rmb));
			builder.append("" + Util.getNumber(bean.marketPrice));
			// The span runs from 0 to the full length, so the currency sign is struck through
			// together with the number.
			builder.setSpan(new StrikethroughSpan(), 0, builder.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.market_price.setText(builder);
		} catch (Exception e) {
			// A failure mid-bind is logged and the cell is still returned, possibly holding values
			// from an earlier product.
			LogUtil.e(LOG_TAG, "getView()", e);
		}
		return convertView;
	}

	/**
	 * Fields are package-private and set only by getView when it inflates a new cell.
	 */
	class ViewHolder {
		ImageView image;
		TextView name, price, market_price;
		ImageView shop_car;
		ImageView recommend_pic;
	}
}
