package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.LoginDto;

/**
 * 会员资料取到了:按活动的有无显示活动积分与中奖提示
 */
class UserInfoCallback implements ICodeMsgHandler<LoginDto> {

	private final MyActivity activity;

	UserInfoCallback(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(LoginDto result) {
		activity.isDoing = 0;
		if (result != null) {
			activity.updateEventViews(result);
		}
	}
}
