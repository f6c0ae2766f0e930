package cn.com.altara.client12580.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历日期的比较
 */
public class CalendarUtil {

	private CalendarUtil() {
	}

	public static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	public static Date getCurrentDate() {
		return new Date();
	}
}
