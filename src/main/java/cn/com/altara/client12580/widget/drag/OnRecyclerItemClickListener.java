package cn.com.altara.client12580.widget.drag;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的 item 单击和长按监听。
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	private GestureDetectorCompat mGestureDetector;
	private RecyclerView recyclerView;

	public OnRecyclerItemClickListener(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		mGestureDetector.onTouchEvent(e);
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		mGestureDetector.onTouchEvent(e);
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
			if (child != null) {
				onItemClick(recyclerView.getChildViewHolder(child));
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
			if (child != null) {
				onItemLOngClick(recyclerView.getChildViewHolder(child));
			}
		}
	}

	public abstract void onItemClick(RecyclerView.ViewHolder vh);

	public abstract void onItemLOngClick(RecyclerView.ViewHolder vh);
}
