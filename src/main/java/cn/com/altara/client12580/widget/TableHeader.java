/*
 * A LinearLayout with no behaviour of its own; both constructors only pass their arguments to the
 * superclass.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TableHeader extends LinearLayout {

	public TableHeader(Context context) {
		super(context);
		
	}
	public TableHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
}
