package cn.com.altara.client12580.presentation.view.activities.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.widgets.BusinessLauncher;

import org.json.JSONObject;

/**
 * 发布签到(留言与照片);照片键拍照或选图;语音键语音输入
 */
class SignClickListener implements View.OnClickListener {

	private final ShopSignAddActivity activity;

	SignClickListener(ShopSignAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add_sign_release_bt) {
			String comment = activity.commentEditText.getText().toString().trim();
			if (comment.length() == 0 && activity.photoPath.length() == 0) {
				Toast.makeText(activity, R.string.result_detail_rate_null, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.showProgress();
			activity.request = ActiveService.addSign(new ICodeMsgHandler<JSONObject>() {
				@Override
				public void handleResult(JSONObject result) {
					activity.progressDialog.dismiss();
					if (result == null) {
						Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
					} else {
						activity.setResult(android.app.Activity.RESULT_OK);
						activity.finish();
					}
				}
			}, comment, activity.photoPath);
			activity.addRequest(activity.request);
		} else if (id == R.id.add_sign_pic_ibt) {
			Bundle data = new Bundle();
			data.putInt("photot_view_business", 1);
			new BusinessLauncher(activity, data).launch();
		} else if (id == R.id.add_sign_voice_btn) {
			activity.voiceHelper.startListening();
		}
	}
}
