package cn.com.altara.client12580.widget.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * 拖拽排序的回调：长按拖动 item，移动后交给 RecycleCallBack.onMove 交换数据并刷新。
 * 广告(viewType 1)和占位(viewType 2)不能拖动。
 */
public class DragItemCallBack extends ItemTouchHelper.Callback {

	private RecycleCallBack mCallBack;
	private List<BaseRecyclerModel> mList;

	public DragItemCallBack(RecycleCallBack callBack) {
		this.mCallBack = callBack;
	}

	void setList(List<BaseRecyclerModel> list) {
		this.mList = list;
	}

	private boolean isFixed(int position) {
		if (mList == null || position < 0 || position >= mList.size()) {
			return false;
		}
		int type = mList.get(position).viewType;
		return type == 1 || type == 2;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		if (isFixed(viewHolder.getAdapterPosition())) {
			return makeMovementFlags(0, 0);
		}
		int dragFlags;
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		} else {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		}
		return makeMovementFlags(dragFlags, 0);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		int from = viewHolder.getAdapterPosition();
		int to = target.getAdapterPosition();
		if (from < 0 || to < 0 || isFixed(to)) {
			return false;
		}
		mCallBack.onMove(from, to);
		recyclerView.getAdapter().notifyItemMoved(from, to);
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragHolderCallBack) {
			((DragHolderCallBack) viewHolder).onSelect();
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof DragHolderCallBack) {
			((DragHolderCallBack) viewHolder).onClear();
		}
	}
}
