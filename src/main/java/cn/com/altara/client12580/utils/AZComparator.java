package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.CityModel;

import java.util.Comparator;

/**
 * 按首字母排序："@"（常用）在最前，"#"（非字母）在最后。
 */
public class AZComparator implements Comparator<CityModel> {

	@Override
	public int compare(CityModel o1, CityModel o2) {
		String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (s1.equals(s2)) {
			return 0;
		}
		if ("@".equals(s1) || "#".equals(s2)) {
			return -1;
		}
		if ("#".equals(s1) || "@".equals(s2)) {
			return 1;
		}
		return s1.compareTo(s2);
	}
}
