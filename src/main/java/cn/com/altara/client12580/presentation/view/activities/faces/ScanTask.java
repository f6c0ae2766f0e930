package cn.com.altara.client12580.presentation.view.activities.faces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.BitmapLoader;

/**
 * 扫描:后台解码照片并显示,再交给服务器识别;有结果时打开结果页,失败时显示失败视图
 */
class ScanTask extends AsyncTask<Void, Void, Bitmap> {

	private final FacesScanningActivity activity;

	ScanTask(FacesScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return activity.scanPath == null ? null
				: BitmapLoader.decodeFile(activity.scanPath, activity.screenWidth, activity.screenHeight);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		activity.bitmap = bitmap;
		if (bitmap == null) {
			activity.failureLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.faceImage.setImageBitmap(bitmap);
		activity.scanningImage.setVisibility(View.VISIBLE);
		activity.scanner.scan(activity, activity.scanPath, new ICodeMsgHandler<String>() {
			@Override
			public void handleResult(String resultPath) {
				activity.scanningImage.setVisibility(View.GONE);
				if (resultPath == null) {
					activity.failureLayout.setVisibility(View.VISIBLE);
				} else {
					activity.scanResult = resultPath;
					Intent intent = new Intent(activity, FacesResultActivity.class);
					intent.putExtra("faces_result_path", resultPath);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		});
	}
}
