/*
 * Supplies product cells for a grid, one Good per cell, and reuses cells through a ViewHolder kept
 * in the view tag. Each cell shows the product's image, name and market price. A tap on a cell's
 * cart icon goes to the onBrandStreetClick passed to the constructor, along with the cell's
 * position.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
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
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 品牌街地区商品搜索GridView  
 */
public class BrandStreetListGridViewAdapter extends BaseAdapter {
	private final static String LOG_TAG = "BrandStreetListGridViewAdapter";
	private Context context;
	private List<Good> list;
	private LayoutInflater inflater;
	/**
	 * Cart-icon callback; it may be null, in which case taps are ignored.
	 */
	private onBrandStreetClick mShopClick;

	public BrandStreetListGridViewAdapter(Context context,List<Good> list,onBrandStreetClick shopClick) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		mShopClick = shopClick;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.brand_street_grideitem, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				FrameLayout.LayoutParams 	param =(FrameLayout.LayoutParams) holder.image.getLayoutParams();
				// On inflation the image is made square, with a side of half of Util.getWidth
				// minus 30; if that returns 1080, the side is 540 - 30 = 510.
				param.width = Util.getWidth(context)/2-30;
				param.height = Util.getWidth(context)/2-30;
				holder.image.setLayoutParams(param);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.shop_car = (ImageView) convertView.findViewById(R.id.shop_car);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Good bean = list.get(position);
			// The cart icon carries its whole cell view as its tag, so the callback can reach the
			// cell from the clicked view.
			holder.shop_car.setTag(convertView);
			// The listener is set on every bind so the captured position matches the product the
			// recycled cell now shows.
			holder.shop_car.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mShopClick != null) {
						mShopClick.onClick(v, position);
					}
				}
			});
			holder.name.setText(bean.name);
			// The price text is the rmb string resource followed by marketPrice.
			holder.price.setText(context.getResources().getString(R.string.rmb)+bean.marketPrice);
			ImageLoadUtil.loadImg(context, bean.icon, holder.image, R.drawable.item_default_image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		ImageView shop_car;
	}

	public interface onBrandStreetClick {
		void onClick(View view, int position);
	}
}
