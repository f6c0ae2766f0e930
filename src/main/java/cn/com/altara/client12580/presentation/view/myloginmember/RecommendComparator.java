package cn.com.altara.client12580.presentation.view.myloginmember;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 联系人按姓名拼音(sortKey)排序
 */
class RecommendComparator implements Comparator<HashMap<String, String>> {

	RecommendComparator(MyRecommendActivity activity) {
	}

	@Override
	public int compare(HashMap<String, String> a, HashMap<String, String> b) {
		String ka = a.get("sortKey") == null ? "" : a.get("sortKey");
		String kb = b.get("sortKey") == null ? "" : b.get("sortKey");
		return ka.compareToIgnoreCase(kb);
	}
}
