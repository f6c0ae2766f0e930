package cn.com.altara.client12580.presentation.view.activities.traffic;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 键盘上的"搜索":同搜索按钮
 */
class EditorActionListener implements TextView.OnEditorActionListener {

	private final TrafficSearchActivity activity;

	EditorActionListener(TrafficSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			return true;
		}
		SearchClickListener.submit(activity, v.getText().toString().trim());
		return true;
	}
}
