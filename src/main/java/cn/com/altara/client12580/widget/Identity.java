package cn.com.altara.client12580.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验：15 位(全数字，出生日期有效)或 18 位(出生日期有效且末位校验码正确)。
 */
public class Identity {
	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean checkIDCard(String id) {
		if (id == null) {
			return false;
		}
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHT[i];
		}
		return CHECK[sum % 11] == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
