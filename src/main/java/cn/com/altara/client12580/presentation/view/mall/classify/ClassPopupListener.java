package cn.com.altara.client12580.presentation.view.mall.classify;

import cn.com.altara.client12580.presentation.view.widgets.PickerListener;

/**
 * 面板里选中的分类变了:只有它标为选中
 */
class ClassPopupListener implements PickerListener {

	private final MallClassFragment fragment;

	ClassPopupListener(MallClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPicked(int position, int subPosition) {
		fragment.classes.get(fragment.selectedIndex).setSelected(false);
		fragment.selectedIndex = position;
		fragment.classes.get(position).setSelected(true);
		fragment.classMenu.refresh();
	}
}
