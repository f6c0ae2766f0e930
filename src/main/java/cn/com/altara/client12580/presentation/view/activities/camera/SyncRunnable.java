package cn.com.altara.client12580.presentation.view.activities.camera;

/**
 * 把第一张照片和描述同步到新浪微博
 */
class SyncRunnable implements Runnable {

	private final PhotoUploadingActivity activity;

	SyncRunnable(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (PhotoUploadingActivity.uploadingPhotos.isEmpty()) {
			return;
		}
		String text = activity.shopName + " " + activity.getShopUrl(activity.shopId);
		activity.shareToWeibo(text, PhotoUploadingActivity.uploadingPhotos.get(0).getPath());
	}
}
