/*
 * Shows the outcome screen for a movie-exchange order that failed or was not submitted. The title,
 * both message lines and the action button's label come from the "STATE" string in the starting
 * Intent. init reads the order and state once, and onClick reuses that same state to decide where
 * the action button leads, so both methods must keep the same state codes in step. The return
 * button, the back key and state "4" all finish with result code 14. States "2", "3", "7" and "6"
 * instead open another screen and close the payment flow through OrderPayProcess.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.utils.LogUtil;

public class PayFailActivity extends BaseActivity implements View.OnClickListener {

	private MovieExchangeOrder exchangeOrder;		// 当前订单
	private TextView payResult, payResultCheck;		// 支付结果描述、详细描述
	private Button resubmit;						// 重新提交按钮
	private int payType;							// 支付渠道
	private String resultState = "";				// 支付结果状态
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_fail);
		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		payResult = (TextView) findViewById(R.id.pay_result);
		payResultCheck = (TextView) findViewById(R.id.pay_result_check);
		resubmit = (Button) findViewById(R.id.resubmit);

		// 电影
		exchangeOrder = (MovieExchangeOrder) getIntent().getSerializableExtra(
				"MOVIEEXCHANGEORDER");
		// The order extra may be absent; the order name is filled only when it is present, and
		// exchangeOrder otherwise stays null.
		if (exchangeOrder != null) {
			((TextView) findViewById(R.id.order_name))
					.setText(exchangeOrder.movieExchange.name);
		}
		resultState = getIntent().getStringExtra("STATE");

		// A missing STATE extra leaves the layout's own texts in place, and so does an unknown
		// code such as "1". State "6" sets no payResult text, so that view keeps its layout text.
		if (resultState != null) {
			if (resultState.equals("4")) {
				setHeadTitle(R.string.commit);
				resubmit.setText(R.string.recommit);
				payResultCheck.setText(R.string.networking_fail);
				payResult.setText(R.string.voucher_order_submit_failed);
			} else if (resultState.equals("3")) {
				setHeadTitle("支付结果");
				resubmit.setText(R.string.rebuy);
				payResultCheck.setText(R.string.nopay);
				payResult.setText(R.string.payfail);
			} else if (resultState.equals("2") || resultState.equals("5")) {
				setHeadTitle("支付结果");
				resubmit.setText(R.string.repay);
				payResultCheck.setText(R.string.networking_fail);
				payResult.setText(R.string.payfail);
			} else if (resultState.equals("6")) {
				setHeadTitle("支付结果");
				resubmit.setText(R.string.check_order);
				payResultCheck.setText(R.string.waitSms);
			} else if ("7".equals(resultState)) {
				setHeadTitle("支付结果");
				resubmit.setText(R.string.rebuy);
				payResultCheck.setText(R.string.identify_error);
				payResult.setText(R.string.payfail);
			}
		}
		findViewById(R.id.btn_return).setOnClickListener(this);
		resubmit.setOnClickListener(this);
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			setResult(14);
			this.finish();
			break;
		case R.id.resubmit:

			// Reuses the Intent that started this screen, so all its extras, STATE included,
			// travel on to the next screen; the order is put back under the same key.
			Intent intent = getIntent();
			intent.putExtra("MOVIEEXCHANGEORDER", exchangeOrder);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// States "2", "3" and "7" go back to the movie detail screen to buy again. For
			// example, orderId "1024" becomes b2cOrderId 1024L in the SimpleOrderInfoVo passed
			// along. A non-numeric orderId throws, the exception is caught and logged, and the
			// user stays on this screen.
			if (resultState.equals("2") || resultState.equals("3") || resultState.equals("7")) {// 重新购买
				try {
					intent.setClass(getApplicationContext(),
							NewMovieDetailActivity.class);
					SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
					simpleOrderInfoVo.b2cOrderId = Long.parseLong(exchangeOrder.orderId);
					intent.putExtra("simpleOrderInfoVo", simpleOrderInfoVo);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					// 关闭订单支付流程的所有页面
					OrderPayProcess.getInstance().exit();
				} catch (Exception e) {
					LogUtil.e("PayFailActivity", e.toString());
				}
				break;
			} else if (resultState.equals("6")) {// 查看订单
				intent.setClass(getApplicationContext(),
						MyOrderMovieTicketActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				// 关闭订单支付流程的所有页面
				OrderPayProcess.getInstance().exit();
				break;
			} else if ("4".equals(resultState)) {// 订单未提交【重新提交】按钮
				setResult(14);
				finish();
			} else {
				// 其他状态直接关闭
				finish();
			}

			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that leaving by it reports result code 14, the same as
        // the return button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	setResult(14);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
}
