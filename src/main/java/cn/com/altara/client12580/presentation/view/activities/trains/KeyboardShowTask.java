package cn.com.altara.client12580.presentation.view.activities.trains;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 稍候弹出软键盘(给刚获得焦点的车次输入框)
 */
class KeyboardShowTask extends TimerTask {

	private final TrainMainActivity activity;

	KeyboardShowTask(TrainMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
