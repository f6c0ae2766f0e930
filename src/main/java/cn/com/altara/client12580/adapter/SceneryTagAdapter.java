package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 景点选城市页右侧的字母索引，每行一个字母（或"热门"等分组名）。
 */
public class SceneryTagAdapter extends ArrayAdapter<String> {

	public SceneryTagAdapter(Context context, List<String> tagList) {
		super(context, R.layout.scenery_tag_item, R.id.tv_tag, tagList);
	}
}
