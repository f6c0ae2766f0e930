/*
 * Builds grid cells for goods. Each cell shows a square image sized from the screen width, a
 * recommendation badge, the name, the mall price, and the market price struck through. The cart
 * icon reports clicks to the onShopClick callback together with the cell's current position.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * B2C 首页列表商品的Adapter
 *
 */
public class B2CListGridViewAdapter extends BaseAdapter{

	private List<Good> list;
	private Context context;
	private LayoutInflater inflater;
	private static final String LOG_TAG = "B2CListGridViewAdapter";
	private onShopClick mShopClick;

	public B2CListGridViewAdapter(Context context, List<Good> list, onShopClick shopClick){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.b2c_grideitem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.image.getLayoutParams();
			// Each side is half of Util.getWidth minus 30: a width of 1080 gives 510. This is set
			// only when the cell is first inflated, and recycled cells keep it.
			params.width = Util.getWidth(context)/2 - 30;
			params.height = Util.getWidth(context)/2 - 30;
			holder.image.setLayoutParams(params);

			holder.recommend_pic = (ImageView) convertView.findViewById(R.id.recommandIcon);
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)holder.recommend_pic.getLayoutParams();
			params.width = Util.getWidth(context)/2 - 30;
			params.height = Util.getWidth(context)/2 - 30;
			holder.recommend_pic.setLayoutParams(param);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.market_price = (TextView) convertView.findViewById(R.id.market_price);
			holder.shop_car = (ImageView) convertView.findViewById(R.id.shop_car);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Good bean = list.get(position);
		
		// The icon is tagged with its whole cell, so a listener can reach the cell through
		// v.getTag().
		holder.shop_car.setTag(convertView);
		final int pos = position;
		// A new listener is set on every bind, so a recycled cell reports its current position,
		// not the one it was built for.
		holder.shop_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mShopClick != null){
					mShopClick.onClick(v, pos);
				}
			}
		});
		
		
		// An empty icon clears the image, so a recycled cell does not keep showing the previous
		// good's picture.
		if(!TextUtils.isEmpty(bean.icon)){
			String url = bean.icon;
			ImageLoadUtil.loadImg(context, url, holder.image);
		}else{
			holder.image.setImageDrawable(null);
		}

		// The badge appears for any non-empty REFERER value.
		if(bean.REFERER == null || "".equals(bean.REFERER)){
			holder.recommend_pic.setVisibility(View.GONE);
		}else{
			holder.recommend_pic.setVisibility(View.VISIBLE);
		}
		
		holder.name.setText(bean.name);
		// mallPrice is shown as-is after the currency sign, while the market price first passes
		// through Util.getNumber.
		holder.price.setText(context.getResources().getString(R.string.rmb)+bean.mallPrice);
		
			SpannableStringBuilder builder   =   new   SpannableStringBuilder();
	        builder.append(context.getResources().getString(R.string.rmb));
	        builder.append("" + Util.getNumber(bean.marketPrice));
	        StrikethroughSpan span = new StrikethroughSpan();
	        // The strikethrough covers the whole text, currency sign included.
	        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);  
	        holder.market_price.setText(builder);
		return convertView;
	}

	
	class ViewHolder{
		ImageView image,recommend_pic,shop_car;
		TextView name,price,market_price;
	}
	
	/**
	 * Receives the cart icon view and the row position; with a null listener, clicks are ignored.
	 */
	public interface onShopClick{
		public void onClick(View view, int position);
	}

	
}
