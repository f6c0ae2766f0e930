// The amount rules here are the plugin's own; placing an order and querying the balance stand in for the payment service: they answer unpaid and a balance of 0.
package com.brinofen.payplugin.common;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.payplugin.entity.OrderInfo;
import com.brinofen.payplugin.operate.WorkFlow;

import java.math.BigDecimal;

/**
 * 混合支付的金额工具：金额以"元"字符串显示，按BigDecimal计算。
 * 账户余额查询和下单属于支付服务，这里不重建：余额为0，下单一律答复未支付（支付服务的替身）。
 */
public class PayUtil {

	/**
	 * 查询账户余额（话费、电子券、市话币）。支付服务的替身：没有可用余额，都显示"0元"。
	 */
	public static void queryAccoutRemail(OrderInfo order, Context context, TextView tvHf, TextView tvDzq, TextView tvScb) {
		tvHf.setText("0元");
		tvDzq.setText("0元");
		tvScb.setText("0元");
	}

	/**
	 * 下单。支付服务的替身：订单未支付，提示后恢复支付按钮，不会进入afterPlaceOrderOk。
	 */
	public static void startToPlaceOrder(OrderInfo order, Context context, WorkFlow workFlow) {
		Toast.makeText(context, "支付服务暂不可用，订单未支付", Toast.LENGTH_SHORT).show();
		workFlow.resetPayBtn();
	}

	/** 去掉末尾的"元"，空串为0 */
	public static BigDecimal removeYuan(String money) {
		if (money == null) {
			return new BigDecimal(0);
		}
		return toBigDecimal(money.replace("元", ""));
	}

	/** 不是数字时为0 */
	public static BigDecimal toBigDecimal(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (Exception e) {
			return new BigDecimal(0);
		}
	}

	/**
	 * 检查输入框的金额：只允许数字和一个小数点，最多两位小数。
	 * 不合规时改写输入框（改写会再次触发监听）并返回false；合规（含空）时返回true。
	 */
	public static boolean checkEditTextFloatAndSet2Bit(EditText et, Editable text) {
		String s = text.toString();
		String fixed = s;
		if (!s.matches("\\d*\\.?\\d*")) {
			fixed = s.replaceAll("[^\\d.]", "");
			int dot = fixed.indexOf('.');
			if (dot >= 0) {
				fixed = fixed.substring(0, dot + 1) + fixed.substring(dot + 1).replace(".", "");
			}
		}
		if (fixed.startsWith(".")) {
			fixed = "0" + fixed;
		}
		int dot = fixed.indexOf('.');
		if (dot >= 0 && fixed.length() - dot - 1 > 2) {
			fixed = fixed.substring(0, dot + 3);
		}
		if (!fixed.equals(s)) {
			et.setText(fixed);
			et.setSelection(fixed.length());
			return false;
		}
		return true;
	}

	/**
	 * 把各支付方式的金额（分）写入订单。各项不能为负，且总和须等于订单金额；
	 * 成功返回0，否则返回-1。
	 */
	public static int parsePayMoney(OrderInfo order, int electQty, int cityQty, int integralQty, int otherQty,
			int huaFeiQty, int cashQty) {
		if (electQty < 0 || cityQty < 0 || integralQty < 0 || otherQty < 0 || huaFeiQty < 0 || cashQty < 0) {
			return -1;
		}
		long sum = (long) electQty + cityQty + integralQty + otherQty + huaFeiQty + cashQty;
		if (sum != order.getTotpayamount()) {
			return -1;
		}
		order.setPayQty(electQty, cityQty, integralQty, otherQty, huaFeiQty, cashQty);
		return 0;
	}
}
