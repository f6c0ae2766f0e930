/*
 * A LinearLayout that inflates a list into itself and fills it through a TextAdapter with display
 * labels, marking the given position as selected. items and itemsVaule are parallel arrays. A
 * click looks up the same index in both, records the label as the shown text and passes the label
 * and its value to the select listener.
 */
package com.altara.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altara.R;
import com.altara.canyin.adapter.TextAdapter;

public class ViewMiddle extends LinearLayout implements ViewBaseAction {
	private ListView mListView;
	/**
	 * getShowText returns this value; a click replaces it, but only while a listener is set.
	 */
	private String showText = "item1";
	private int position = 0;
	private Context mContext;
	private String[] items;
	/**
	 * The click handler indexes this array with the clicked position, so it must be at least as
	 * long as items.
	 */
	private String[] itemsVaule;
	private OnSelectListener mOnSelectListener;
	private String mDistance;
	private TextAdapter adapter;

	public ViewMiddle(Context context, AttributeSet attrs, int defStyle, String[] mItems, String[] mItemsVaule, int position) {
		super(context, attrs, defStyle);
		init(context, mItems,mItemsVaule,position);
	}

	public ViewMiddle(Context context, AttributeSet attrs, String[] mItems, String[] mItemsVaule, int position) {
		super(context, attrs);
		init(context, mItems,mItemsVaule,position);
	}

	public ViewMiddle(Context context, String[] mItems, String[] mItemsVaule, int position) {
		super(context);
		init(context, mItems,mItemsVaule,position);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context, String[] mItems, String[] mItemsVaule, int position) {
		mContext = context;
		this.items = mItems;
		this.itemsVaule = mItemsVaule;
		this.position = position;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.umessage_view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, items, 0, 0);
		adapter.setTextSize(17);
		adapter.setSelectedPositionNoNotify(position);

		if (mDistance != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// With no listener set, a click changes neither the shown text nor anything else
				// here.
				if (mOnSelectListener != null) {
					showText = items[position];
					// The listener receives the label first and the matching value second,
					// whatever its parameter names suggest.
					mOnSelectListener.getValue(items[position], itemsVaule[position]);
				}
			}
		});
	}

	/**
	 * Can be called after construction, since the click handler reads this field when each click
	 * happens.
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String distance, String showText);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}


}
