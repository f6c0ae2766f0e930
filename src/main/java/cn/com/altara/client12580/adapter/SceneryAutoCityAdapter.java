package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.com.altara.client12580.R;

/**
 * 景点选城市的输入联想：在景点城市表（R.array.scenery_city_data）中按输入的开头筛选城市名。
 */
public class SceneryAutoCityAdapter extends ArrayAdapter<String> {

	public SceneryAutoCityAdapter(Context context) {
		super(context, R.layout.scenery_city_item_content, R.id.tv_content,
				context.getResources().getStringArray(R.array.scenery_city_data));
	}
}
