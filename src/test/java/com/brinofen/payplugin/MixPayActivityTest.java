package com.brinofen.payplugin;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.payplugin.common.PayUtil;
import com.brinofen.payplugin.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import cn.com.altara.client12580.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 混合支付：金额规则，以及现金支付整单时下单答复未支付（支付服务的替身）。 */
@RunWith(RobolectricTestRunner.class)
public class MixPayActivityTest {

	private static OrderInfo order(String no, long fen) throws Exception {
		OrderInfo o = new OrderInfo();
		set(o, "totordno", no);
		set(o, "totpayamount", fen);
		set(o, "totorddesc", "测试订单");
		set(o, "mobile", "13800000000");
		return o;
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = OrderInfo.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	public void amountRules() throws Exception {
		assertEquals(0, new BigDecimal("12.5").compareTo(PayUtil.removeYuan("12.5元")));
		assertEquals(0, BigDecimal.ZERO.compareTo(PayUtil.removeYuan("")));
		assertEquals(0, BigDecimal.ZERO.compareTo(PayUtil.removeYuan(null)));

		EditText et = new EditText(RuntimeEnvironment.getApplication());
		et.setText("1.234");
		assertFalse(PayUtil.checkEditTextFloatAndSet2Bit(et, et.getText()));
		assertEquals("1.23", et.getText().toString());
		et.setText("a.5.6");
		assertFalse(PayUtil.checkEditTextFloatAndSet2Bit(et, et.getText()));
		assertEquals("0.56", et.getText().toString());
		et.setText("8.5");
		assertTrue(PayUtil.checkEditTextFloatAndSet2Bit(et, et.getText()));

		OrderInfo o = order("T1", 1000);
		assertEquals(-1, PayUtil.parsePayMoney(o, 200, 0, 0, 0, 0, 700)); // 总和不等于订单金额
		assertEquals(-1, PayUtil.parsePayMoney(o, -100, 0, 0, 0, 0, 1100)); // 负数
		assertEquals(0, PayUtil.parsePayMoney(o, 200, 100, 0, 0, 0, 700));
	}

	@Test
	public void cashPaymentAnswersUnpaid() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MixPayActivity.class);
		start.putExtra("order", order("NO20260001", 1250));
		MixPayActivity pay = Robolectric.buildActivity(MixPayActivity.class, start).setup().get();
		assertEquals("12.5元", ((TextView) pay.findViewById(R.id.tv_orderTotalMoney)).getText().toString());
		assertEquals("0元", ((TextView) pay.findViewById(R.id.tv_hf)).getText().toString());

		Button btn = (Button) pay.findViewById(R.id.btn_Pay);
		btn.performClick(); // 余额0+现金0不等于订单金额
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("资金配比总额不相等，请检查", shadowOf(alert).getMessage().toString());
		alert.dismiss();

		pay.findViewById(R.id.ll_cashPay).performClick();
		assertEquals("12.5元", ((TextView) pay.findViewById(R.id.tv_cashPayTotalMoney)).getText().toString());
		btn.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("支付服务暂不可用，订单未支付", ShadowToast.getTextOfLatestToast());
		assertEquals("确认支付", btn.getText().toString());
		assertTrue(btn.isClickable());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
