/*
 * Loads a car-related city list from a JSON file in the app's private files directory and hands it
 * to a listener, either whole or as the one entry matching a city name. getInfoByName and getList
 * each start a background AsyncTask. doInBackground reads and parses the file off the main thread,
 * and onPostExecute reports success or failure to the listener on the main thread. Both tasks use
 * the context and listener given to the constructor. Each task field is created once per instance
 * and an AsyncTask may execute only once, so each lookup can run at most once per CarCityUtil.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.altara.client12580.model.CarCityInfo;
import cn.com.altara.client12580.model.vo.CarCityInnerVo;
import cn.com.altara.client12580.model.vo.CarCityVo;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.StringReader;
import java.util.List;

public class CarCityUtil {
	public static final String TAG = "CarCityUtil";
	private onDateFinishedListener listener;
	private Context ctx;

	public CarCityUtil(Context context, onDateFinishedListener lis) {
		ctx = context;
		listener = lis;
	}

	/**
	 * Callbacks are called from onPostExecute, and a null result from either task goes to
	 * onDataFailed.
	 */
	public interface onDateFinishedListener {
		void onDataListSuccessfully(CarCityVo vo);

		void onDataSingleSuccessfully(CarCityInfo info);

		void onDataFailed();
	}

	public void getInfoByName(String cityName) {
		getNameTask.execute(cityName);
	}

	public void getList() {
		getAllTask.execute();
	}

	AsyncTask<String, Void, CarCityInfo> getNameTask = new AsyncTask<String, Void, CarCityInfo>() {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(CarCityInfo result) {
			super.onPostExecute(result);
			// With no listener the result is dropped.
			if (listener != null) {
				if (result != null) {
					listener.onDataSingleSuccessfully(result);
				} else {
					listener.onDataFailed();
				}
			}
		}

		@Override
		protected CarCityInfo doInBackground(String... params) {
			// Only the first parameter is used as the city name.
			return FilterData(params[0]);
		}
	};

	AsyncTask<Void, Void, CarCityVo> getAllTask = new AsyncTask<Void, Void, CarCityVo>() {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(CarCityVo result) {
			super.onPostExecute(result);
			if (listener != null) {
				if (result != null) {
					listener.onDataListSuccessfully(result);
				} else {
					listener.onDataFailed();
				}
			}
		}

		@Override
		protected CarCityVo doInBackground(Void... params) {
			return getVo();
		}
	};

	/**
	 * Returns the file text, or an empty string when the file is missing, so callers always get a
	 * non-null string to parse.
	 */
	private String readFile() {
		String result = "";
		String path = ctx.getFilesDir().getPath();
		File source = new File(path + "/car_city");
		if (source.exists()) {
		    result = MainActivityJsonUtil.getInstance(ctx).getJsonFromFile("car_city");
			if (!Util.isEmpty(result)) {
				// A leading byte order mark would otherwise come before the JSON and break
				// parsing.
				if (result.startsWith("\ufeff")) {
					result = result.substring(1);
				}
			} else {
				LogUtil.e("--------------", "json为空");
			}
		} else {
			LogUtil.e("-----------", "文件不存在");
		}
		return result;
	}

	private CarCityVo getVo() {
		String json = readFile();
		Gson gson = new Gson();
		JsonReader jsonReader = new JsonReader(new StringReader(json));
		// Lenient mode lets Gson accept JSON that is not strictly well formed.
		jsonReader.setLenient(true);
		return gson.fromJson(jsonReader, CarCityVo.class);
	}

	/**
	 * Narrows the search to the province of the stored area code. For example, area code "330100"
	 * gives province code "330000", whose name is read from the city database. A province matches
	 * when either name is a prefix of the other, and its entries are then searched for a city name
	 * that prefixes, or is prefixed by, cityName. Returns null when the area code is shorter than
	 * two characters or nothing matches.
	 */
	private CarCityInfo FilterData(String cityName) {
		String json = readFile();
		Gson gson = new Gson();
		JsonReader jsonReader = new JsonReader(new StringReader(json));
		jsonReader.setLenient(true);
		CarCityVo vo = gson.fromJson(jsonReader, CarCityVo.class);
		CarCityInfo result = null;
		CityDbAdapter cityDbAdapter = new CityDbAdapter(ctx);
		String areaCode = PreferenceUtil.getValue(ctx, "store_alliance", "areacodeMall", "");
		if (areaCode.length() < 2) {
			return result;
		}
		String provinceName = cityDbAdapter.getParentNameInfo(areaCode.substring(0, 2) + "0000");

		if (vo != null && vo.getList() != null && vo.getList().size() != 0) {
			List<CarCityInnerVo> listVo = vo.getList();
			for (int i = 0; i < listVo.size(); i++) {
				CarCityInnerVo province = listVo.get(i);
				if (provinceName.startsWith(province.getSheng()) || province.getSheng().startsWith(provinceName)) {
					List<CarCityInfo> tempInfo = province.getData();
					for (int j = 0; j < tempInfo.size(); j++) {
						CarCityInfo info = tempInfo.get(j);
						if (cityName.startsWith(info.getCityName()) || info.getCityName().startsWith(cityName)) {
							result = info;
							// The break leaves only the inner loop, so a later matching province
							// can replace this result.
							break;
						}
					}
				}
			}
		}
		return result;
	}

}
