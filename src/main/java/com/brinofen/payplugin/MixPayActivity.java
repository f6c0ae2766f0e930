/*
 * Lets the user split one order's payment between three account balances (dzq, scb, hf) and a cash
 * part paid through Alipay or the heBaoPay option, then submits that split. onCreate reads the
 * OrderInfo from the intent extras before initView, which fills in the order details and wires
 * rows, fields and the pay button to onClick or to text watchers. Every edit or toggle runs
 * judgeResetPayValue, then refreshNeedPayAmount, then refreshCashAmount, so the account total
 * label is current before cash is derived from it. Amounts are kept as yuan strings in labels and
 * parsed back with PayUtil.removeYuan. On pay they are converted to fen and passed to PayUtil to
 * place the order and, when cash is due, to obtain a third-party signature.
 */
package com.brinofen.payplugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import com.brinofen.payplugin.common.AlipayUtil;
import com.brinofen.payplugin.common.DefaultTextWatcher;
import com.brinofen.payplugin.common.DialogUtil;
import com.brinofen.payplugin.common.MobilePayUtil;
import com.brinofen.payplugin.common.PayUtil;
import com.brinofen.payplugin.common.SysUtil;
import com.brinofen.payplugin.config.ResourceMap;
import com.brinofen.payplugin.entity.OrderInfo;
import com.brinofen.payplugin.entity.ThreePartSignResponse;
import com.brinofen.payplugin.operate.ThreePartSignOperate;
import com.brinofen.payplugin.operate.WorkFlow;

import java.math.BigDecimal;

