package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import cn.com.altara.client12580.R;

/**
 * 景点选城市的输入联想：在景点城市表（R.array.scenery_city_data，"城市名-拼音[-hot]"）中按输入的开头筛选城市名。
 */
public class SceneryAutoCityAdapter extends ArrayAdapter<String> {

	public SceneryAutoCityAdapter(Context context) {
		super(context, R.layout.scenery_city_item_content, R.id.tv_content,
				names(context.getResources().getStringArray(R.array.scenery_city_data)));
	}

	private static String[] names(String[] cities) {
		String[] names = new String[cities.length];
		for (int i = 0; i < cities.length; i++) {
			names[i] = cities[i].substring(0, cities[i].indexOf("-"));
		}
		return names;
	}
}
