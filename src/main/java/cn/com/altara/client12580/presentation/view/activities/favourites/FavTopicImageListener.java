package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 每张封面图下载完:刷新列表
 */
class FavTopicImageListener extends SimpleImageLoadingListener {

	private final FavTopicActivity activity;

	FavTopicImageListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
