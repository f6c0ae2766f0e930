package cn.com.altara.client12580.presentation.view.mall.detail;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.altara.client12580.presentation.view.mall.home.MallFragmentActivity;

/**
 * 加入购物车后"去购物车":回到商城,打开购物车标签
 */
class BackToCartClickListener implements DialogInterface.OnClickListener {

	private final MallDetailActivity activity;

	BackToCartClickListener(MallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MallFragmentActivity.pendingCheckedId = 2;
		Intent intent = new Intent(activity, MallFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
