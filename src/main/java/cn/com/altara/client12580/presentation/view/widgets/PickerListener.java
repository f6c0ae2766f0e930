package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 选择面板(PickerPopup)里点了一项:position 为主列表的位置,subPosition 为子列表的位置(没有子列表时为 -1)
 */
public interface PickerListener {

	void onPicked(int position, int subPosition);
}
