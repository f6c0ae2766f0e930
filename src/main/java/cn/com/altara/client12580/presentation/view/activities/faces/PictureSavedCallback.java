package cn.com.altara.client12580.presentation.view.activities.faces;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照结果:按拍照时的朝向转正后存成 jpeg,路径记在 imagePath;成功时给 handler 发 1,失败发 0
 */
@SuppressWarnings("deprecation")
class PictureSavedCallback implements Camera.PictureCallback {

	private final FacesCameraActivity activity;
	private final Handler handler;

	PictureSavedCallback(FacesCameraActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		// 前置摄像头的画面是镜像的,转向相反
		int degrees = activity.cameraId == 1 ? 270 - activity.rotation : 90 + activity.rotation;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees % 360);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		File file = new File(activity.getCacheDir(), "faces_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
			activity.imagePath = file.getPath();
			handler.sendEmptyMessage(1);
		} catch (IOException e) {
			handler.sendEmptyMessage(0);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
