package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.UpdateDto;

/**
 * 检查新版本(设置页与旧一代的"更多"页):取到版本信息时交给更新页判断并提示,取不到时提示失败
 */
public class UpdateCheckTask implements ICodeMsgHandler<UpdateDto> {

	private final Activity activity;

	public UpdateCheckTask(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		ActiveService.checkUpdate(this);
	}

	@Override
	public void handleResult(UpdateDto result) {
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, UpdateActivity.class);
		intent.putExtra("intent_key_update_dto", result);
		intent.putExtra("intent_key_start_way", 1);
		activity.startActivity(intent);
	}
}
