package com.altara.travelnote.view.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 按分组头排列的网格:条目按 StickyGridHeadersSimpleAdapter.getHeaderId 分组,
 * getHeaderPosition 给出第 n 组第一个条目的位置
 */
public class StickyGridHeadersGridView extends GridView {

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param section 从 0 开始的组序号
	 * @return 该组第一个条目的位置,没有该组时为 -1
	 */
	public int getHeaderPosition(int section) {
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof StickyGridHeadersSimpleAdapter) || section < 0) {
			return -1;
		}
		StickyGridHeadersSimpleAdapter headers = (StickyGridHeadersSimpleAdapter) adapter;
		int group = -1;
		long lastId = 0;
		for (int i = 0; i < headers.getCount(); i++) {
			long id = headers.getHeaderId(i);
			if (i == 0 || id != lastId) {
				group++;
				lastId = id;
				if (group == section) {
					return i;
				}
			}
		}
		return -1;
	}
}
