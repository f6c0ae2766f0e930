/*
 * Renders coupon rows with the same text and download count as a text-only coupon list, plus a
 * picture per row that Universal Image Loader loads asynchronously. The constructor works out one
 * shared picture size and one set of display options, and every row reuses both. Rows are recycled
 * through a holder kept in each view's tag, and the list from the constructor is kept by
 * reference.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.canyin.bean.CouponBean;
import com.altara.common.utils.SystemUtils;

import java.util.List;

public class CouponListViewAdapter extends BaseAdapter {
	private List<CouponBean> mList;

	private Context mContext;

	private LayoutInflater mInflater;
	private LinearLayout.LayoutParams layoutParams;
	private DisplayImageOptions imageOptions;

	public CouponListViewAdapter(Context context, List<CouponBean> datalist) {
		mList = datalist;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The picture is a third of the screen wide with a 600:700 width-to-height ratio. With a
		// screen width of 1080, w is 360 and h is 360 * 700 / 600 = 420. Multiplying before
		// dividing keeps integer rounding to a single step.
		int w = SystemUtils.getScreenWidth(mContext) / 3;
		int h = w * 700 / 600;
		layoutParams = new LinearLayout.LayoutParams(w, h);
		// Layout params take pixels, so this gap is 20 pixels whatever the screen density.
		layoutParams.topMargin = 20;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.umessage_load_default)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnLoading(R.drawable.umessage_load_default)
				.showImageOnFail(R.drawable.umessage_load_default)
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
	public CouponBean getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.umessage_item_coupon_listview,
					null);
			viewHolder = new ViewHolder();
			viewHolder.couponContentTexView = (TextView) view
					.findViewById(R.id.umessage_coupon_list_content);
			viewHolder.couponDownloadCountTextView = (TextView) view
					.findViewById(R.id.umessage_coupon_list_download);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.umessage_coupon_img);
			// The size is applied only when a row is first inflated; recycled rows keep it.
			viewHolder.imageView.setLayoutParams(layoutParams);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		CouponBean couponBean = getItem(pos);
		viewHolder.couponContentTexView.setText(couponBean
				.getCoupon_contents());
		viewHolder.couponDownloadCountTextView.setText("已下载"
				+ couponBean.getDownloads() + "次");
		// This runs on every bind, so a recycled row's image view is pointed at the current
		// coupon's URL. The default drawable shows while the image loads, when the URL is empty,
		// and when loading fails.
		ImageLoader.getInstance().displayImage(couponBean.getUrl(),
				viewHolder.imageView, imageOptions);

		return view;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView couponContentTexView, couponDownloadCountTextView;

	}

}