public class MixPayActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout orderDetail_button;
	private LinearLayout orderDetail_ll;
	private TextView tv_orderId;
	private TextView tv_orderTotalMoney;
	private TextView tv_orderDesc;
	private TextView tv_dzq;
	private TextView tv_scb;
	private TextView tv_hf;
	private EditText et_dzq;
	private EditText et_scb;
	private EditText et_hf;
	private CheckBox cb_dzq;
	private CheckBox cb_scb;
	private CheckBox cb_hf;
	/**
	 * Switch for paying from balances, toggled only through the ll_yePay row.
	 */
	private CheckBox cb_accountAvailFlag;
	private LinearLayout ll_yePay;
	private LinearLayout ll_dzq;
	private LinearLayout ll_scb;
	private LinearLayout ll_hf;
	/**
	 * Holds the sum of the three balance fields as text ending in "元". Later code parses it back
	 * with removeYuan, so it must keep that form.
	 */
	private TextView tv_accountRemailTotal;
	private Button btn_pay;
	private LinearLayout ll_cashPay;
	/**
	 * Switch for the cash part, toggled only through the ll_cashPay row.
	 */
	private CheckBox cb_cashFlag;
	private TextView tv_cashPayTotalMoney;
	private CheckBox cb_alipay;
	private CheckBox cb_heBaoPay;
	private LinearLayout ll_alipay;
	private LinearLayout ll_heBaoPay;

	/**
	 * Order being paid, taken from the intent's "order" extra. Its number, total and mobile feed
	 * the labels and every payment call.
	 */
	private OrderInfo order;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceMap.getLayout_mix());
		Bundle giftParams = this.getIntent().getExtras();
		// initView reads this order, so it has to be assigned before initView runs.
		order = (OrderInfo) giftParams.getSerializable("order");
		initView();
		// Runs after initView so that the three balance labels it receives already exist.
		PayUtil.queryAccoutRemail(order, getApplicationContext(), tv_hf, tv_dzq, tv_scb);
	}

	@Override
	protected void initView() {
		super.initView();
		orderDetail_ll = (LinearLayout) findViewById(ResourceMap.getId_orderDetail_ll());
		orderDetail_button = (RelativeLayout) findViewById(ResourceMap.getId_orderDetail_button());
		orderDetail_button.setOnClickListener(this);
		tv_orderId = (TextView) findViewById(ResourceMap.getId_tv_orderIdId());
		tv_orderTotalMoney = (TextView) findViewById(ResourceMap.getId_tv_orderTotalMoneyId());
		tv_orderDesc = (TextView) findViewById(ResourceMap.getId_tv_orderDescId());
		tv_orderId.setText(order.getTotordno());
		// The order total is held in fen, so 5000 shows as "50.0元". Later reads of this label rely
		// on the "元" suffix being stripped back off.
		tv_orderTotalMoney.setText(order.getTotpayamount()/100.0 + "元");
		tv_orderDesc.setText(order.getTotorddesc());

		tv_dzq = (TextView) findViewById(ResourceMap.getId_tv_dzqyeId());
		tv_scb = (TextView) findViewById(ResourceMap.getId_tv_scbId());
		tv_hf = (TextView) findViewById(ResourceMap.getId_tv_hfId());
		et_dzq = (EditText) findViewById(ResourceMap.getId_et_dzqId());
		et_scb = (EditText) findViewById(ResourceMap.getId_et_scbId());
		et_hf = (EditText) findViewById(ResourceMap.getId_et_hfId());

		cb_dzq = (CheckBox) findViewById(ResourceMap.getId_cb_dzqId());
		cb_scb = (CheckBox) findViewById(ResourceMap.getId_cb_scbId());
		cb_hf = (CheckBox) findViewById(ResourceMap.getId_cb_hfId());

		tv_accountRemailTotal = (TextView) findViewById(ResourceMap.getId_accountRemailTotalId());
		cb_accountAvailFlag = (CheckBox) findViewById(ResourceMap.getId_cb_yePayId());
		// Checkboxes ignore direct taps. Their rows receive the clicks and flip the boxes in
		// onClick, which keeps each box and its field in step.
		cb_accountAvailFlag.setClickable(false);
		btn_pay = (Button) findViewById(ResourceMap.getId_btn_PayId());
		btn_pay.setOnClickListener(this);
		ll_yePay = (LinearLayout) findViewById(ResourceMap.getId_ll_yePayId());
		ll_yePay.setOnClickListener(this);
		ll_dzq = (LinearLayout) findViewById(ResourceMap.getId_ll_dzqId());
		ll_dzq.setOnClickListener(this);
		ll_scb = (LinearLayout) findViewById(ResourceMap.getId_ll_scbId());
		ll_scb.setOnClickListener(this);
		ll_hf = (LinearLayout) findViewById(ResourceMap.getId_ll_hfId());
		ll_hf.setOnClickListener(this);
		// Balance rows stay inert until ll_yePay turns balance payment on.
		ll_dzq.setClickable(false);
		ll_scb.setClickable(false);
		ll_hf.setClickable(false);
		cb_dzq.setClickable(false);
		cb_scb.setClickable(false);
		cb_hf.setClickable(false);
		et_dzq.addTextChangedListener(new DefaultTextWatcher() {

			@Override
			public void afterTextChanged(Editable resultStr) {
				if (cb_dzq.isChecked()) {
					// Nothing happens unless the box is checked and PayUtil accepts the text.
					// Because of this, clearing a field after unchecking its box does not
					// recalculate here, and onClick refreshes the totals itself.
					if (PayUtil.checkEditTextFloatAndSet2Bit(et_dzq, resultStr)) {
						BigDecimal powTotal = PayUtil.removeYuan(tv_dzq.getText().toString());
						BigDecimal customerValue = SysUtil.isBlankString(et_dzq.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_dzq.getText().toString());
						// 输入的值超过余额，重置为余额
						if (customerValue.compareTo(powTotal) > 0) {
							// setText re-enters this watcher with the balance value, e.g. balance
							// 30 and 45 typed gives 30, and that nested pass also runs the cap and
							// both refreshes.
							et_dzq.setText(String.valueOf(powTotal));
							et_dzq.clearFocus();
						}
						// After the balance cap, this second cap keeps the three fields together
						// from passing the order total.
						judgeResetPayValue(et_dzq);
						// 刷新最终支付金额
						refreshNeedPayAmount();
						// 刷新还需支付现金值
						refreshCashAmount();
					}
				}
			}
		});
		// Same rules as the et_dzq watcher, checked against the scb balance label.
		et_scb.addTextChangedListener(new DefaultTextWatcher() {

			@Override
			public void afterTextChanged(Editable resultStr) {
				if (cb_scb.isChecked()) {
					if (PayUtil.checkEditTextFloatAndSet2Bit(et_scb, resultStr)) {
						BigDecimal powTotal = PayUtil.removeYuan(tv_scb.getText().toString());
						BigDecimal customerValue = SysUtil.isBlankString(et_scb.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_scb.getText().toString());
						// 输入的值超过余额，重置为余额
						if (customerValue.compareTo(powTotal) > 0) {
							et_scb.setText(String.valueOf(powTotal));
							et_scb.clearFocus();
						}
						judgeResetPayValue(et_scb);
						// 刷新最终支付金额
						refreshNeedPayAmount();
						// 刷新还需支付现金值
						refreshCashAmount();
					}
				}
			}
		});
		// Same rules as the et_dzq watcher, checked against the hf balance label.
		et_hf.addTextChangedListener(new DefaultTextWatcher() {

			@Override
			public void afterTextChanged(Editable resultStr) {
				if (cb_hf.isChecked()) {
					if (PayUtil.checkEditTextFloatAndSet2Bit(et_hf, resultStr)) {
						BigDecimal powTotal = PayUtil.removeYuan(tv_hf.getText().toString());
						BigDecimal customerValue = SysUtil.isBlankString(et_hf.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_hf.getText().toString());
						// 输入的值超过余额，重置为余额
						if (customerValue.compareTo(powTotal) > 0) {
							et_hf.setText(String.valueOf(powTotal));
							et_hf.clearFocus();
						}

						judgeResetPayValue(et_hf);
						// 刷新最终支付金额
						refreshNeedPayAmount();
						// 刷新还需支付现金值
						refreshCashAmount();
					}
				}
			}
		});

		ll_cashPay = (LinearLayout) findViewById(ResourceMap.getId_ll_cashPayId());
		ll_cashPay.setOnClickListener(this);
		cb_cashFlag = (CheckBox) findViewById(ResourceMap.getId_cb_yeCashId());
		cb_cashFlag.setClickable(false);
		tv_cashPayTotalMoney = (TextView) findViewById(ResourceMap.getId_tv_cashPayTotalMoneyId());

		ll_alipay = (LinearLayout) findViewById(ResourceMap.getId_ll_alipayId());
		ll_heBaoPay = (LinearLayout) findViewById(ResourceMap.getId_ll_heBaoPayId());
		ll_alipay.setOnClickListener(this);
		ll_heBaoPay.setOnClickListener(this);
		cb_alipay = (CheckBox) findViewById(ResourceMap.getId_cb_alipayId());
		cb_heBaoPay = (CheckBox) findViewById(ResourceMap.getId_cb_hbPayId());
		cb_alipay.setClickable(false);
		cb_heBaoPay.setClickable(false);
		// The cash method rows start inert with nothing chosen. Turning cash on enables them and
		// selects Alipay.
		cb_alipay.setChecked(false);
		ll_alipay.setClickable(false);
		ll_heBaoPay.setClickable(false);

	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view identity. Only the rows that were made clickable can reach
		// their branches.
		if (v == orderDetail_button) {
			if (orderDetail_ll.getVisibility() == View.VISIBLE) {
				orderDetail_ll.setVisibility(View.GONE);
			} else {
				orderDetail_ll.setVisibility(View.VISIBLE);
			}

		} else if (v == ll_yePay) {
			// 勾选状态是否是当前状态相反
			cb_accountAvailFlag.setChecked(!cb_accountAvailFlag.isChecked());
			// Turning balances on only enables the three rows; each field stays disabled until its
			// own row is toggled.
			if (cb_accountAvailFlag.isChecked()) {
				ll_dzq.setClickable(true);
				ll_scb.setClickable(true);
				ll_hf.setClickable(true);
			} else {
				ll_dzq.setClickable(false);
				ll_scb.setClickable(false);
				ll_hf.setClickable(false);
				// The boxes are unchecked before the fields are cleared, so the watchers ignore
				// the cleared text.
				cb_dzq.setChecked(false);
				cb_scb.setChecked(false);
				cb_hf.setChecked(false);
				et_scb.setEnabled(false);
				et_dzq.setEnabled(false);
				et_hf.setEnabled(false);
				et_scb.setText("");
				et_dzq.setText("");
				et_hf.setText("");
				// The account total is reset directly here, not through refreshNeedPayAmount,
				// before cash is recomputed from it.
				tv_accountRemailTotal.setText("0元");
			}
			// 刷新还需支付现金值
			refreshCashAmount();
		} else if (v == ll_dzq) {
			// dzq and scb exclude each other: checking one unchecks the other and clears its
			// field, while hf can be combined with either.
			cb_dzq.setChecked(!cb_dzq.isChecked());
			if (cb_dzq.isChecked()) {
				cb_scb.setChecked(false);
				et_scb.setText("");
				et_scb.setEnabled(false);
				et_dzq.setEnabled(true);
				et_dzq.requestFocus();
				inputMethodAuto();
			} else {
				et_dzq.setEnabled(false);
				et_dzq.setText("");
			}
			// The order matters here. The field is capped first, then summed into the account
			// total, and that total then sets the cash figure.
			judgeResetPayValue(et_dzq);
			// 刷新最终支付金额
			refreshNeedPayAmount();
			// 刷新还需支付现金值
			refreshCashAmount();

		} else if (v == ll_scb) {
			cb_scb.setChecked(!cb_scb.isChecked());
			if (cb_scb.isChecked()) {
				cb_dzq.setChecked(false);
				et_dzq.setText("");
				et_dzq.setEnabled(false);
				et_scb.setEnabled(true);
				et_scb.requestFocus();
				inputMethodAuto();
			} else {
				et_scb.setEnabled(false);
				et_scb.setText("");
			}
			judgeResetPayValue(et_scb);
			// 刷新最终支付金额
			refreshNeedPayAmount();
			// 刷新还需支付现金值
			refreshCashAmount();

		} else if (v == ll_hf) {
			cb_hf.setChecked(!cb_hf.isChecked());
			// Unlike the dzq and scb rows, this one leaves the other balance rows alone.
			if (cb_hf.isChecked()) {
				et_hf.setEnabled(true);
				et_hf.requestFocus();
				inputMethodAuto();
			} else {
				et_hf.setEnabled(false);
				et_hf.setText("");
			}
			judgeResetPayValue(et_hf);
			// 刷新最终支付金额
			refreshNeedPayAmount();
			// 刷新还需支付现金值
			refreshCashAmount();

		} else if (v == ll_cashPay) {
			cb_cashFlag.setChecked(!cb_cashFlag.isChecked());
			if (cb_cashFlag.isChecked()) {
				ll_alipay.setClickable(true);
				ll_heBaoPay.setClickable(true);
				// Alipay is the default method whenever cash is switched on.
				cb_alipay.setChecked(true);
				// 设置默认的支付金额
				BigDecimal totPay = PayUtil.removeYuan(tv_orderTotalMoney.getText().toString());
				BigDecimal totAcc = PayUtil.removeYuan(tv_accountRemailTotal.getText().toString());
				// Cash covers what the balances leave unpaid, e.g. a total of 50.0 with 20 from
				// balances gives "30.0元".
				tv_cashPayTotalMoney.setText(String.valueOf(totPay.subtract(totAcc)) + "元");
			} else {
				ll_alipay.setClickable(false);
				ll_heBaoPay.setClickable(false);
				cb_alipay.setChecked(false);
				cb_heBaoPay.setChecked(false);
				tv_cashPayTotalMoney.setText("0元");
			}
		} else if (v == ll_alipay) {
			// The two cash rows act like a radio pair, so checking one always unchecks the other.
			cb_alipay.setChecked(true);
			cb_heBaoPay.setChecked(false);
		} else if (v == ll_heBaoPay) {
			cb_heBaoPay.setChecked(true);
			cb_alipay.setChecked(false);
		} else if (v == btn_pay) {
			// 判断余额+现金支付金额是否跟订单金额相等
			BigDecimal totalMoney = PayUtil.removeYuan(tv_orderTotalMoney.getText().toString());
			BigDecimal yeTotMoney = PayUtil.removeYuan(tv_accountRemailTotal.getText().toString());
			final BigDecimal cashTotMoney = PayUtil.removeYuan(tv_cashPayTotalMoney.getText().toString());
			// 判断余额钱+需要支付的现金的和是否足够支付
			if (yeTotMoney.add(cashTotMoney).compareTo(totalMoney) != 0) {
				DialogUtil.showAlertMsg(this, "资金配比总额不相等，请检查");
				return;
			}
			int electQty = 0;
			int cityQty = 0;
			int huaFeiQty = 0;
			int cashQty = 0;
			// The integral part, like the fifth argument to parsePayMoney, is always sent as 0.
			int integralQty = 0;// 积分支付 临时用0

			// 电子券金额转换为分
			if (SysUtil.isBlankString(et_dzq.getText().toString())) {
				electQty = 0;
			} else {
				// Yuan text is turned into whole fen. Rounding matters because, for example, 0.29
				// * 100 is 28.999999999999996 in double, which round brings back to 29.
				electQty = (int) Math.round(Double.parseDouble(et_dzq.getText().toString()) * 100);
			}
			// 市话币金额转换为分
			if (SysUtil.isBlankString(et_scb.getText().toString())) {
				cityQty = 0;
			} else {
				cityQty = (int) Math.round(Double.parseDouble(et_scb.getText().toString()) * 100);
			}
			// 话费币金额转换为分
			if (SysUtil.isBlankString(et_hf.getText().toString())) {
				huaFeiQty = 0;
			} else {
				huaFeiQty = (int) Math.round(Double.parseDouble(et_hf.getText().toString()) * 100);
			}
			// 转换为分,现金支付金额的
			cashQty = (int) Math.round(cashTotMoney.doubleValue() * 100);

			// 解析金额
			int parseCode = PayUtil.parsePayMoney(order, electQty, cityQty, integralQty, 0, huaFeiQty, cashQty);
			// A negative code from parsePayMoney means the split was rejected, and the button
			// stays usable.
			if (parseCode < 0) {
				DialogUtil.showAlertMsg(this, "资金拆解失败");
			} else {
				// The button is dimmed to half alpha and made unclickable to block a second submit
				// while the order is placed.
				btn_pay.getBackground().setAlpha(127);
				btn_pay.setText("支付中");
				btn_pay.setClickable(false);
				// WorkFlow carries the outcome back: afterPlaceOrderOk continues the payment, and
				// resetPayBtn restores the button.
				PayUtil.startToPlaceOrder(order, getApplicationContext(), new WorkFlow() {
					@Override
					public void afterPlaceOrderOk(String totordno, String sessionid) {
						// 不需要调用三方签名，直接下单，进入短信下发页面
						if (cashTotMoney.compareTo(new BigDecimal(0)) == 0) {
							// 验证码输入页面
							Intent intent = new Intent(MixPayActivity.this, VerifyActivity.class);
							// With no cash due, the flow goes straight to VerifyActivity, passing
							// the order number and session id from the place-order reply and the
							// order's mobile.
							intent.putExtra("totordno", totordno);
							intent.putExtra("sessionid", sessionid);
							intent.putExtra("mobile", order.getMobile());
							startActivity(intent);
						} else {
							// 需要调用三方签名
							ThreePartSignOperate operate_sign = new ThreePartSignOperate();
							// 暂时
							String thirdPayType = "ALI";
							// thirdPayType follows the Alipay box, "ALI" when it is checked and
							// "CMP5" otherwise.
							if (cb_alipay.isChecked()) {
								thirdPayType = "ALI";
							} else {
								thirdPayType = "CMP5";
							}
							// The signature is requested for the order number returned by
							// place-order. The reply arrives in afterSignOk.
							operate_sign.beginToSign(MixPayActivity.this, totordno, thirdPayType, "", new WorkFlow() {
								@Override
								public void afterSignOk(ThreePartSignResponse data) {
									// 根据三方类型（支付宝，和包）来决定第三方支付的具体处理
									if (cb_alipay.isChecked()) {
										// The Alipay path takes the seller id, partner and signed
										// data from the sign response.
										String sellId = data.getSellerid();
										String partner = data.getPartner();
										String sign = data.getSigndata();
										AlipayUtil au = new AlipayUtil(MixPayActivity.this);
										au.pay(order.getTotordno(), data, sellId, partner, sign);
									} else {
										// 和支付
										MobilePayUtil mu = new MobilePayUtil(
												MixPayActivity.this);
										mu.pay(order.getTotordno(), data);
									}
								}
							});
							// Once signing starts, the button gets a new background and stays
							// unclickable here. Only resetPayBtn turns clicks back on.
							btn_pay.setBackgroundResource(R.drawable.address_shape_normal);
							btn_pay.setClickable(false);
						}
					}

					@Override
					public void resetPayBtn() {
						// Reverses the submit state set before placing the order, restoring full
						// alpha, the label and clickability.
						btn_pay.getBackground().setAlpha(255);
						btn_pay.setText("确认支付");
						btn_pay.setClickable(true);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs; no request or result code is examined.
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("MixPayActivity", "OOOOK");
	}

	/**
	 * 单个值超过总额，则重置为所有的减
	 */
	private void judgeResetPayValue(View v) {
		// When the three balance fields exceed the order total (cash follows the balances and counts
		// as zero here), the field v is rewritten to the total minus the other three, and the
		// cursor moves to the end. For example, with
		// total 50, hf 40, cash 0 and 20 typed into scb, scb becomes 10. The rewrite re-enters
		// that field's watcher, which then finds the sum equal to the total and returns.
		BigDecimal tot = PayUtil.removeYuan(tv_orderTotalMoney.getText().toString());

		// Blank fields count as zero, the same rule refreshNeedPayAmount uses.
		BigDecimal dzq = SysUtil.isBlankString(et_dzq.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_dzq.getText().toString());
		BigDecimal scb = SysUtil.isBlankString(et_scb.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_scb.getText().toString());
		BigDecimal hf = SysUtil.isBlankString(et_hf.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_hf.getText().toString());
		BigDecimal cash = new BigDecimal(0);

		// 判断4个金额的和，不能大于总额
		if (dzq.add(scb).add(hf).add(cash).doubleValue() <= tot.doubleValue()) {
			// A sum at or under the total leaves the field as typed, e.g. a total of 50 with 20
			// and 20 returns here.
			return;
		}

		if (v == tv_cashPayTotalMoney) {
			TextView tv = (TextView) v;
			tv.setText(String.valueOf(tot.subtract(dzq).subtract(scb).subtract(hf)));
		}
		// Every caller passes et_dzq, et_scb or et_hf, so this cast holds for all of them.
		EditText et = (EditText) v;
		// 当前状态与值处在同一状态的情况下 不与提示（输入时提示），非同一状态，自动改为减去其他选项
		if (v == et_hf) {
			et.setText(String.valueOf(tot.subtract(dzq).subtract(scb).subtract(cash)));
		}
		if (v == et_scb) {
			et.setText(String.valueOf(tot.subtract(dzq).subtract(hf).subtract(cash)));
		}
		if (v == et_dzq) {
			et.setText(String.valueOf(tot.subtract(scb).subtract(hf).subtract(cash)));
		}
		et.setSelection(et.getText().length());
	}

	/**
	 * 根据余额支付的总额情况，刷新还需支付现金的值
	 */
	private void refreshCashAmount() {
		// Reads the account total label, so refreshNeedPayAmount has to run first. For example, a
		// total of 50.0 with 12.5 from balances gives "37.5元". With cash off, the label keeps its
		// "0元".
		if (cb_cashFlag.isChecked()) {
			String accountRemailTotal = tv_accountRemailTotal.getText().toString();
			BigDecimal yetot = PayUtil.removeYuan(accountRemailTotal);
			BigDecimal tot = PayUtil.removeYuan(tv_orderTotalMoney.getText().toString());
			tv_cashPayTotalMoney.setText((tot.subtract(yetot)) + "元");
		}
	}

	/**
	 * 刷新依明细支付的金额情况
	 */
	private void refreshNeedPayAmount() {
		// Sums all three fields whether or not their boxes are checked. Fields that were unchecked
		// have already been cleared, so they add zero.
		BigDecimal dzq = SysUtil.isBlankString(et_dzq.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_dzq.getText().toString());
		BigDecimal scb = SysUtil.isBlankString(et_scb.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_scb.getText().toString());
		BigDecimal hf = SysUtil.isBlankString(et_hf.getText().toString()) ? new BigDecimal(0) : PayUtil.toBigDecimal(et_hf.getText().toString());
		// For example, dzq 10 and hf 2.5 with scb blank gives "12.5元".
		tv_accountRemailTotal.setText(String.valueOf(dzq.add(scb).add(hf)) + "元");
	}
}
