package cn.com.altara.client12580.presentation.view.activities.camera;

import cn.com.altara.client12580.util.BitmapLoader;

/**
 * 在后台按屏幕大小解码照片,完成后通知页面
 */
class ImageLoadRunnable implements Runnable {

	private final PhotoShowActivity activity;

	ImageLoadRunnable(PhotoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bitmap = BitmapLoader.decodeFile(activity.photoPath, activity.screenWidth, activity.screenHeight);
		activity.handler.sendEmptyMessage(0);
	}
}
