/*
 * A LinearLayout that shows every adapter row at once, without recycling, puts a one-pixel divider
 * after each row, and rebuilds all children whenever the adapter reports a data change.
 */
package cn.com.altara.client12580.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cn.com.altara.client12580.R;

public class LinearLayoutForListView extends LinearLayout {
	private ListAdapter adapter;
	private DataSetObserver dataSetObserver;
	private LayoutInflater mLayoutInflater;
	private OnClickListener onClickListener = null;
	private OnTouchListener onTouchListener = null;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public LinearLayoutForListView(Context context) {
		super(context);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Requires a non-null adapter. Rows get the stored touch and click listeners at bind time, so
	 * set them before setAdapter or a data change; each row's id is its position, e.g. three items
	 * give ids 0, 1, 2 and six children counting dividers.
	 */
	public void bindLinearLayout() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			v
					.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
			v.setOnTouchListener(onTouchListener);
			v.setOnClickListener(onClickListener);
			v.setId(i);
			addView(v);
			// The divider is inflated without a parent, and its height of 1 is in pixels.
			View divider = mLayoutInflater.inflate(R.layout.list_divider, null);
			divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			addView(divider);
		}
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter's observer is removed and its views cleared first, so changes in that
		// adapter no longer rebuild this layout.
		if (this.adapter != null) {
			if (dataSetObserver != null) {
				this.adapter.unregisterDataSetObserver(dataSetObserver);
			}
			removeAllViews();
		}
		this.adapter = adapter;
		dataSetObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				removeAllViews();
				bindLinearLayout();
				super.onChanged();
			}
		};
		this.adapter.registerDataSetObserver(dataSetObserver);
		bindLinearLayout();
	}

	public OnClickListener getOnClickListener() {
		return onClickListener;
	}

	/**
	 * Overrides View's setter: the listener is stored for the rows rather than attached to the
	 * layout itself.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public OnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	public void setOnTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}
}
