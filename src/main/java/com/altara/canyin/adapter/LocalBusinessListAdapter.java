/*
 * Shows local businesses as rows with a rounded picture, name, five-star rating, offer badge,
 * average price per person, address, trade type and distance. The constructor prepares one rounded
 * placeholder drawable and one set of image options that every row shares. Each bind first resets
 * the stars, the badge and the distance to their default state, then sets them from the bean,
 * because a recycled row still carries the previous business's values. refreshUi either replaces
 * or appends to the list that was passed in, which is kept by reference.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.altara.R;
import com.altara.canyin.bean.LocalBusinessBean;
import com.altara.common.utils.ImageUtils;
import com.altara.common.utils.ShawnYangUtils;

import java.util.List;

public class LocalBusinessListAdapter extends BaseAdapter {

	private List<LocalBusinessBean> mList;

	private Context mContext;

	private LayoutInflater mInflater;
	protected DisplayImageOptions imageOptions;


	public LocalBusinessListAdapter(Context context,
			List<LocalBusinessBean> datalist) {
		mContext = context;
		mList = datalist;
		mInflater = LayoutInflater.from(mContext);
		// The default drawable is turned into a bitmap, given corners of radius 10 and wrapped
		// back into a drawable. The loading, empty-URL and failure placeholders then have the same
		// corner radius that RoundedBitmapDisplayer(10) applies to loaded images.
		Bitmap roundBitmap = ImageUtils.drawableToBitmap(mContext
				.getResources()
				.getDrawable(R.drawable.umessage_load_default));
		// 将图片处理成圆角图片
		roundBitmap = ImageUtils
				.toRoundCorner(roundBitmap, 10);
		Drawable defaultImage = ImageUtils
				.bitmapToDrawableByBD(roundBitmap);
		imageOptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(10))
				.showImageForEmptyUri(defaultImage)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnLoading(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 缩放方式
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public LocalBusinessBean getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * With isRefresh true the new items replace the old ones; with false they are appended after
	 * the existing rows. A null datalist changes nothing.
	 */
	public void refreshUi(List<LocalBusinessBean> datalist, boolean isRefresh) {
		if (datalist != null) {
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(datalist);
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = mInflater.inflate(
					R.layout.umessage_item_localbusiness_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) view
					.findViewById(R.id.item_local_bus_list_img);
			viewHolder.name = (TextView) view
					.findViewById(R.id.item_local_bus_list_name_tv);
			viewHolder.imageView1 = (ImageView) view
					.findViewById(R.id.umessage_local_img1);
			viewHolder.imageView2 = (ImageView) view
					.findViewById(R.id.umessage_local_img2);
			viewHolder.imageView3 = (ImageView) view
					.findViewById(R.id.umessage_local_img3);
			viewHolder.imageView4 = (ImageView) view
					.findViewById(R.id.umessage_local_img4);
			viewHolder.imageView5 = (ImageView) view
					.findViewById(R.id.umessage_local_img5);
			viewHolder.youhuiImageView = (ImageView) view
					.findViewById(R.id.item_local_bus_list_youhui_imge);
			viewHolder.price = (TextView) view
					.findViewById(R.id.item_local_bus_list_pri_tv);
			viewHolder.addr = (TextView) view
					.findViewById(R.id.item_local_bus_list_loc_tv);
			viewHolder.style = (TextView) view
					.findViewById(R.id.item_local_bus_list_style_tv);
			viewHolder.distance = (TextView) view
					.findViewById(R.id.item_local_bus_list_dis_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		LocalBusinessBean bean = getItem(i);

		// All five stars start gray on every bind. The rating code below only ever turns stars
		// orange, so without this reset a recycled row would keep orange stars from an earlier
		// business.
		viewHolder.imageView1.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.umessage_stargray));
		viewHolder.imageView2.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.umessage_stargray));
		viewHolder.imageView3.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.umessage_stargray));
		viewHolder.imageView4.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.umessage_stargray));
		viewHolder.imageView5.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.umessage_stargray));

		// Hidden by default and shown only when the bizcode is non-empty, so the badge never
		// carries over from a recycled row.
		viewHolder.youhuiImageView.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(bean.getUrl(), viewHolder.img, imageOptions);
		viewHolder.name.setText(bean.getName());
		if (!(bean.getBizcode().isEmpty())) {
			viewHolder.youhuiImageView.setVisibility(View.VISIBLE);
		}
		if (!bean.getLevel().equals("")) {

			Log.d("count", "getLevel==" + bean.getLevel());
			try {
				float star = Float.valueOf(bean.getLevel());
				// The level is rounded to the nearest whole star, so "3.6" becomes 4 and lights
				// the first four stars, while "2.4" becomes 2. A count below 1 or above 5 matches
				// no branch and leaves all five gray. A level that does not parse as a float is
				// caught and also leaves them gray.
				int count = Math.round(star);
				Log.d("count", "count==" + count);
				if (count == 1) {
					viewHolder.imageView1.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
				}
				if (count == 2) {
					viewHolder.imageView1.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView2.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
				}

				if (count == 3) {
					viewHolder.imageView1.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView2.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView3.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
				}
				if (count == 4) {
					viewHolder.imageView1.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView2.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView3.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView4.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));

				}
				if (count == 5) {
					viewHolder.imageView1.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView2.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView3.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView4.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
					viewHolder.imageView5.setImageDrawable(mContext
							.getResources().getDrawable(
									R.drawable.umessage_star_orange));
				}
			} catch (Exception e) {
			}
		}
			// Only a value that ShawnYangUtils.isNum accepts is shown, with ￥ before it and /人
			// after it, so "45" becomes ￥45/人. Anything else clears the field so a recycled row
			// shows no stale price.
			if (ShawnYangUtils.isNum(bean.getPrice())) {
				viewHolder.price.setText("￥" + bean.getPrice() + "/人");
			} else {
				viewHolder.price.setText("");
			}

		// An empty address or trade name shows 不详 in its place.
		if(bean.getAddress().isEmpty()){
			viewHolder.addr.setText("不详");
		}else{
			viewHolder.addr.setText(bean.getAddress());
		}
		if(bean.getTrade_name().isEmpty()){
			viewHolder.style.setText("不详");
		}else{
			viewHolder.style.setText(bean.getTrade_name());
		}
		
		
		// Cleared first so that an empty distance leaves the field blank rather than showing the
		// previous row's value.
		viewHolder.distance.setText("");
		if(!bean.getDistance().isEmpty()){
			int distance=Integer.valueOf(bean.getDistance());
			// Distances are in metres, and only those over 1000 switch to kilometres. "1500"
			// becomes 1.5, which is passed to formatDistance and given a km suffix, while "1000"
			// itself stays as 1000m.
			if(distance>1000){
				float km=Float.valueOf(bean.getDistance());
				km=km/1000;
				viewHolder.distance.setText(ShawnYangUtils.formatDistance(km)+"km");
			}else{
				viewHolder.distance.setText(bean.getDistance()+"m");
			}
			
		}
		return view;
	}

	private class ViewHolder {
		ImageView img, imageView1, imageView2, imageView3, imageView4,
				imageView5, youhuiImageView;
		TextView name, price, addr, style, distance;

	}
}
