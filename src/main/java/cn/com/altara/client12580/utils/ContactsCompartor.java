/*
 * Orders CityModel entries for a grouped list by their sort letters and small string, and prints
 * each comparison to standard output. Equal sort letters compare as 0, and a null sort letter on
 * either side gives 1. Entries whose small string is "@" go first and those marked "#" go last. A
 * "亲" group comes before a "常" group, and the rest are ordered by the natural String order of
 * their sort letters.
 */
package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.CityModel;

import java.util.Comparator;

public class ContactsCompartor implements Comparator<CityModel> {
	@Override
	public int compare(CityModel o1, CityModel o2) {
		int result = -1;
		System.out.println("Comparator o1 getSortLetters = " + o1.getSortLetters());
		System.out.println("Comparator o2 getSortLetters = " + o2.getSortLetters());
		System.out.println("Comparator o1 getSmallStr = " + o1.getSmallStr());
		System.out.println("Comparator o2 getSmallStr = " + o2.getSmallStr());
		

		//如果拼音为空的情况
		if (o1.getSortLetters() == null || o2.getSortLetters() == null) {
			result = 1;
			return result;
		}
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		
		// 先按分组标记(@、#、亲、常)排序，其余按字母排序
		if(o1.getSmallStr().equals("@") || o2.getSmallStr().equals("#") || o2.getSortLetters().equals("#") || o1.getSortLetters().equals("亲")){
			System.out.println("Comparator return =  -1");
			result =  -1;
		}else if(o1.getSmallStr().equals("#") || o2.getSmallStr().equals("@") || o1.getSortLetters().equals("#") || o2.getSortLetters().equals("亲")) {
			System.out.println("Comparator return =  1");
			result =  1;
		} else if(o1.getSmallStr().equals("@") || o2.getSmallStr().equals("#") || o2.getSortLetters().equals("#") || o1.getSortLetters().equals("常")){
			System.out.println("Comparator return =  -1");
			result =  -1;
		} else if(o1.getSmallStr().equals("#") || o2.getSmallStr().equals("@") || o1.getSortLetters().equals("#") || o2.getSortLetters().equals("常")) {
			System.out.println("Comparator return =  1");
			result =  1;
		} else if (o1.getSortLetters().equals("常") || o2.getSortLetters().equals("亲")) {
			System.out.println("Comparator return =  1");
			result =  1;
		} else if (o2.getSortLetters().equals("常") || o1.getSortLetters().equals("亲")) {
			System.out.println("Comparator return =  1");
		} else {
			// For example, "A" against "C" gives a negative value, so "A" sorts first.
			result =  o1.getSortLetters().compareTo(o2.getSortLetters());
		}

		return result;

	}
}
