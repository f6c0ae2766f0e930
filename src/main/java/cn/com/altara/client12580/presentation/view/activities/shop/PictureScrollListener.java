package cn.com.altara.client12580.presentation.view.activities.shop;

import android.widget.AbsListView;

import cn.com.altara.client12580.module.image.ImageLoader2;

/**
 * 快速滑动时暂停加载图片,停下后继续
 */
class PictureScrollListener implements AbsListView.OnScrollListener {

	PictureScrollListener(ShopPictureGridActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader2.getInstance().getImageLoader().pause();
		} else {
			ImageLoader2.getInstance().getImageLoader().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
