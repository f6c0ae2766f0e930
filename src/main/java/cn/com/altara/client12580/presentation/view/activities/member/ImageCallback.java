package cn.com.altara.client12580.presentation.view.activities.member;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetUimgDto;

import java.util.Arrays;

/**
 * 一页的结果:加到列表后面(第一页时先清空);不满一页时已是最后一页
 */
class ImageCallback implements ICodeMsgHandler<GetUimgDto[]> {

	private final MemberCommentImageActivity activity;

	ImageCallback(MemberCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetUimgDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.page == 1) {
			activity.images.clear();
		}
		activity.images.addAll(Arrays.asList(result));
		activity.totalPages = result.length == 0 ? activity.page : activity.page + 1;
		activity.handler.sendEmptyMessage(1);
	}
}
