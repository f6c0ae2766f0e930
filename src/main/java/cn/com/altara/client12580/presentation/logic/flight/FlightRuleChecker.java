package cn.com.altara.client12580.presentation.logic.flight;

import cn.com.altara.client12580.model.Passenger;
import cn.com.altara.client12580.presentation.view.flight.FlightAddPsgActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 乘机人的规则:姓名为汉字或英文(英文名的姓与名用"/"分开),身份证号合校验,意外险的年龄上限
 */
public class FlightRuleChecker {

	private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5]+[A-Za-z]*|[A-Za-z]+(/[A-Za-z ]+)?");

	public static boolean isValidName(String name) {
		return name != null && NAME.matcher(name.trim()).matches();
	}

	public static boolean isValidIdCard(String idCard) {
		return idCard != null && FlightAddPsgActivity.isValidIdCardNo(idCard);
	}

	/** 有人在 date 那天超过意外险的年龄上限 */
	public boolean isAccidentAgeExceeded(String date, List<Passenger> passengers) {
		return new FlightDateUtils().hasOverAgePassenger(date, passengers);
	}
}
