// Stand-in for the baoyz SwipeMenuListView library's SwipeMenuListView: a ListView whose rows slide left under
// the finger to show the buttons that the SwipeMenuCreator made for them; a tap on a button calls the
// menu item listener with the row's position and the button's index.
package com.baoyz.swipemenulistview;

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
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	public interface OnMenuStateChangeListener {
		void onMenuOpen(int position);

		void onMenuClose(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnSwipeListener swipeListener;
	private OnMenuStateChangeListener stateListener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private int startScroll;
	private boolean swiping;
	private Row touched;
	private Row opened;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.menuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
		this.stateListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Closes the menu that is open, if any. */
	public void smoothCloseMenu() {
		if (opened != null) {
			Row r = opened;
			opened = null;
			r.scrollTo(0, 0);
			if (stateListener != null) {
				stateListener.onMenuClose(r.position);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			swiping = false;
			downX = ev.getX();
			downY = ev.getY();
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
			touched = child instanceof Row ? (Row) child : null;
			if (opened != null && opened != touched) {
				smoothCloseMenu();
				return true;
			}
			startScroll = touched == null ? 0 : touched.getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - ev.getX();
			if (!swiping && touched != null && touched.swipable() && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				if (swipeListener != null) {
					swipeListener.onSwipeStart(touched.position);
				}
			}
			if (swiping) {
				touched.scrollTo((int) Math.max(0, Math.min(touched.menuWidth(), startScroll + dx)), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				boolean open = touched.getScrollX() > touched.menuWidth() / 2;
				touched.scrollTo(open ? touched.menuWidth() : 0, 0);
				if (open) {
					opened = touched;
					if (stateListener != null) {
						stateListener.onMenuOpen(touched.position);
					}
				} else {
					if (opened == touched) {
						opened = null;
					}
					if (stateListener != null) {
						stateListener.onMenuClose(touched.position);
					}
				}
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(touched.position);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** A list row: the adapter's view, with the menu laid out just right of it. */
	private class Row extends ViewGroup {
		View content;
		final LinearLayout menuView;
		final SwipeMenu menu;
		final int viewType;
		int position;
		ListAdapter adapter;

		Row(Context context, final SwipeMenu menu, int viewType) {
			super(context);
			this.menu = menu;
			this.viewType = viewType;
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(context);
				button.setGravity(Gravity.CENTER);
				button.setText(item.getTitle());
				if (item.getTitleSize() > 0) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				if (item.getTitleColor() != 0) {
					button.setTextColor(item.getTitleColor());
				}
				if (item.getBackground() != null) {
					button.setBackgroundDrawable(item.getBackground());
				}
				int pad = (int) (12 * getResources().getDisplayMetrics().density);
				button.setPadding(pad, 0, pad, 0);
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean keep = menuItemClickListener != null
								&& menuItemClickListener.onMenuItemClick(position, menu, index);
						if (!keep) {
							smoothCloseMenu();
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(
						item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		void setContent(View view) {
			if (content != view) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view, 0);
			}
		}

		int menuWidth() {
			return menuView.getMeasuredWidth();
		}

		boolean swipable() {
			if (menu.getMenuItems().isEmpty()) {
				return false;
			}
			return !(adapter instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = r - l;
			content.layout(0, 0, w, content.getMeasuredHeight());
			menuView.layout(w, 0, w + menuView.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	/** Hands the list on to the caller's adapter and puts each of its views in a Row. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = adapter.getItemViewType(position);
			Row row;
			if (convertView instanceof Row && ((Row) convertView).viewType == type) {
				row = (Row) convertView;
				row.setContent(adapter.getView(position, row.content, parent));
			} else {
				SwipeMenu menu = new SwipeMenu(getContext(), type);
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new Row(getContext(), menu, type);
				row.setContent(adapter.getView(position, null, parent));
			}
			if (row == opened) {
				opened = null;
			}
			row.scrollTo(0, 0);
			row.position = position;
			row.adapter = adapter;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
