package com.altara.cookbook.adapter;

import android.content.Context;

import java.util.List;

/**
 * 按烹饪时间筛选菜谱的列表
 */
public class CaipuTimeAdapter extends CaipuFilterAdapter {

	public CaipuTimeAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setCaipuTimeSelect(int position) {
		setSelect(position);
	}
}
