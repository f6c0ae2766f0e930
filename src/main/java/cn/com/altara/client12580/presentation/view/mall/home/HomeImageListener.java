package cn.com.altara.client12580.presentation.view.mall.home;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 首页的商品图加载完:记下这张图已加载
 */
class HomeImageListener extends SimpleImageLoadingListener {

	private final MallMainFragment fragment;

	HomeImageListener(MallMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.loadedImages.put(imageUri, Boolean.TRUE);
	}
}
