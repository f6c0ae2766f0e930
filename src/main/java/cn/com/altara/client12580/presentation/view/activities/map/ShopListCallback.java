package cn.com.altara.client12580.presentation.view.activities.map;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;

/**
 * 下一页商户到了:接在列表后面并显示这一页;失败时退回原来的页并提示
 */
class ShopListCallback implements ICodeMsgHandler<ShopListAllDto> {

	private final MapListActivity activity;

	ShopListCallback(MapListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(ShopListAllDto result) {
		activity.progressDialog.dismiss();
		if (result == null || result.getList() == null || result.getList().isEmpty()) {
			activity.currentPage--;
			Toast.makeText(activity, R.string.retry, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.shopList.addAll(result.getList());
		activity.splitPages();
		activity.refreshPage();
		activity.updateButtons(activity.currentPage);
	}
}
