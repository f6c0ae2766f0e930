package com.altara.cookbook.adapter;

import android.content.Context;

import java.util.List;

/**
 * 按烹饪技巧筛选菜谱的列表
 */
public class CaipuSkillAdapter extends CaipuFilterAdapter {

	public CaipuSkillAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setCaipuSkillSelect(int position) {
		setSelect(position);
	}
}
