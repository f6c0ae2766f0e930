package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 确认删除这张照片:从待传的照片里去掉,返回上传页
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final PhotoShowActivity activity;

	DeleteConfirmListener(PhotoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.photoId >= 0 && activity.photoId < PhotoUploadingActivity.uploadingPhotos.size()) {
			PhotoUploadingActivity.uploadingPhotos.remove(activity.photoId);
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
