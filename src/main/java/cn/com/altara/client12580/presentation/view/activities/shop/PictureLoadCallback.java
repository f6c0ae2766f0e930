package cn.com.altara.client12580.presentation.view.activities.shop;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopPageDto;
import cn.com.altara.client12580.presentation.model.dto.ShopPictureDto;

/**
 * 一页照片到了:接在后面并刷新;失败时显示失败视图
 */
class PictureLoadCallback implements ICodeMsgHandler<ShopPageDto> {

	private final ShopPictureGridActivity activity;

	PictureLoadCallback(ShopPictureGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(ShopPageDto result) {
		activity.listView.onLoadMoreComplete();
		if (result == null || ShopPictureGridActivity.shopPictures == null) {
			activity.normalLayout.setVisibility(View.GONE);
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		if (result.pictures != null) {
			for (ShopPictureDto picture : result.pictures) {
				ShopPictureGridActivity.shopPictures.add(picture);
				ShopPictureGridActivity.pictureUrls.add(picture.big_url != null ? picture.big_url : picture.url);
			}
		}
		ShopPictureGridActivity.allPage = Math.max(1, result.pagecount);
		activity.adapter.notifyDataSetChanged();
		if (ShopPictureGridActivity.page >= ShopPictureGridActivity.allPage) {
			activity.listView.showNoMore();
		}
	}
}
