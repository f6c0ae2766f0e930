/*
 * Binds home-page brand-street entries to rows that each show two products side by side: the
 * entry's first image item on the left and its second on the right. getView reuses rows through a
 * ViewHolder kept in the view tag, fills in names, prices and images, and attaches click handlers.
 * Tapping a product's shop area or its buy button opens B2CDetailActivity with a Good that carries
 * only that product's id, as a string, under the extra "GOOD". A missing item or an id of 0 makes
 * the tap do nothing.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BrandsStreetItem;
import cn.com.altara.client12580.model.EntryBrandStreetBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 *首页品牌街ListView 适配器
 */
public class BrandStreetListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * One entry per row; it must not be null, because getCount reads its size directly.
	 */
	private List<EntryBrandStreetBean> list;
	private LayoutInflater inflater;

	public BrandStreetListViewAdapter(Context context,List<EntryBrandStreetBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
				convertView = inflater.inflate(R.layout.brand_street_item_two, null);
				/**左边*/
				holder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);
				/**右边*/
				holder.rightImage = (ImageView) convertView.findViewById(R.id.right_image);
				/**更改*/
				FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) holder.leftImage.getLayoutParams();
					// Both images share one LayoutParams object whose height is half of
					// Util.getWidth plus 10, so a value of 1080 gives 550; the width stays as the
					// layout defines it.
					param.height = Util.getWidth(context)/2+10;
				holder.leftImage.setLayoutParams(param);
				holder.rightImage.setLayoutParams(param);
				/**左边*/
				holder.leftName = (TextView) convertView.findViewById(R.id.left_name);
				holder.leftPrice = (TextView) convertView.findViewById(R.id.left_price);
				holder.leftShop_car = (LinearLayout) convertView.findViewById(R.id.left_shop_car);
				holder.leftBuy = (Button)convertView.findViewById(R.id.left_buy);
				/**右边*/
				holder.rightName = (TextView) convertView.findViewById(R.id.right_name);
				holder.rightPrice = (TextView) convertView.findViewById(R.id.right_price);
				holder.rightShop_car = (LinearLayout) convertView.findViewById(R.id.right_shop_car);
				holder.rightBuy = (Button) convertView.findViewById(R.id.right_buy);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Handlers are set again on every bind because the anonymous classes capture this
			// row's ibl and ibr; without this, a recycled row would open the product it showed
			// before.
			final EntryBrandStreetBean bean = list.get(position);
			
			if (bean != null) {
				final BrandsStreetItem ibl = bean.getImage1();
				final BrandsStreetItem ibr = bean.getImage2();
				if (ibl != null) {
				   holder.leftName.setText(ibl.name);
				   holder.leftPrice.setText(context.getResources().getString(R.string.rmb)+ibl.price);
				   ImageLoadUtil.loadImg(context, ibl.image, holder.leftImage, R.drawable.item_default_image);
				}
				if (ibr != null) {
					// An id of 0 marks an empty right slot. Only the right shop area is hidden
					// there, using INVISIBLE so the row keeps its layout space. The right name,
					// price and image are cleared in that case.
					if (ibr.id == 0) {
						holder.rightShop_car.setVisibility(View.INVISIBLE);
						holder.rightName.setText("");
						holder.rightPrice.setText("");
						holder.rightImage.setImageDrawable(null);
					} else {
						holder.rightShop_car.setVisibility(View.VISIBLE);
						holder.rightName.setText(ibr.name);
						holder.rightPrice.setText(context.getResources().getString(R.string.rmb)+ibr.price);
						ImageLoadUtil.loadImg(context, ibr.image, holder.rightImage, R.drawable.item_default_image);
					}
				}
				// The left shop area and the left buy button behave the same way: both open the
				// detail page for the left product.
				holder.leftShop_car.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ibl != null&& ibl.id != 0) {
							Good good = new Good();
							// The Good is created fresh with only its id set, converted from the
							// item's numeric id, so 1024 becomes "1024".
							good.id = String.valueOf(ibl.id);
							Intent intent = new Intent(context,B2CDetailActivity.class);
							intent.putExtra("GOOD", good);
							context.startActivity(intent);
						}
					}
				});
				holder.leftBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ibl != null && ibl.id != 0) {
							Good good = new Good();
							good.id = String.valueOf(ibl.id);
							Intent intent = new Intent(context,B2CDetailActivity.class);
							intent.putExtra("GOOD", good);
							context.startActivity(intent);
						}
					}
				});
				// The right-side handlers mirror the left ones. With ibr.id equal to 0 the shop
				// area is invisible, and the id check makes the buy button's tap do nothing.
				holder.rightShop_car.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ibr != null && ibr.id != 0) {
							Good good = new Good();
							good.id = String.valueOf(ibr.id);
							Intent intent = new Intent(context,B2CDetailActivity.class);
							intent.putExtra("GOOD", good);
							context.startActivity(intent);
						}
					}
				});
				holder.rightBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ibr != null && ibr.id != 0) {
							Good good = new Good();
							good.id = String.valueOf(ibr.id);
							Intent intent = new Intent(context,B2CDetailActivity.class);
							intent.putExtra("GOOD", good);
							context.startActivity(intent);
						}
					}
				});
			}
		return convertView;
	}
	/**
	 * Cached views for both halves of a row, kept in the row's tag.
	 */
	class ViewHolder {
	    ImageView leftImage;
	    TextView  leftName;
	    TextView  leftPrice;
	    LinearLayout leftShop_car;
	    Button  leftBuy;
	    
	    ImageView rightImage;
	    TextView  rightName;
	    TextView  rightPrice;
	    LinearLayout rightShop_car;
	    Button rightBuy;
	}

	public interface onBrandStreetClick {
		void onClick(View view, int position);
	}
}
