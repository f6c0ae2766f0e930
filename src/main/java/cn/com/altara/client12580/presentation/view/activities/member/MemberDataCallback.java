package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;

/**
 * 收藏到了:更新各类收藏的数目;请求失败时不变
 */
class MemberDataCallback implements ICodeMsgHandler<CollectDto> {

	private final MemberMainActivity activity;

	MemberDataCallback(MemberMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(CollectDto result) {
		if (result != null) {
			activity.updateFavCounts(result);
		}
	}
}
