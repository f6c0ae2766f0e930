package cn.com.altara.client12580.presentation.view.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 照片来源:0 拍照(照片存到 imageUri,结果 1),1 相册(结果 2)
 */
class PickTypeListener implements DialogInterface.OnClickListener {

	private final CameraUploadingActivity activity;

	PickTypeListener(CameraUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
			activity.imageUri = Uri.fromFile(new File(dir, "camera_" + System.currentTimeMillis() + ".jpg"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
			activity.startActivityForResult(intent, 1);
		} else {
			activity.imageUri = null;
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, 2);
		}
	}
}
