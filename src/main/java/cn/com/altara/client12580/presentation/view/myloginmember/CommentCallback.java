package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetShopCommentDto;

import java.util.Arrays;

/**
 * 一页评论取到了:第一页时先清空,加在列表后面;一页不满时没有下一页。失败时交 handler 0
 */
class CommentCallback implements ICodeMsgHandler<GetShopCommentDto[]> {

	private final MyCommentActivity activity;

	CommentCallback(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetShopCommentDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.pageIndex == 1) {
			activity.comments.clear();
		}
		activity.comments.addAll(Arrays.asList(result));
		activity.pageCount = result.length == 0 ? activity.pageIndex : activity.pageIndex + 1;
		activity.handler.sendEmptyMessage(1);
	}
}
