/*
 * Confirms a successful movie-exchange payment. init shows the order name, a title chosen by the
 * order's payType and the order number. Both buttons get listeners only when the Intent carries
 * the order, and the second one opens the order list.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.MovieExchangeOrder;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

	private MovieExchangeOrder exchangeOrder;		//当前订单
	private int payType;							//支付类型
	private String orderId;							//订单编号
	private TextView orderid;						//显示订单
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		init();
	}

	private void init() {
		orderid = (TextView) findViewById(R.id.orderid);
		exchangeOrder = (MovieExchangeOrder) getIntent().getSerializableExtra(
				"MOVIEEXCHANGEORDER");
		if (exchangeOrder != null) {
			((TextView) findViewById(R.id.order_name))
					.setText(exchangeOrder.movieExchange.name);
			payType = exchangeOrder.payType;
			// payType values 1 to 4 each pick a title per payment channel; any other value uses
			// the loading text as the title.
			switch (payType) {
			case 1:
				setHeadTitle(R.string.movie_pay_zhifubaowap);
				break;
			case 2:
				setHeadTitle(R.string.movie_pay_coin);
				break;
			case 3:
				setHeadTitle(R.string.movie_pay_phone);
				break;
			case 4:
				setHeadTitle(R.string.commit);
				break;
			default:
				setHeadTitle(R.string.loading);
				break;
			}
			orderId = exchangeOrder.orderId;
			// A null orderId shows the loading text after the label instead.
			if (orderId != null) {
				orderid.setText("订单编号：" + orderId);
			} else {
				String nullString = getResources().getString(R.string.loading);
				orderid.setText("订单编号：" + nullString);
			}
			findViewById(R.id.btn_return).setOnClickListener(this);
			findViewById(R.id.find_success_invite).setOnClickListener(this);
		}
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.find_success_invite:
			// Reuses the starting Intent so its extras reach the order list; CLEAR_TOP closes any
			// screens above an order list already in the task.
			Intent intent = getIntent();
			// 进入订单列表
			intent.setClass(getApplicationContext(),
					MyOrderMovieTicketActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
