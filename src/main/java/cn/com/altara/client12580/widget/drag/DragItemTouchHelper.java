package cn.com.altara.client12580.widget.drag;

import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * 拖拽排序：把适配器的数据交给回调，固定的 item 不参与拖动。
 */
public class DragItemTouchHelper extends ItemTouchHelper {

	public DragItemTouchHelper(DragItemCallBack callback, List<BaseRecyclerModel> list) {
		super(callback);
		callback.setList(list);
	}
}
