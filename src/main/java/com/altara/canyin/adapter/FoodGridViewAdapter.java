/*
 * Fills a grid with recommended dishes, each cell showing a picture, a name and a price. Taps on a
 * picture are passed back to the host through OnImageClickListener. Pictures load through
 * Universal Image Loader with memory and disk caching. The list from the constructor is kept by
 * reference, and refreshUi replaces its contents in place before redrawing.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.canyin.bean.TuiJianFoodBean;

import java.util.List;

public class FoodGridViewAdapter extends BaseAdapter {
	private List<TuiJianFoodBean> mList;

	private Context mContext;

	private LayoutInflater mInflater;
	
	/**
	 * May be null, in which case picture taps are ignored.
	 */
	private OnImageClickListener onImageClickListener;
	protected DisplayImageOptions imageOptions;
	
	public FoodGridViewAdapter(Context context, List<TuiJianFoodBean> datalist,OnImageClickListener onImageClickListener) {
		mContext =context;
		 mInflater=LayoutInflater.from(mContext);
		mList =datalist;
		this.onImageClickListener = onImageClickListener;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.umessage_banner_default)
		.showImageOnFail(R.drawable.umessage_banner_default).cacheInMemory(true)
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
	public TuiJianFoodBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Null input is ignored. Otherwise every existing item is dropped, and datalist's items take
	 * their place before the grid redraws.
	 */
	public void refreshUi(List<TuiJianFoodBean> datalist) {
		if (datalist != null) {
			mList.clear();
			mList.addAll(datalist);
			notifyDataSetChanged();
		}

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.umessage_item_food_name_gridview,
					null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) view.findViewById(R.id.item_food_img);
			viewHolder.nameTextView = (TextView) view
					.findViewById(R.id.item_food_name);
			viewHolder.priceTextView = (TextView) view
					.findViewById(R.id.item_food_price);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Final so that the click listener below can capture the bean bound at this moment.
		final TuiJianFoodBean tuiJianFoodBean =getItem(position);
		ImageLoader.getInstance().displayImage(tuiJianFoodBean.getVpic(),
				viewHolder.img, imageOptions);
		viewHolder.nameTextView.setText(tuiJianFoodBean.getVname());
		viewHolder.priceTextView.setText("￥"+tuiJianFoodBean.getPrice());
		
		// A new listener is set on each bind and replaces the one from the cell's previous
		// position. A tap on a recycled cell therefore reports the picture URL of the dish it now
		// shows.
		viewHolder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (onImageClickListener != null) {
					onImageClickListener.onImageClick(tuiJianFoodBean.getVpic());
				}
				
			}
		});
		return view;
	}

	/**
	 * Implemented by the host to receive the picture URL of a tapped cell.
	 */
	public interface OnImageClickListener {
		public void onImageClick(String url);
	}

	private class ViewHolder {
		ImageView img;
		TextView nameTextView, priceTextView;

	}
}
