package cn.com.altara.client12580.module.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.LaunchImgUpdateDto;
import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAddressCityDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCityDto;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.FileCache;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 子程序的城市数据与启动图:城市取自程序的城市库 City.db(CityDbAdapter,初次使用时从 assets 复制),
 * 启动图的信息存在设置里,由服务器更新
 */
public class CityRepository {

	private static final String DEFAULT_PROVINCE = "320000";
	private final Context context;

	public CityRepository(Context context) {
		this.context = context.getApplicationContext();
	}

	private CityDbAdapter openCities() {
		File db = context.getDatabasePath("City.db");
		if (!db.exists()) {
			FileCache.newInstance(context).copyAssetsToDatabases("db/City.db", db.getParent(), "City.db");
		}
		return new CityDbAdapter(context).open();
	}

	private static LifeCityDto toDto(CityModel m) {
		LifeCityDto dto = new LifeCityDto();
		dto.id = m.getRegionCode();
		dto.na = m.getName();
		dto.ss = m.getSmallStr();
		dto.as = m.getFirstLetters();
		return dto;
	}

	private static List<LifeCityDto> toDtos(List<CityModel> models) {
		List<LifeCityDto> list = new ArrayList<LifeCityDto>();
		for (CityModel m : models) {
			list.add(toDto(m));
		}
		return list;
	}

	/** 全部城市 */
	public List<LifeCityDto> getAllCities() {
		return toDtos(openCities().getAllCities());
	}

	public List<LifeCityDto> getCities() {
		return getAllCities();
	}

	public List<LifeCityDto> getCitiesForSearch() {
		return getAllCities();
	}

	public List<LifeCityDto> getStationCities() {
		return getAllCities();
	}

	public List<LifeCityDto> getChoicenessCities() {
		return getAllCities();
	}

	/** 当前城市所在省的热门城市;还没有选城市时取江苏省的 */
	public List<LifeCityDto> getHotCities() {
		String province = DEFAULT_PROVINCE;
		String cityId = AppState.getInstance(context).getCityId();
		for (CityModel m : openCities().getAllCities()) {
			if (m.getRegionCode().equals(cityId)) {
				province = m.getParentRegionCode();
			}
		}
		return toDtos(openCities().getHotCities(province));
	}

	/** 最近选过的城市,最新的在前 */
	public List<LifeCityDto> getRecentCities() {
		String json = AppPreferences.getInstance().getString(context, "recent_cities");
		List<LifeCityDto> list = new ArrayList<LifeCityDto>();
		if (json.length() > 0) {
			for (LifeCityDto dto : new Gson().fromJson(json, LifeCityDto[].class)) {
				list.add(dto);
			}
		}
		return list;
	}

	/** 商圈特权:服务器下发的开通城市(设置 privilege_cities,逗号分隔)里有这个城市 */
	public boolean hasPrivilege(String cityCode) {
		String cities = AppPreferences.getInstance().getString(context, "privilege_cities");
		return cityCode != null && cityCode.length() > 0 && ("," + cities + ",").contains("," + cityCode + ",");
	}

	/** 缓存的启动图,没有时为 null */
	public LaunchImgUpdateDto getLaunchImg() {
		String json = AppPreferences.getInstance().getString(context, "dynamic_launch_img");
		return json.length() == 0 ? null : new Gson().fromJson(json, LaunchImgUpdateDto.class);
	}

	public void clearLaunchImg() {
		AppPreferences.getInstance().putString(context, "dynamic_launch_img", "");
	}

	/** 向服务器取新的启动图信息;取到时缓存它并记下更新时间 */
	public void updateLaunchImg() {
		ActiveService.requestLaunchImage(new ICodeMsgHandler<LaunchImgUpdateDto>() {
			@Override
			public void handleResult(LaunchImgUpdateDto result) {
				if (result != null) {
					AppPreferences prefs = AppPreferences.getInstance();
					prefs.putString(context, "dynamic_launch_img", new Gson().toJson(result));
					prefs.putString(context, "dynamic_launch_img_update_time", String.valueOf(System.currentTimeMillis()));
				}
			}
		});
	}

	/** 商城开通的城市:城市库里的城市,sid 为城市编号,sn 为名称 */
	public List<MallCityDto> getMallCities() {
		List<MallCityDto> list = new ArrayList<MallCityDto>();
		for (CityModel m : openCities().getAllCities()) {
			MallCityDto dto = new MallCityDto();
			dto.sid = m.getRegionCode();
			dto.sn = m.getName();
			dto.region = m.getParentRegionCode();
			dto.alias = m.getFirstLetters();
			list.add(dto);
		}
		return list;
	}

	/** 编号为 cityId 的商城城市,没有时为 null */
	public MallCityDto getMallCity(String cityId) {
		for (MallCityDto dto : getMallCities()) {
			if (dto.sid != null && dto.sid.equals(cityId)) {
				return dto;
			}
		}
		return null;
	}

	/** 收货地址的省份(城市库的地区表 sdb_ectools_regions 里的一级地区) */
	public List<MallAddressCityDto> getProvinces() {
		return regions("REGION_GRADE = ?", "1");
	}

	/** 省份下的城市 */
	public List<MallAddressCityDto> getCities(String provinceId) {
		return regions("P_REGION_ID = ?", provinceId);
	}

	/** 城市下的区县 */
	public List<MallAddressCityDto> getCountries(String cityId) {
		return regions("P_REGION_ID = ?", cityId);
	}

	private List<MallAddressCityDto> regions(String where, String arg) {
		List<MallAddressCityDto> list = new ArrayList<MallAddressCityDto>();
		CityDbAdapter adapter = openCities();
		SQLiteDatabase db = adapter.getDb();
		Cursor cur = db.rawQuery("select REGION_ID, LOCAL_NAME, P_REGION_ID, REGION_GRADE from sdb_ectools_regions where "
				+ where, new String[] { arg == null ? "" : arg });
		try {
			while (cur.moveToNext()) {
				MallAddressCityDto dto = new MallAddressCityDto();
				dto.id = cur.getString(0);
				dto.na = cur.getString(1);
				dto.parentId = cur.getString(2);
				dto.type = cur.getString(3);
				list.add(dto);
			}
		} finally {
			cur.close();
			adapter.close();
		}
		return list;
	}
}
