package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.presentation.presenter.choiceness.ChoicenessPresenter;

/**
 * 精选页的加载结果(ChoicenessPresenter 的 MSG_ 消息)落到页面上
 */
class ChoicenessHandler extends Handler {

	private final ChoicenessActivity activity;

	ChoicenessHandler(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ChoicenessPresenter.MSG_SPEC_LOADED:
			activity.onSpecLoaded();
			activity.endSpecLoadMore();
			break;
		case ChoicenessPresenter.MSG_SPEC_ERROR:
			activity.onSpecLoadError();
			activity.endSpecLoadMore();
			break;
		case ChoicenessPresenter.MSG_SPEC_NO_MORE:
			activity.finishSpecRefresh();
			break;
		case ChoicenessPresenter.MSG_RANK_LOADED:
			activity.onRankLoaded();
			activity.endRankLoadMore();
			break;
		case ChoicenessPresenter.MSG_RANK_EMPTY:
			activity.onRankEmpty();
			break;
		case ChoicenessPresenter.MSG_RANK_ERROR:
			activity.onRankLoadError();
			activity.endRankLoadMore();
			break;
		case ChoicenessPresenter.MSG_RANK_NO_MORE:
			activity.finishRankLoad();
			break;
		default:
			break;
		}
	}
}
