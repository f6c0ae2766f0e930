package cn.com.altara.client12580;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.altara.client12580.model.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The rules the account forms check before they send anything: registering a number, and a delivery address. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class AccountRulesTest {

	@Test
	public void registrationChecksNumberCodeAndPassword() {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String[][] cases = { // number, code, password, what the screen says
				{ "", "12345", "abc123", register.getString(R.string.phone_is_null) },
				{ "1381234567", "12345", "abc123", "请输入正确的手机号" },
				{ "13812345678", "", "abc123", "请输入短信验证码" },
				{ "13812345678", "1234", "abc123", "请输入5位数短信验证码" },
				{ "13812345678", "12345", "", "请输入6-20位字母数字组合密码" },
				{ "13812345678", "12345", "ab1", register.getString(R.string.error_msg_30) },
				{ "13812345678", "12345", "abcdef", register.getString(R.string.error_msg_31) },
				{ "13812345678", "12345", "123456", register.getString(R.string.error_msg_32) },
				{ "13812345678", "12345", "abc 123", register.getString(R.string.error_msg_33) } };
		for (String[] c : cases) {
			type(register, R.id.et_id_phone, c[0]);
			type(register, R.id.et_password_phone, c[1]);
			type(register, R.id.et_id_password, c[2]);
			register.findViewById(R.id.btn_register).performClick();
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void addressChecksNameNumberRegionDetailAndZip() {
		Address chosen = new Address();
		chosen.countryId = "320506";
		Activity form = Robolectric.buildActivity(AddressHomeActivity.class,
				new Intent().putExtra("ADDRESS", chosen)).setup().get();
		String[][] cases = { // name, number, detail, zip, what the screen says
				{ "", "13611112222", "东环路1号", "", "请填写收货人姓名" },
				{ "赵", "13611112222", "东环路1号", "", "收货人的名字需2到15位内" },
				{ "赵六#", "13611112222", "东环路1号", "", "不能输入特殊字符" },
				{ "赵六", "", "东环路1号", "", "请填写手机号码" },
				{ "赵六", "1361111222", "东环路1号", "", "手机号码请输入11位" },
				{ "赵六", "13611112222", "", "", "请填写详细地址" },
				{ "赵六", "13611112222", "东环路", "", "详细地址填写字数控制在5到35位" },
				{ "赵六", "13611112222", "东环路1号", "2150", "请输入6位邮政编码" } };
		for (String[] c : cases) {
			type(form, R.id.etName, c[0]);
			type(form, R.id.etPhone, c[1]);
			type(form, R.id.etDetail, c[2]);
			type(form, R.id.etZip, c[3]);
			form.findViewById(R.id.bt_aaa_submit).performClick();
			assertEquals(c[0] + "/" + c[1] + "/" + c[2] + "/" + c[3], c[4], ShadowToast.getTextOfLatestToast());
		}
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
