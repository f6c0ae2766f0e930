/*
 * Supplies Gallery items for a shop's photos: getView builds a fresh fixed-size ImageView for each
 * position, tags it with the image URL, shows a placeholder and starts a load through
 * ImageLoadUtil. returnDrawable, the DrawableDownloadCacheListener callback, finds a view by that
 * URL tag in the gallery and swaps in the downloaded bitmap. Building the view for the selected
 * position also tells ShowPostionTitle which title to show.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopImage;
import cn.com.altara.client12580.model.ShowPostionTitle;
import cn.com.altara.client12580.task.DrawableDownloadCacheListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class ShopImageViewAdapter extends BaseAdapter implements DrawableDownloadCacheListener {
	private ArrayList<ShopImage> list;
	private Context context;
	private Gallery gallery;
	private ShowPostionTitle showTitle;

	public ShopImageViewAdapter(Context context, ArrayList<ShopImage> list,ShowPostionTitle showTitle,Gallery gal) {
		this.context = context;
		this.list = list;
		this.gallery=gal;
		this.showTitle=showTitle;
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public final long getItemId(int id) {
		// The position itself serves as the item id.
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored, so every call allocates a new view; the URL tag set next is what
		// lets returnDrawable find it later.
		ImageView imageView = new ImageView(context);
		String curImg = list.get(position).bigimg;
		imageView.setTag(curImg);
		imageView.setImageResource(R.drawable.defaultpic_big);
		ImageLoadUtil.loadImg(context, curImg, imageView);
		// Each item is 116 by 90 dip, converted to pixels for the current screen density, with 2
		// dip of padding on every side.
		imageView.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context,116), Util.dip2px(context,90)));
		imageView.setPadding(Util.dip2px(context,2), Util.dip2px(context,2), Util.dip2px(context,2), Util.dip2px(context,2));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Only the view for the gallery's selected item updates the title.
		if (position == gallery.getSelectedItemPosition()) {
			showTitle.setPostionTitle(position);
		}
		return imageView;
	}

	@Override
	public final void returnDrawable(Drawable result, Object... params) {
		// The first extra parameter is taken as the URL used as the view tag; if no view in the
		// gallery carries that tag any more, the bitmap is dropped.
		Object url = params[0];
		if (result != null) {
			BitmapDrawable bd = (BitmapDrawable) result;
			Bitmap bitmap = bd.getBitmap();
			ImageView iview = (ImageView) gallery.findViewWithTag(url);
			if (iview != null) {
				iview.setImageBitmap(bitmap);
			}
		}
	}
}
