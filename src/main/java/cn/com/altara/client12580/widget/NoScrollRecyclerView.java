package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * 嵌在 ScrollView 中的 RecyclerView：按内容展开全部高度，自身不滚动。
 * 也接受 ListAdapter(如 BaseAdapter)，按其 getView 填充各项。
 */
public class NoScrollRecyclerView extends RecyclerView {

	public NoScrollRecyclerView(Context context) {
		super(context);
		setNestedScrollingEnabled(false);
	}

	public NoScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNestedScrollingEnabled(false);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}

	public void setAdapter(final ListAdapter listAdapter) {
		final Adapter<ViewHolder> adapter = new Adapter<ViewHolder>() {
			@Override
			public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				FrameLayout frame = new FrameLayout(parent.getContext());
				frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				return new ViewHolder(frame) {
				};
			}

			@Override
			public void onBindViewHolder(ViewHolder holder, int position) {
				FrameLayout frame = (FrameLayout) holder.itemView;
				View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
				View view = listAdapter.getView(position, old, frame);
				if (view != old) {
					frame.removeAllViews();
					frame.addView(view);
				}
			}

			@Override
			public int getItemCount() {
				return listAdapter.getCount();
			}
		};
		listAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				adapter.notifyDataSetChanged();
			}
		});
		super.setAdapter(adapter);
	}
}
