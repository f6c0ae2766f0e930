// Stand-in for the cpoopc ScrollableLayout library's ScrollableHelper: knows which inner list the layout
// scrolls together with, and whether that list is at its top.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

	/** A page whose scrolling view the layout follows. */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer container;

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		this.container = container;
	}

	/** True when the current page's view cannot scroll further up (or there is none). */
	public boolean isTop() {
		View v = container == null ? null : container.getScrollableView();
		return v == null || !v.canScrollVertically(-1);
	}
}
