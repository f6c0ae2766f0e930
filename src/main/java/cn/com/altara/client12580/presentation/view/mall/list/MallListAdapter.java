package cn.com.altara.client12580.presentation.view.mall.list;

import cn.com.altara.client12580.presentation.view.adapter.MallGoodsAdapter;

/**
 * 商品列表页的适配器:列出页面已取到的商品
 */
class MallListAdapter extends MallGoodsAdapter {

	MallListAdapter(MallListActivity activity) {
		super(activity, activity.goodsList);
	}
}
