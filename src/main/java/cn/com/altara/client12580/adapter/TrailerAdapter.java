/*
 * Gallery adapter that shows one tile for each string in the list, where every tile displays the
 * same filmLogo image under a play-button overlay. getView creates a fresh ImageView on each call,
 * tags it with filmLogo, sets placeholder art and hands it to ImageLoadUtil.loadImg.
 * returnDrawable is the DrawableDownloadCacheListener callback. It finds a tile in the gallery by
 * that tag, sets the received bitmap as its background and puts the overlay back in front.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.DrawableDownloadCacheListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 预告片适配器
 * 
 */
public class TrailerAdapter extends BaseAdapter implements
		DrawableDownloadCacheListener {
	private Context context;
	private Gallery gallery;

	/**
	 * Only the size of this list matters for display; getView never reads the list's strings.
	 */
	private List<String> list;
	private String filmLogo;

	public TrailerAdapter(Context context, List<String> list, Gallery gallery,
			String filmLogo) {
		this.context = context;
		this.list = list;
		this.gallery = gallery;
		this.filmLogo = filmLogo;
	}

	@Override
	public void returnDrawable(Drawable drawable, Object... params) {
		if (drawable != null) {
			// The cast assumes a BitmapDrawable; any other Drawable type throws
			// ClassCastException.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			// Every tile carries the same tag, so findViewWithTag updates only the first match; it
			// returns null when no tile is attached.
			ImageView imgView = (ImageView) gallery.findViewWithTag(filmLogo);
			if (imgView != null) {
				imgView.setImageResource(R.drawable.channel_movie_btn);
				imgView.setBackgroundDrawable(bd);
			}
		}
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The recycled view argument is ignored, so each call allocates a new ImageView.
		ImageView img = new ImageView(context);
		img.setTag(filmLogo);
		img.setBackgroundResource(R.drawable.defaultpic_big);
		img.setImageResource(R.drawable.channel_movie_btn);
		ImageLoadUtil.loadImg(context, filmLogo, img);
		// Each tile is 116 by 90 dp, converted to pixels by Util.dip2px.
		img.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context, 116),
				Util.dip2px(context, 90)));
		img.setScaleType(ImageView.ScaleType.CENTER);
		return img;
	}
}
