// Stand-in for the handmark pull-to-refresh library's PullToRefreshListView: a pull-to-refresh ListView. Like the
// library, the list holds a header row and a footer row of its own (empty here), so the adapter's items
// start at position 1 in item click callbacks.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		list.addHeaderView(new FrameLayout(context), null, false);
		list.addFooterView(new FrameLayout(context), null, false);
		return list;
	}
}
