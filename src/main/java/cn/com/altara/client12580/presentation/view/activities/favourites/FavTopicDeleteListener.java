package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 删除有了结果:成功时从列表里去掉所选专题并退出编辑;失败时提示
 */
class FavTopicDeleteListener implements ICodeMsgHandler<Object> {

	private final FavTopicActivity activity;

	FavTopicDeleteListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(Object result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_delete_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		List<String> ids = Arrays.asList(activity.adapter.getSelectedIds().split(","));
		for (Iterator<SpecialListDto> it = activity.specialList.iterator(); it.hasNext();) {
			if (ids.contains(it.next().getId())) {
				it.remove();
			}
		}
		activity.exitEditMode();
		activity.refreshAdapter();
		activity.handler.sendEmptyMessage(11111);
	}
}
