package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Calendar;

/**
 * 两个添加乘机人页(FlightAddPsgActivity、PassengerAddActivity)共用的表单动作
 */
class PassengerForm {

	private PassengerForm() {
	}

	/** 有字时显示清除按钮 */
	static void showDelete(ImageButton delete, CharSequence text) {
		delete.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/** 全角字母、数字与空格换成半角 */
	static void toHalfWidth(EditText input) {
		String text = input.getText().toString();
		String half = FlightAddPsgActivity.toHalfWidth(text);
		if (!half.equals(text)) {
			input.setText(half);
			input.setSelection(half.length());
		}
	}

	/** 证件类型:第 0 种是身份证(显示身份证号框),其它显示其它证件号框 */
	static void showCardType(int which, String[] names, Button button, View idCardView, View otherCardView) {
		button.setText(names[which]);
		idCardView.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
		otherCardView.setVisibility(which == 0 ? View.GONE : View.VISIBLE);
	}

	/** 证件类型的编号:身份证为 0002100001,往后依次加一 */
	static String cardTypeCode(int which) {
		return String.format("00021%05d", which + 1);
	}

	/** 乘机人类型:第 0 种成人(填证件),第 1 种儿童(填生日) */
	static void showPassengerType(int which, String[] names, Button button, View adultLayout, View childrenLayout) {
		button.setText(names[which]);
		adultLayout.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
		childrenLayout.setVisibility(which == 0 ? View.GONE : View.VISIBLE);
	}

	/** 日期选择器上的 yyyy-MM-dd */
	static String dateOf(DatePicker picker) {
		return String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
	}

	/** 把选择器拉回 [min, max] 之内 */
	static void clamp(DatePicker picker, Calendar min, Calendar max) {
		Calendar date = Calendar.getInstance();
		date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		Calendar to = date.before(min) ? min : date.after(max) ? max : null;
		if (to != null) {
			picker.updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
		}
	}
}
