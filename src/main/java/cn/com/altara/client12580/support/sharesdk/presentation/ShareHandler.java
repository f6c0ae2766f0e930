package cn.com.altara.client12580.support.sharesdk.presentation;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 1:分享成功,离开;2:分享失败,提示;3:短链接有了(obj 为链接),填进要分享的文字
 */
class ShareHandler extends Handler {

	private final ShareActivity activity;

	ShareHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, R.string.presentation_shared, Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 2:
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			String first = activity.shareTextFirst == null ? "" : activity.shareTextFirst;
			String end = activity.shareEndText == null ? "" : activity.shareEndText;
			activity.editText.setText(first + msg.obj + end);
			activity.editText.setSelection(activity.editText.getText().length());
			activity.showKeyboardDelayed();
			break;
		default:
			break;
		}
	}
}
