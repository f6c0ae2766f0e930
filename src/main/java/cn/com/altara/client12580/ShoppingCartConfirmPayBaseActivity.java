package cn.com.altara.client12580;

/**
 * 购物车订单的确认支付页基类：界面、倒计时和验证码与 ConfirmPaymentActivity 相同。
 * type 为订单的支付方式（即 selectPayType），isBuy 为余额是否够付（即 canBuy，不够时提交按钮改为更换支付方式）。
 */
public class ShoppingCartConfirmPayBaseActivity extends ConfirmPaymentActivity {

	public int type;
	public boolean isBuy = true;

	@Override
	public void setDatas() {
		selectPayType = type;
		super.setDatas();
	}

	@Override
	public void setSubmitButton(int payType) {
		super.setSubmitButton(payType);
		isBuy = canBuy;
	}
}
