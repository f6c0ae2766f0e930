package cn.com.altara.client12580.presentation.view.myloginmember;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetUimgDto;

import java.util.Arrays;

/**
 * 一页照片取到了:第一页时先清空,加在列表后面;一页不满时没有下一页。失败时交 handler 0
 */
class ImageCallback implements ICodeMsgHandler<GetUimgDto[]> {

	private final MyCommentImageActivity activity;

	ImageCallback(MyCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetUimgDto[] result) {
		if (result == null) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		if (activity.pageIndex == 1) {
			activity.images.clear();
		}
		activity.images.addAll(Arrays.asList(result));
		activity.pageCount = result.length == 0 ? activity.pageIndex : activity.pageIndex + 1;
		activity.handler.sendEmptyMessage(1);
	}
}
