package cn.com.altara.client12580.presentation.view.homepage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPickListener;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

/**
 * 活动页要的照片选好了:传上去(类型 100,标题为活动页地址),传完提示并刷新活动页
 */
class PhotoPickCallback implements PhotoPickListener {

	private final ActiveActivity activity;

	PhotoPickCallback(ActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoPicked(Uri photo, Bitmap preview) {
		if (photo == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.showProgress();
		activity.photoPicker.upload(null, "100", new ResultCallback() {
			@Override
			public void onResult(Object result) {
				activity.hideProgress();
				Toast.makeText(activity, result != null ? R.string.uploading_succeed
						: R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
				if (result != null) {
					activity.webView.reload();
				}
			}
		}, activity.url, "", photo.getPath());
	}
}
