package cn.com.altara.client12580.presentation.view.activities.faces;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;

/**
 * 1:照片已保存,打开预览页;0:保存失败,提示后可以再拍
 */
class PictureHandler extends Handler {

	private final FacesCameraActivity activity;

	PictureHandler(FacesCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Intent intent = new Intent(activity, FacesPreviewActivity.class);
			intent.putExtra("faces_scanning_path", activity.imagePath);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.takeButton.setEnabled(true);
			Toast.makeText(activity, R.string.camera_error, Toast.LENGTH_SHORT).show();
		}
	}
}
