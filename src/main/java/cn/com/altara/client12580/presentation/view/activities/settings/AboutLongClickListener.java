package cn.com.altara.client12580.presentation.view.activities.settings;

import android.view.View;

/**
 * 拦截长按,屏蔽网页文字的选择复制
 */
class AboutLongClickListener implements View.OnLongClickListener {

	AboutLongClickListener(AboutActivity activity) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
