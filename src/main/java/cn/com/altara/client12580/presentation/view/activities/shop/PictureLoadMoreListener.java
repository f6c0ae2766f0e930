package cn.com.altara.client12580.presentation.view.activities.shop;

import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 滑到底:还有下一页时取
 */
class PictureLoadMoreListener implements ResultsListView.OnMoreDataListener {

	private final ShopPictureGridActivity activity;

	PictureLoadMoreListener(ShopPictureGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreData() {
		if (ShopPictureGridActivity.page < ShopPictureGridActivity.allPage) {
			ShopPictureGridActivity.page++;
			activity.loadPictures();
		} else {
			activity.listView.showNoMore();
		}
	}
}
