package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：默认只显示前 3 行，点击展开全部，再点收起。
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
	private static final int COLLAPSED_LINES = 3;
	private boolean expanded = false;
	private SparseBooleanArray collapsedStatus;
	private int position;

	public ExpandableTextView(Context context) {
		super(context);
		init();
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	/** 列表中使用：展开状态记在 collapsedStatus 的 position 项(true 为收起) */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		this.collapsedStatus = collapsedStatus;
		this.position = position;
		expanded = !collapsedStatus.get(position, true);
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
		setText(text);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
		if (collapsedStatus != null) {
			collapsedStatus.put(position, !expanded);
		}
	}
}
