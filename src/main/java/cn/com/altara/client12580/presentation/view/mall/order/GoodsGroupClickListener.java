package cn.com.altara.client12580.presentation.view.mall.order;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 商品分组一直展开:点分组不收起
 */
class GoodsGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final MallCreateOrderActivity activity;

	GoodsGroupClickListener(MallCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
