package com.altara.cookbook.adapter;

import android.content.Context;

import java.util.List;

/**
 * 按口味筛选菜谱的列表
 */
public class CaipuTasteAdapter extends CaipuFilterAdapter {

	public CaipuTasteAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setCaipuTasteSelect(int position) {
		setSelect(position);
	}
}
