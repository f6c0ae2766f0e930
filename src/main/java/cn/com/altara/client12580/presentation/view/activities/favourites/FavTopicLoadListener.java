package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;

/**
 * 收藏的专题到了:换上新列表并加载封面图;没有结果时显示失败视图
 */
class FavTopicLoadListener implements ICodeMsgHandler<CollectDto> {

	private final FavTopicActivity activity;

	FavTopicLoadListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(CollectDto result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			activity.failLoadView.setVisibility(View.VISIBLE);
			return;
		}
		FavTopicActivity.handleCollect(activity, result);
		activity.refreshAdapter();
		activity.loadFaceImages();
		activity.handler.sendEmptyMessage(11111);
	}
}
