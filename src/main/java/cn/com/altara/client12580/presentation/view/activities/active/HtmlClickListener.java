package cn.com.altara.client12580.presentation.view.activities.active;

import android.content.Intent;
import android.view.View;

/**
 * 结果框里的链接:有链接时在活动详情里打开
 */
class HtmlClickListener implements View.OnClickListener {

	private final ActiveShakeDialog dialog;

	HtmlClickListener(ActiveShakeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.hyperlink != null && dialog.hyperlink.length() > 0) {
			Intent intent = new Intent(dialog, ActiveDetailActivity.class);
			intent.putExtra("intent_key_url", dialog.hyperlink);
			dialog.startActivity(intent);
		}
		dialog.finish();
	}
}
