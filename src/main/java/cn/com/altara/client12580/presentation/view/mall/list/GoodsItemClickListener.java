package cn.com.altara.client12580.presentation.view.mall.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;
import cn.com.altara.client12580.presentation.view.mall.detail.MallDetailActivity;

/**
 * 点了一件商品:打开它的详情(列表有表头,位置按表头数换成商品的下标)
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	private final MallListActivity activity;

	GoodsItemClickListener(MallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.resultsListView.getHeaderViewsCount();
		if (index < 0 || index >= activity.goodsList.size()) {
			return;
		}
		MallGoodsDto goods = activity.goodsList.get(index);
		Intent intent = new Intent(activity, MallDetailActivity.class);
		intent.putExtra("goodsId", goods.goodsId);
		intent.putExtra("categoryId", goods.categoryId);
		intent.putExtra("categoryCategoryId", goods.categoryCategoryId);
		activity.startActivity(intent);
	}
}
