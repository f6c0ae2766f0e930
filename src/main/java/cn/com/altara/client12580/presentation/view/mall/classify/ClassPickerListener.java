package cn.com.altara.client12580.presentation.view.mall.classify;

import android.content.Intent;

import cn.com.altara.client12580.presentation.view.mall.list.MallListActivity;
import cn.com.altara.client12580.presentation.view.widgets.PickerListener;

/**
 * 点了一个分类:打开这个分类的商品列表
 */
class ClassPickerListener implements PickerListener {

	private final MallClassFragment fragment;

	ClassPickerListener(MallClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPicked(int position, int subPosition) {
		Intent intent = new Intent(fragment.getActivity(), MallListActivity.class);
		intent.putExtra("mall_list_class_intent", fragment.classes.get(position));
		fragment.startActivity(intent);
	}
}
