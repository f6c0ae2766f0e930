/*
 * Acts as a title-less trampoline that shows the update dialog. It reads a master flag, a start
 * way and an UpdateDto from the intent, and finishes at once if the DTO is missing or
 * UpdateChecker already shows a dialog. Otherwise it asks UpdateChecker whether the DTO needs an
 * update. It shows the dialog with an UpdateDialogListener if so, or clears
 * UpdateChecker.dialogShowing and finishes if not.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.model.dto.UpdateDto;

/**
 * 更新Activity
 */
public class UpdateActivity extends Activity {

	private static final String	logTag	= LogUtil.getTag(UpdateActivity.class, true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent data = this.getIntent();
		if (data != null) {
			// Both integer extras default to 0 when absent and are passed unchanged to the dialog.
			int masterFlag = data.getIntExtra("intent_key_master_flag", 0);
			int startWay = data.getIntExtra("intent_key_start_way", 0);			
			UpdateDto modelUpdate = (UpdateDto) data.getSerializableExtra("intent_key_update_dto");			
			if (modelUpdate == null) {// 参数未传对
				finish();
			} else {
				// Keeps a second update dialog from opening while one is already up.
				if (UpdateChecker.isDialogShowing()) {
					finish();	
					LogUtil.logInfo(logTag, "更新对话框已经弹出来了，UpdateActivity.finish()");
				} else {
					// 判断是否需要更新
					if (UpdateChecker.needsUpdate(this, modelUpdate)) {
						// 提示更新界面
						UpdateChecker.showUpdateDialog(UpdateActivity.this, modelUpdate, masterFlag, startWay,
								new UpdateDialogListener(this));
					} else {
						// Resets the shared flag so a later check can show a dialog again.
						UpdateChecker.dialogShowing = false;
						finish();	
					}
				}
			}
		}

	}
}
