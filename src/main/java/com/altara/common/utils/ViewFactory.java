/*
 * Inflates a banner ImageView, starts loading the URL into it with Universal Image Loader and
 * returns the view at once. When the bitmap arrives, the listener sizes the view from the image's
 * shape and a screen width kept in a static field.
 */
package com.altara.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.altara.R;

public class ViewFactory {
	/**
	 * Shared by every pending load: each call overwrites it, and a listener reads the value
	 * current when its load completes.
	 */
	private static int parentWidth;

	/**
	 * 获取ImageView视图的同时加载显示url
	 * 
	 * @param url
	 * @return
	 */
	public static ImageView getImageView(Context context, String url) {
		// 屏幕宽度
		parentWidth = SystemUtils.getScreenWidth(context);
		// 获取imageView视图
		final ImageView imageView = (ImageView) LayoutInflater.from(context)
				.inflate(R.layout.umessage_view_banner, null);
		ImageLoader.getInstance().displayImage(url, imageView,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage == null) {
							return;
						}
						int imgW = loadedImage.getWidth();
						int imgH = loadedImage.getHeight();
						int parentW = 0;
						int parentH = 0;
						// 计算ImageView真实的宽高
						if (imgH > imgW * MAX_W_H_RATIO) {
							// 过长
							parentW = parentWidth / 2;
							parentH = parentW * 5 / 3;
						} else if (imgH < imgW) {
							// 过宽
							parentW = parentWidth * 2 / 3;
							parentH = parentW / MAX_W_H_RATIO;
						} else {
							parentW = parentWidth / 2;
							parentH = parentW * imgH / imgW;
						}
						android.view.ViewGroup.LayoutParams parems = imageView
								.getLayoutParams();
						// The view is inflated without a parent, so it has no layout params until
						// it is added to one; until then the computed size is dropped.
						if (parems != null) {
							parems.height = parentH;
							parems.width = parentW;
							imageView.setLayoutParams(parems);
						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

		return imageView;
	}

	/**
	 * ImageView的最大宽高比例
	 */
	private static final int MAX_W_H_RATIO = 3;
}
