package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetShopCommentDto;

import java.util.Arrays;

/**
 * 一页的结果:加到列表后面(第一页时先清空);不满一页时已是最后一页
 */
class CommentCallback implements ICodeMsgHandler<GetShopCommentDto[]> {

	private final MemberCommentActivity activity;

	CommentCallback(MemberCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetShopCommentDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.page == 1) {
			activity.comments.clear();
		}
		activity.comments.addAll(Arrays.asList(result));
		activity.totalPages = result.length == 0 ? activity.page : activity.page + 1;
		activity.handler.sendEmptyMessage(1);
	}
}
