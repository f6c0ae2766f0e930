package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 景点选城市页右侧的字母索引，每行一个字母（或"热门"等分组名）。
 */
public class SceneryTagAdapter extends ArrayAdapter<String> {

	public SceneryTagAdapter(Context context, List<String> tagList) {
		super(context, android.R.layout.simple_list_item_1, tagList);
	}
}
