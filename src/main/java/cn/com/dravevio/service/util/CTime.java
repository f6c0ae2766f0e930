package cn.com.dravevio.service.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的数字串
 */
public class CTime {

	/**
	 * 取 yyyyMMddHHmmssSSS 的前 len 位,如 getTime(14) 为 "20160101120000"
	 */
	public static String getTime(int len) {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
		return time.substring(0, Math.max(0, Math.min(len, time.length())));
	}
}
