package cn.com.altara.client12580.presentation.view.activities.faces;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.com.altara.client12580.util.BitmapLoader;

/**
 * 在后台按屏幕大小解码录入的照片,放进 FacesPreviewActivity.previewBitmap 并显示
 */
class PreviewLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private final FacesPreviewActivity activity;

	PreviewLoadTask(FacesPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (activity.scanPath == null) {
			return null;
		}
		return BitmapLoader.decodeFile(activity.scanPath, activity.screenWidth, activity.screenHeight);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		FacesPreviewActivity.previewBitmap = bitmap;
		if (bitmap != null) {
			activity.previewImage.setImageBitmap(bitmap);
		}
	}
}
