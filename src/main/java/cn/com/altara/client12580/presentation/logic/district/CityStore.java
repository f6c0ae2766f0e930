package cn.com.altara.client12580.presentation.logic.district;

import android.content.Context;

import cn.com.altara.client12580.util.AppPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前城市的记录,与商圈数据的读取。商圈文件每行一个区:城市编号|区名|商圈1,商圈2,...
 */
public class CityStore {

	private CityStore() {
	}

	/** 记下当前城市的编号,其它模块(天气、商圈)按它取数据 */
	public static void saveCity(Context context, String cityCode) {
		AppPreferences.getInstance().putString(context, "current_city_code", cityCode);
	}

	/** 从商圈文件(raw 资源)读出一个城市的区与商圈,放进 data */
	public static void loadDistrictData(Context context, String cityId, DistrictData data, int rawRes) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(rawRes),
					"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\\|");
				if (parts.length < 2 || !parts[0].trim().equals(cityId)) {
					continue;
				}
				String district = parts[1].trim();
				List<DistrictData.Area> areas = new ArrayList<DistrictData.Area>();
				if (parts.length > 2) {
					for (String area : parts[2].split(",")) {
						if (area.trim().length() > 0) {
							areas.add(new DistrictData.Area(area.trim()));
						}
					}
				}
				data.districtNames.add(district);
				data.districtAreas.put(district, areas);
			}
		} catch (IOException e) {
			// 读不到时没有商圈,筛选条里的商圈项不可用
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
