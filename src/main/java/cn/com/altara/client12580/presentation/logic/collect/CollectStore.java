package cn.com.altara.client12580.presentation.logic.collect;

import android.content.Context;

import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.util.AppPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本机记下的已收藏的编号(收藏或取消成功后更新),用来判断一个商户、优惠券是否已收藏
 */
class CollectStore {

	private static final String KEY = "collected_ids";

	private CollectStore() {
	}

	static boolean contains(Context context, String id) {
		return ids(context).contains(id);
	}

	static Set<String> ids(Context context) {
		Set<String> set = new HashSet<String>();
		for (String id : AppPreferences.getInstance().getString(context, KEY).split(",")) {
			if (id.length() > 0) {
				set.add(id);
			}
		}
		return set;
	}

	static void update(Context context, List<CollectParam> params, boolean add) {
		if (context == null || params == null) {
			return;
		}
		Set<String> set = ids(context);
		for (CollectParam p : params) {
			if (add) {
				set.add(p.getId());
			} else {
				set.remove(p.getId());
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String id : set) {
			sb.append(sb.length() == 0 ? "" : ",").append(id);
		}
		AppPreferences.getInstance().putString(context, KEY, sb.toString());
	}
}
