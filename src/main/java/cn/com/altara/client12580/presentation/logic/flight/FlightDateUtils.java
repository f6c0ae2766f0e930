package cn.com.altara.client12580.presentation.logic.flight;

import android.content.Context;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.util.AppPreferences;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 机票的日期与常用乘机人:yyyy-MM-dd 的日期是星期几;乘机人存在设置 flight_passengers 里
 * (最新加的在前),意外险只保到 ACCIDENT_MAX_AGE 岁
 */
public class FlightDateUtils {

	static final int ACCIDENT_MAX_AGE = 70;
	private static final String KEY = "flight_passengers";
	private static final int[] DAYS = { R.string.day7, R.string.day1, R.string.day2, R.string.day3, R.string.day4,
			R.string.day5, R.string.day6 };
	private static final Gson GSON = new Gson();

	/** 日期不合格式时为空串 */
	public static String getWeekday(Context context, String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			return "";
		}
		return context.getString(DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	public ArrayList<Passenger> loadPassengers(Context context) {
		String json = AppPreferences.getInstance().getString(context, KEY);
		ArrayList<Passenger> list = new ArrayList<Passenger>();
		if (json.length() > 0) {
			list.addAll(Arrays.asList(GSON.fromJson(json, Passenger[].class)));
		}
		return list;
	}

	public List<Passenger> getPassengers(Context context) {
		return loadPassengers(context);
	}

	private void store(Context context, List<Passenger> list) {
		AppPreferences.getInstance().putString(context, KEY, GSON.toJson(list));
	}

	/** 加在最前,给它一个新的编号 */
	public void addPassenger(Context context, Passenger passenger) {
		List<Passenger> list = loadPassengers(context);
		passenger.setId(String.valueOf(System.currentTimeMillis()));
		list.add(0, passenger);
		store(context, list);
	}

	/** 换掉编号为 id 的乘机人,换上的移到最前 */
	public void updatePassenger(Context context, Passenger passenger, String id) {
		List<Passenger> list = loadPassengers(context);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() != null && list.get(i).getId().equals(id)) {
				list.remove(i);
				break;
			}
		}
		passenger.setId(id);
		list.add(0, passenger);
		store(context, list);
	}

	/** 有人在 date 那天已满 ACCIDENT_MAX_AGE 岁(没有生日的不算) */
	public boolean hasOverAgePassenger(String date, List<Passenger> passengers) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar limit = Calendar.getInstance();
		try {
			limit.setTime(format.parse(date));
		} catch (ParseException e) {
			return false;
		}
		limit.add(Calendar.YEAR, -ACCIDENT_MAX_AGE);
		for (Passenger p : passengers) {
			if (p.getBirthday() == null || p.getBirthday().length() == 0) {
				continue;
			}
			try {
				if (!format.parse(p.getBirthday()).after(limit.getTime())) {
					return true;
				}
			} catch (ParseException e) {
				// 生日不合格式:不算
			}
		}
		return false;
	}
}
