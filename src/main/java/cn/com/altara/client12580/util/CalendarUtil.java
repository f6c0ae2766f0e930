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

	/**
	 * 日期是否还能用:晚于今天,或 allowToday 为 1 时也可以是今天
	 */
	public static boolean isValidDate(Calendar date, int allowToday) {
		Calendar today = Calendar.getInstance();
		if (isSameDay(date, today)) {
			return allowToday == 1;
		}
		return date.after(today);
	}

	public static Date getCurrentDate() {
		return new Date();
	}
}
