package cn.com.altara.client12580.presentation.view.activities.map;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;

import java.util.ArrayList;

/**
 * 下一页周边商户到了:接在列表后面,记下这页的终点并显示这一页;失败时退回原来的页并提示
 */
class ShopQueryCallback implements ICodeMsgHandler<ShopListAllDto> {

	private final MapRoundListActivity activity;

	ShopQueryCallback(MapRoundListActivity activity) {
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
		if (activity.shopList == null) {
			activity.shopList = new ArrayList<ShopListDto>();
		}
		activity.shopList.addAll(result.getList());
		activity.putPageOffset(activity.currentPage, activity.shopList.size());
		activity.putPageShops(activity.currentPage, activity.sliceShops(activity.currentPage));
		activity.refreshMap();
		activity.updateArrowVisibility(activity.currentPage);
	}
}
