package cn.com.altara.client12580.presentation.view.activities.camera;

import cn.com.altara.client12580.presentation.model.dto.AttentionDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 去过的商户:有则显示"去过"一栏,没有时隐藏
 */
class LocationCallback implements ResultCallback {

	private final CameraShopSelectActivity activity;

	LocationCallback(CameraShopSelectActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		activity.attentionList = result == null ? new ArrayList<AttentionDto>() : new ArrayList<AttentionDto>(
				(List<AttentionDto>) result);
		activity.setViewState(activity.attentionList.isEmpty() ? 5 : 6);
	}
}
