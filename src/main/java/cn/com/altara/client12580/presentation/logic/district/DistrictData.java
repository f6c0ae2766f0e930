package cn.com.altara.client12580.presentation.logic.district;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个城市的商圈:区名,及每个区下的商圈名
 */
public class DistrictData {

	public List<String> districtNames = new ArrayList<String>();
	public Map<String, List<Area>> districtAreas = new HashMap<String, List<Area>>();

	/** 一个商圈 */
	public static class Area {
		private final String name;

		public Area(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
