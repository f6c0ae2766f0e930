package cn.com.altara.client12580.presentation.view.widgets;

import cn.com.altara.client12580.presentation.model.dto.SelectData;

/**
 * 选择面板(SelectPanel)里选了一项;type 为面板的种类
 */
public interface OnSelectItemListener {

	void onSelectItem(int type, SelectData item);
}
