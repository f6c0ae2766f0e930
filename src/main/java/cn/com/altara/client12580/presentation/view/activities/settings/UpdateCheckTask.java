package cn.com.altara.client12580.presentation.view.activities.settings;

import android.content.Intent;
import android.os.Message;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.UpdateDto;

/**
 * 检查新版本:取到版本信息时交给更新页判断并提示,取不到时提示失败
 */
class UpdateCheckTask implements ICodeMsgHandler<UpdateDto> {

	private final SettingsActivity activity;

	UpdateCheckTask(SettingsActivity activity) {
		this.activity = activity;
	}

	void check() {
		ActiveService.checkUpdate(this);
	}

	@Override
	public void handleResult(UpdateDto result) {
		if (result == null) {
			Message.obtain(activity.handler, SettingsHandler.MSG_TOAST,
					activity.getString(R.string.presentation_request_failed)).sendToTarget();
			return;
		}
		Intent intent = new Intent(activity, UpdateActivity.class);
		intent.putExtra("intent_key_update_dto", result);
		intent.putExtra("intent_key_start_way", 1);
		activity.startActivity(intent);
	}
}
