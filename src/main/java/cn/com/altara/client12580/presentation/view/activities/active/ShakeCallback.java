package cn.com.altara.client12580.presentation.view.activities.active;

import cn.com.altara.client12580.presentation.view.common.PromptCallback;

/**
 * 摇了一下:振动并摇奖,摇奖结果出来前不再监听
 */
class ShakeCallback implements PromptCallback {

	private final ActiveShakeActivity activity;

	ShakeCallback(ActiveShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.vibrator.vibrate(200);
		activity.promptHelper.stop();
		activity.requestShake();
	}
}
