package cn.com.altara.client12580.presentation.logic.home;

import android.content.Context;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.WeatherDto;
import cn.com.altara.client12580.util.AppPreferences;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 各城市的天气:缓存在设置里,requestWeather 向服务器更新,更新后给 handler 发
 * MSG_WEATHER_LOADED,失败时发 MSG_WEATHER_FAILED
 */
public class WeatherCache {

	public static final int MSG_WEATHER_LOADED = 1;
	public static final int MSG_WEATHER_FAILED = 2;

	private final Context context;
	private final Handler handler;

	public WeatherCache(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** 缓存的天气(第一项为今天),没有时为 null */
	public ArrayList<WeatherDto> getWeather(String cityCode) {
		String json = AppPreferences.getInstance().getString(context, "weather_" + cityCode);
		if (json.length() == 0) {
			return null;
		}
		return new ArrayList<WeatherDto>(Arrays.asList(new Gson().fromJson(json, WeatherDto[].class)));
	}

	public void requestWeather(final String cityCode) {
		ActiveService.requestWeather(new ICodeMsgHandler<WeatherDto[]>() {
			@Override
			public void handleResult(WeatherDto[] result) {
				if (result == null || result.length == 0) {
					handler.sendEmptyMessage(MSG_WEATHER_FAILED);
				} else {
					AppPreferences.getInstance().putString(context, "weather_" + cityCode, new Gson().toJson(result));
					handler.sendEmptyMessage(MSG_WEATHER_LOADED);
				}
			}
		}, cityCode);
	}

	/** 天气列表每天一行,updateTime 显示这份天气的取得时间 */
	public void showWeatherList(ListView listView, TextView updateTime, List<WeatherDto> weather) {
		List<String> rows = new ArrayList<String>();
		for (WeatherDto day : weather) {
			rows.add(day.getTemperature());
		}
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		Long added = weather.get(0).getTimeAdd();
		if (added != null) {
			updateTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(added)));
		}
	}
}
