package cn.com.altara.client12580.presentation.view.activities.active;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.ShakeActiveDialogDto;
import cn.com.altara.client12580.presentation.model.dto.ShakeDetailDto;
import cn.com.altara.client12580.presentation.presenter.active.ActivePresenter;

/**
 * 活动信息:显示名称、消耗与现有积分、奖品;摇奖结果:打开结果框;失败:提示并重新监听
 */
class ShakeHandler extends Handler {

	private final ActiveShakeActivity activity;

	ShakeHandler(ActiveShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case ActivePresenter.MSG_INFO:
			ShakeDetailDto info = (ShakeDetailDto) msg.obj;
			activity.nameText.setText(info.activityname);
			activity.reqIntegralText.setText(info.reqintegral);
			activity.userIntegralText.setText(info.userintegral);
			activity.infoText.setText(info.prizeinfo);
			break;
		case ActivePresenter.MSG_RESULT:
			activity.showShakeDialog((ShakeActiveDialogDto) msg.obj);
			break;
		default:
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			activity.promptHelper.start();
			break;
		}
	}
}
