package cn.com.altara.client12580.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 侧滑菜单列表：向左滑动一行露出 SwipeMenuCreator 造的菜单，点击菜单按钮回调 OnMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private SwipeRow mTouchRow;
	private SwipeRow mOpenRow;

	public SwipeMenuListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private void closeOpenRow() {
		if (mOpenRow != null) {
			mOpenRow.scrollTo(0, 0);
			mOpenRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			View child = getChildAt(pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition());
			mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				closeOpenRow();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchRow != null) {
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTouchRow != null && mTouchRow.menuWidth() > 0) {
			int start = mTouchRow == mOpenRow ? mTouchRow.menuWidth() : 0;
			switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float dx = ev.getX() - mDownX;
					if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
						mSwiping = true;
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					if (mSwiping) {
						int x = (int) Math.max(0, Math.min(mTouchRow.menuWidth(), start - dx));
						mTouchRow.scrollTo(x, 0);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (mSwiping) {
						mSwiping = false;
						if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
							mTouchRow.scrollTo(mTouchRow.menuWidth(), 0);
							mOpenRow = mTouchRow;
						} else {
							mTouchRow.scrollTo(0, 0);
							if (mOpenRow == mTouchRow) {
								mOpenRow = null;
							}
						}
						return true;
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 一行：内容在左，菜单紧接在内容右边（屏幕外），向左滚动后露出 */
	private class SwipeRow extends ViewGroup {
		View content;
		LinearLayout menuView;
		SwipeMenu menu;
		int position;

		SwipeRow(Context context, View content, SwipeMenu menu) {
			super(context);
			this.content = content;
			this.menu = menu;
			addView(content);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final SwipeMenuItem item = menu.getMenuItem(i);
				final int index = i;
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setText(item.getTitle());
				if (item.getTitleSize() > 0) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				tv.setTextColor(item.getTitleColor());
				tv.setBackgroundDrawable(item.getBackground());
				if (item.getIcon() != null) {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
				}
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, SwipeRow.this.menu, index);
						}
						closeOpenRow();
						scrollTo(0, 0);
					}
				});
				menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		int menuWidth() {
			int w = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				w += item.getWidth();
			}
			return w;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			int childHeightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), childHeightSpec);
			int h = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = getMeasuredWidth();
			content.layout(0, 0, w, content.getMeasuredHeight());
			menuView.layout(w, 0, w + menuView.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	private class MenuAdapter implements ListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row;
			if (convertView instanceof SwipeRow) {
				row = (SwipeRow) convertView;
				View content = mAdapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.removeView(row.content);
					row.content = content;
					row.addView(content, 0);
				}
				row.scrollTo(0, 0);
			} else {
				View content = mAdapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu(getContext());
				menu.setViewType(mAdapter.getItemViewType(position));
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				row = new SwipeRow(getContext(), content, menu);
			}
			if (row == mOpenRow) {
				mOpenRow = null;
			}
			row.position = position;
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
