package cn.com.altara.client12580.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone-number and date rules that the login, profile, order and message screens show and check with. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void phoneNumberRules() {
		// login: a number is 11 digits starting with 1
		assertTrue(Util.isMobile("13812345678"));
		assertFalse(Util.isMobile("1381234567"));
		assertFalse(Util.isMobile("138123456789"));
		assertFalse(Util.isMobile("23812345678"));
		assertFalse(Util.isMobile(null));
		assertTrue(Util.isMobileNO("19912345678"));
		assertFalse(Util.isMobileNO("12812345678"));
		// contacts: separators and the country prefix go
		assertEquals("13812345678", Util.checkMobile("+86 138-1234-5678"));
		assertEquals("13812345678", Util.checkMobile("8613812345678"));
		assertEquals("", Util.checkMobile("12345"));
		// profile: the middle of the number is hidden
		assertEquals("138****5678", Util.hidePhoneNo("13812345678"));
		assertEquals("1234", Util.hidePhoneNo("1234"));
		assertEquals("", Util.hidePhoneNo(null));
	}

	@Test
	public void dateRules() {
		// orders and posts: the server's yyyyMMddHHmmss times
		assertEquals("2016-12-01 08:30:05", Util.formatTimeString("20161201083005"));
		assertEquals("", Util.formatTimeString(""));
		assertEquals("12月01日  08:30:05", Util.formatDateString("20161201083005"));
		assertEquals("201612", Util.formatDateString("201612"));
		// messages: today shows the time, other days the date
		String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		assertEquals("09:15", Util.getformatDate(today + "091500"));
		assertEquals("12-01", Util.getformatDate("20161201091500"));
		// how long ago
		Calendar c = Calendar.getInstance();
		c.set(2016, Calendar.DECEMBER, 1, 12, 0, 0);
		long from = c.getTimeInMillis();
		assertEquals("刚刚", Util.getDateDuration(from, from + 30000L));
		assertEquals("5分钟前", Util.getDateDuration(from, from + 5 * 60000L));
		assertEquals("3小时前", Util.getDateDuration(from, from + 3 * 3600000L));
		assertEquals("2天前", Util.getDateDuration(from, from + 2 * 86400000L));
		assertEquals("2016-12-01", Util.getDateDuration(from, from + 40 * 86400000L));
	}
}
