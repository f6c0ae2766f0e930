package cn.com.altara.client12580.utils;

import java.util.Calendar;

/**
 * 公历日期对应的农历日期与节气（1900 年至 2049 年）。
 */
public class Lunar {
	/**
	 * 每年一项：低 4 位为闰月月份（0 无闰月），第 16 位为闰月大小（1 为 30 天），
	 * 第 15 至第 4 位依次为正月至腊月的大小（1 为 30 天）。
	 */
	private static final int[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554,
			0x056a0, 0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2,
			0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2,
			0x04970, 0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, 0x06ca0,
			0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0, 0x0aea6, 0x0ab50,
			0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0,
			0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6, 0x095b0, 0x049b0, 0x0a974, 0x0a4b0,
			0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, 0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50,
			0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0,
			0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0,
			0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260,
			0x0ea65, 0x0d530, 0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520,
			0x0dd45, 0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0 };

	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DAY_UNITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** 二十四节气，从小寒起，每月两个 */
	private static final String[] TERMS = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏",
			"小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪",
			"冬至" };
	/** 21 世纪节气日期公式 [Y*0.2422+C]-L 中的 C */
	private static final double[] TERM_C = { 5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04,
			5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94 };

	private final int solarYear;
	private final int solarMonth;
	private final int solarDay;
	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;
	private boolean isLeap;

	public Lunar(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		solarYear = c.get(Calendar.YEAR);
		solarMonth = c.get(Calendar.MONTH) + 1;
		solarDay = c.get(Calendar.DAY_OF_MONTH);
		convert();
	}

	private static int leapMonth(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	private static int leapDays(int y) {
		return leapMonth(y) == 0 ? 0 : ((LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29);
	}

	private static int monthDays(int y, int m) {
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int yearDays(int y) {
		int sum = 348;
		for (int i = 0x8000; i > 0x8; i >>= 1) {
			if ((LUNAR_INFO[y - 1900] & i) != 0) {
				sum++;
			}
		}
		return sum + leapDays(y);
	}

	/** 从 1900 年 1 月 31 日（农历正月初一）起数天数 */
	private void convert() {
		Calendar base = Calendar.getInstance();
		base.clear();
		base.set(1900, Calendar.JANUARY, 31);
		Calendar now = Calendar.getInstance();
		now.clear();
		now.set(solarYear, solarMonth - 1, solarDay);
		int offset = (int) Math.round((now.getTimeInMillis() - base.getTimeInMillis()) / 86400000d);
		int year = 1900;
		int days = 0;
		for (; year < 1900 + LUNAR_INFO.length && offset > 0; year++) {
			days = yearDays(year);
			offset -= days;
		}
		if (offset < 0) {
			offset += days;
			year--;
		}
		lunarYear = year;
		int leap = leapMonth(year);
		isLeap = false;
		int month = 1;
		for (; month < 13 && offset > 0; month++) {
			if (leap > 0 && month == leap + 1 && !isLeap) {
				--month;
				isLeap = true;
				days = leapDays(year);
			} else {
				days = monthDays(year, month);
			}
			if (isLeap && month == leap + 1) {
				isLeap = false;
			}
			offset -= days;
		}
		if (offset == 0 && leap > 0 && month == leap + 1) {
			if (isLeap) {
				isLeap = false;
			} else {
				isLeap = true;
				--month;
			}
		}
		if (offset < 0) {
			offset += days;
			--month;
		}
		lunarMonth = month;
		lunarDay = offset + 1;
	}

	public int getSolarYear() {
		return solarYear;
	}

	public int getSolarMonth() {
		return solarMonth;
	}

	public int getSolarDay() {
		return solarDay;
	}

	/** 如“农历腊月初八”、“农历闰四月十五” */
	public String getLunarDateString() {
		String day;
		if (lunarDay == 10) {
			day = "初十";
		} else if (lunarDay == 20) {
			day = "二十";
		} else if (lunarDay == 30) {
			day = "三十";
		} else {
			day = DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10];
		}
		return "农历" + (isLeap ? "闰" : "") + MONTH_NAMES[(lunarMonth - 1 + 12) % 12] + "月" + day;
	}

	/** 当天的节气名，不是节气日时为空串 */
	public String getTermString() {
		int y = solarYear % 100;
		for (int i = (solarMonth - 1) * 2; i <= (solarMonth - 1) * 2 + 1; i++) {
			int l = i < 4 ? (y - 1) / 4 : y / 4;
			int day = (int) (y * 0.2422 + TERM_C[i]) - l;
			if (day == solarDay) {
				return TERMS[i];
			}
		}
		return "";
	}

	public int getLunarYear() {
		return lunarYear;
	}
}
