package cn.com.altara.client12580.presentation.logic.mall.form;

import java.util.regex.Pattern;

/**
 * 收货人表单的检查:姓名为 2 到 20 个汉字、字母或空格,邮编为 6 位数字,邮箱可不填,填了要合格式
 */
public class FieldValidator {

	private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z ·]{2,20}");
	private static final Pattern POSTCODE = Pattern.compile("\\d{6}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	public boolean isValidName(String name) {
		return name != null && NAME.matcher(name.trim()).matches();
	}

	public boolean isValidPostcode(String postcode) {
		return postcode != null && POSTCODE.matcher(postcode).matches();
	}

	public boolean isValidEmail(String email) {
		return email == null || email.length() == 0 || EMAIL.matcher(email).matches();
	}
}
