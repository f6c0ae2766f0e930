package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.DialogInterface;

/**
 * 进度框被取消:只关掉它
 */
class ShopDetailsCancelListener implements DialogInterface.OnCancelListener {

	ShopDetailsCancelListener(ShopDetailsActivity activity) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
