package cn.com.altara.client12580.utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.altara.client12580.model.CityModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** 城市列表的规则：首字母排序（"@" 最前、"#" 和无字母的最后）和搜索用的拼音转换。 */
public class CityListRulesTest {

	@Test
	public void sortPutsCommonFirstAndOthersLast() {
		List<CityModel> cities = new ArrayList<CityModel>();
		for (String letter : new String[] { "S", "#", null, "@", "C", "N" }) {
			CityModel c = new CityModel();
			c.setSortLetters(letter);
			cities.add(c);
		}
		Collections.sort(cities, new AZComparator());
		List<String> order = new ArrayList<String>();
		for (CityModel c : cities) {
			order.add(c.getSortLetters());
		}
		assertEquals(Arrays.asList("@", "C", "N", "S", "#", null), order);
	}

	@Test
	public void sellingGivesInitialsAndFullPinyin() {
		CharacterParser parser = CharacterParser.getInstance();
		assertArrayEquals(new String[] { "lyg", "lianyungang" }, parser.getSelling("连云港"));
		// 字母、数字原样保留，空白去掉
		assertArrayEquals(new String[] { "szA1", "suzhouA1" }, parser.getSelling("苏州 A1"));
	}
}
