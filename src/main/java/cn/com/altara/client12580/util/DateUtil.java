package cn.com.altara.client12580.util;

import java.util.Calendar;

/**
 * 出行日期的检查
 */
public class DateUtil {

	private DateUtil() {
	}

	private static Calendar dayOf(Calendar c) {
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return day;
	}

	/** 日期不早于今天之后第 daysAhead - 1 天(daysAhead 为 1 时今天也行) */
	public static boolean isDateValid(Calendar date, int daysAhead) {
		Calendar first = dayOf(Calendar.getInstance());
		first.add(Calendar.DATE, daysAhead - 1);
		return !dayOf(date).before(first);
	}

	/** date 与 limit 同一天或在它之后 */
	public static boolean isOnOrAfter(Calendar date, Calendar limit) {
		return !dayOf(date).before(dayOf(limit));
	}
}
