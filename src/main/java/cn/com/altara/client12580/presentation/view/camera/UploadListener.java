package cn.com.altara.client12580.presentation.view.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPickListener;

/**
 * 照片处理好了:记下要上传的文件并显示预览;读不到照片时提示
 */
class UploadListener implements PhotoPickListener {

	private final CameraUploadingActivity activity;

	UploadListener(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoPicked(Uri photo, Bitmap preview) {
		if (photo == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.photoUri = photo;
		activity.imageView.setImageBitmap(preview);
	}
}
