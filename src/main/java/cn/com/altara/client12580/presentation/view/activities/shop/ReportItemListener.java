package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.DialogInterface;

/**
 * 选了"举报":举报这张照片
 */
class ReportItemListener implements DialogInterface.OnClickListener {

	private final ShopPictureShowActivity activity;
	private final String pictureId;

	ReportItemListener(ShopPictureShowActivity activity, String pictureId) {
		this.activity = activity;
		this.pictureId = pictureId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgress(null);
		activity.sendReport(pictureId);
	}
}
