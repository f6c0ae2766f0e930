package cn.com.altara.client12580.presentation.view.sinaweibo;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 分享的链接取到了:前后文字连同链接填进输入框
 */
class ShareLoadCallback implements ICodeMsgHandler<String> {

	private final WeiboShareActivity activity;

	ShareLoadCallback(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String url) {
		activity.progressDialog.dismiss();
		if (url != null) {
			activity.shareText = activity.shareContentForward + url + activity.shareContentBack + " ";
		}
		activity.contentEditText.setText(activity.shareText);
		activity.contentEditText.setSelection(activity.contentEditText.getText().length());
	}
}
