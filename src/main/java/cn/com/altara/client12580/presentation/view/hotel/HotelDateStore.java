package cn.com.altara.client12580.presentation.view.hotel;

import java.util.Calendar;

/**
 * 酒店的入住与离店日期:首页、列表、详情与填单共用;未设过时为今天与明天
 */
class HotelDateStore {

	private static long checkInMillis;
	private static long checkOutMillis;

	private HotelDateStore() {
	}

	static void saveDates(long checkIn, long checkOut) {
		checkInMillis = checkIn;
		checkOutMillis = checkOut;
	}

	static long getCheckInMillis() {
		if (checkInMillis == 0) {
			return System.currentTimeMillis();
		}
		return checkInMillis;
	}

	static long getCheckOutMillis() {
		if (checkOutMillis == 0) {
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			return tomorrow.getTimeInMillis();
		}
		return checkOutMillis;
	}

	/** 入住到离店的晚数 */
	static int countNights(Calendar checkIn, Calendar checkOut) {
		Calendar in = dayOf(checkIn);
		Calendar out = dayOf(checkOut);
		return (int) Math.round((out.getTimeInMillis() - in.getTimeInMillis()) / (24 * 3600 * 1000.0));
	}

	private static Calendar dayOf(Calendar date) {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		return day;
	}
}
