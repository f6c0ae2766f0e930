/*
 * Serves as a short-lived launcher for the update dialog: it reads two flags and an UpdateDto from
 * its intent. A missing dto, an update dialog that is already showing, or a false canShow each
 * make it finish at once. Otherwise UpdateDialogHelper shows the dialog with an
 * UpdateDialogCallback bound to this activity.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.model.dto.UpdateDto;

public class UpdateActivity extends Activity {
    private static final String tag = LogUtil.getTag(UpdateActivity.class, true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            // Missing extras default to 0.
            int masterFlag = intent.getIntExtra("intent_key_master_flag", 0);
            int startWay = intent.getIntExtra("intent_key_start_way", 0);
            UpdateDto dto = (UpdateDto) intent.getSerializableExtra("intent_key_update_dto");
            if (dto == null ) {
            	finish();
            	return;
            }
            if (UpdateDialogHelper.isDialogShowing()) {
            	finish();
                LogUtil.d(tag, "更新对话框已经弹出来了，UpdateActivity.finish()");
                return;
            }
			if (UpdateDialogHelper.canShow(this, dto)) {
				UpdateDialogHelper.showUpdateDialog(this, dto, masterFlag, startWay,
						new UpdateDialogCallback(this));
			} else {
				finish();
			}
        }

    }

}
