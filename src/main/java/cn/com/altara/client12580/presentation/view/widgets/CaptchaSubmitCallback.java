package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 验证码的结果:通过时回到要验证的业务页(带着业务数据)并关掉对话框;不通过时提示并清空输入
 */
class CaptchaSubmitCallback implements ICodeMsgHandler<Object> {

	private final CaptchaDialog dialog;

	CaptchaSubmitCallback(CaptchaDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleResult(Object result) {
		if (result == null) {
			Toast.makeText(dialog, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			dialog.captchaEdit.setText("");
			return;
		}
		Intent intent = new Intent(dialog, dialog.bizClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("intent_key_verify_dto", dialog.dto);
		dialog.startActivity(intent);
		dialog.setResult(Activity.RESULT_OK);
		dialog.finish();
	}
}
